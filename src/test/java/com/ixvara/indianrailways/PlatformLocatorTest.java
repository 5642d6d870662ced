/*
 * Drives the Platform info screen through its UI under Robolectric, using the screen helpers from
 * RouteScheduleTest and the server held by AppTestBase. chooseTrain fills the train box, taps the
 * first suggestion and returns the stations spinner, and dialogMessage reads the body of the
 * latest dialog. The first test gets a platform online, then cuts the network and checks that
 * reopening the screen restores the choice and answers without a new platform_locator request. The
 * second checks the reports for a missing station, an unknown platform and a missing train number,
 * and what is hidden after a failed station fetch.
 */
package com.ixvara.indianrailways;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvara.standin.RailwayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.ixvara.indianrailways.RouteScheduleTest.openFromHome;
import static com.ixvara.indianrailways.RouteScheduleTest.screen;
import static com.ixvara.indianrailways.RouteScheduleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformLocatorTest extends AppTestBase {

    /** Types the train number and taps its suggestion; waits for the train's stations. */
    static Spinner chooseTrain(Indian_Railways_IRCTC_Train_PNR_MainActivity activity, String number) throws Exception {
        final AutoCompleteTextView train = (AutoCompleteTextView) screen(activity).findViewById(R.id.trainSearch);
        train.setText(number);
        // The adapter is read once, and the lambda below polls that same object.
        final ListAdapter suggestions = train.getAdapter();
        waitFor(() -> suggestions.getCount() > 0);
        // Only the first suggestion is tapped, so the typed number must bring the wanted train to
        // the top.
        suggestions.getView(0, null, null).findViewById(R.id.stationNameAndCode).performClick();
        final Spinner stations = (Spinner) screen(activity).findViewById(R.id.stationsSpinner);
        // If the spinner already holds an earlier train's adapter, this wait passes at once.
        waitFor(() -> stations.getAdapter() != null);
        return stations;
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when no dialog has been shown, so callers can compare with "text".equals(...)
        // without a null check.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void trainAndStationGiveThePlatformWhichShowsAgainOffline() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = openFromHome("Platform info");
        Spinner stations = chooseTrain(activity, "12951");
        // Index 3 of the four stations is New Delhi, which the offline part expects to find still
        // selected.
        assertEquals(4, stations.getAdapter().getCount());
        assertEquals("New Delhi", stations.getAdapter().getItem(3));
        stations.setSelection(3);
        screen(activity).findViewById(R.id.getPlatformInfo).performClick();
        final View card = screen(activity).findViewById(R.id.card_view);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        // The result uses non-breaking spaces; they are turned into plain spaces so the expected
        // text can be written normally.
        assertEquals("Train 12951 arrives at New Delhi  \non platform 16", text(card, R.id.result).replace('\u00a0', ' '));

        activity.onBackPressed();
        // Idling lets the back navigation finish before the network is cut.
        ShadowLooper.idleMainLooper();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The count before the offline lookup; it must be unchanged at the end.
        int requests = sent("platform_locator");
        RouteScheduleTest.tap(activity, "Platform info");
        assertEquals("12951 - Mumbai Rajdhani Express", text(screen(activity), R.id.trainSearch));
        assertEquals(3, ((Spinner) screen(activity).findViewById(R.id.stationsSpinner)).getSelectedItemPosition());
        screen(activity).findViewById(R.id.getPlatformInfo).performClick();
        assertTrue(text(screen(activity), R.id.result).replace('\u00a0', ' ').endsWith("on platform 16"));
        assertEquals(requests, sent("platform_locator"));
    }

    @Test
    public void missingTrainOrStationAndAnUnknownPlatformAreReported() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = openFromHome("Platform info");
        ((TextView) screen(activity).findViewById(R.id.trainSearch)).setText("12627");
        screen(activity).findViewById(R.id.getPlatformInfo).performClick();
        assertEquals("Please choose a station.", dialogMessage());

        Spinner stations = chooseTrain(activity, "12627");
        // The test expects the lookup for this station to report that no platform was found.
        stations.setSelection(2);
        screen(activity).findViewById(R.id.getPlatformInfo).performClick();
        waitFor(() -> "Platform not found.".equals(dialogMessage()));

        // When the next train's stations can't be fetched, the last train's stations are no longer offered.
        int port = java.net.URI.create(server.url()).getPort();
        // The port is kept so that the finally block can start a server at the same address the
        // app already uses.
        server.stop();
        try {
            chooseTrain(activity, "12951");
            // The spinner still holds 12627's adapter, so chooseTrain returns at once; this wait
            // is what covers the failed fetch.
            waitFor(() -> !"Platform not found.".equals(dialogMessage()));
        } finally {
            // Restarting in finally keeps the later tests working even when the wait fails.
            server = RailwayServer.start(port);
        }
        assertEquals(View.GONE, stations.getVisibility());
        assertEquals(View.GONE, screen(activity).findViewById(R.id.getPlatformInfo).getVisibility());

        ((TextView) screen(activity).findViewById(R.id.trainSearch)).setText("");
        // An empty train box is checked before the station.
        screen(activity).findViewById(R.id.getPlatformInfo).performClick();
        assertEquals("Please enter a train number.", dialogMessage());
    }
}
