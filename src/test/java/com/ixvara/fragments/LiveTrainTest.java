/*
 * Tests the live train screen: a train number is searched, a day is chosen on the result row, and
 * the detailed screen asks the live status at one station. statusAt takes that last step and waits
 * for the station's answer, so it must get the detailed fragment that is current after the day was
 * tapped. The first test follows today's run, then yesterday's run from the saved search of a
 * fresh launch. The second covers refused numbers, an unknown train and a train cancelled today.
 */
package com.ixvara.fragments;

import android.view.View;

import com.ixvara.indianrailways.AppTestBase;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ixvara.fragments.LiveScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LiveTrainTest extends AppTestBase {

    /** Searches a train, opens its status on a day and asks the live status at its station with this index. */
    static View statusAt(LiveTrainStatusDetailed detailed, int station) throws Exception {
        waitFor(() -> detailed.adapter != null);
        // Tapping the row's live status item asks for that one station, and the progress bar hides
        // when the answer is in.
        click(row(detailed.recyclerView, station).findViewById(R.id.livestatus));
        waitFor(() -> detailed.progressBar.getVisibility() != View.VISIBLE);
        // The row is fetched again after the answer, so its views show the new status.
        return row(detailed.recyclerView, station);
    }

    @Test
    public void liveStatusAtAStationTodayAndFromTheSavedSearchYesterday() throws Exception {
        LiveTrainForm form = (LiveTrainForm) openHome(launch(), "Live train");
        form.trainsSearch.setText("12951");
        click(form.rootView.findViewById(R.id.searchTrains));
        // Tapping "today" on the first result opens the detailed screen for today's run.
        click(row(form.recyclerView, 0).findViewById(R.id.todayTextView));
        // Station index 2 of the route is Kota Junction, delayed by 25 minutes today and by 50
        // minutes on yesterday's run.
        View kota = statusAt((LiveTrainStatusDetailed) current((Indian_Railways_IRCTC_Train_PNR_MainActivity) form.activity), 2);
        assertEquals("Kota Junction (KOTA)", text(kota, R.id.trainNameText));
        assertEquals("Delayed by 00:25", text(kota, R.id.DelayDepartsText));
        assertEquals(date(0), text(kota, R.id.journyDateText));

        // A new start lists the saved search; "yesterday" asks for the run that started the day before.
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        LiveTrainForm again = (LiveTrainForm) openHome(activity, "Live train");
        View saved = row(again.recyclerView, 0);
        assertEquals("12951 Mumbai Rajdhani Express", text(saved, R.id.trainNumberWithName));
        click(saved.findViewById(R.id.yesterdayTextView));
        kota = statusAt((LiveTrainStatusDetailed) current(activity), 2);
        assertEquals("Delayed by 00:50", text(kota, R.id.DelayDepartsText));
        assertEquals(date(-1), text(kota, R.id.journyDateText));
    }

    @Test
    public void wrongTrainNumbersFetchNothingAndAFailedStatusShowsTheServersMessage() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        LiveTrainForm form = (LiveTrainForm) openHome(activity, "Live train");
        // The count is read before the refused searches, so an unchanged value shows they sent no
        // livestatus request.
        int requests = sent("livestatus");
        click(form.rootView.findViewById(R.id.searchTrains));
        assertEquals("Please enter a train number.", ShadowToast.getTextOfLatestToast());
        // Three digits are refused just as an empty entry is, and no list adapter is set.
        form.trainsSearch.setText("129");
        click(form.rootView.findViewById(R.id.searchTrains));
        assertEquals("A train number has at least 4 digits.", ShadowToast.getTextOfLatestToast());
        assertNull(form.recyclerView.getAdapter());
        assertEquals(requests, sent("livestatus"));

        // An unknown train shows the error text; a known one then shows its list in its place.
        form.trainsSearch.setText("99999");
        click(form.rootView.findViewById(R.id.searchTrains));
        assertEquals("Train not available", form.errorText.getText().toString());
        // The stand-in refuses the status of a train cancelled today; the station's row shows why.
        form.trainsSearch.setText("12009");
        click(form.rootView.findViewById(R.id.searchTrains));
        // The error text left by the unknown train is hidden again once a known train is found.
        assertEquals(View.GONE, form.errorText.getVisibility());
        assertEquals(View.VISIBLE, form.recyclerView.getVisibility());
        click(row(form.recyclerView, 0).findViewById(R.id.todayTextView));
        // The row at station index 1 of 12009's route shows the server's refusal instead of a
        // status.
        View brc = statusAt((LiveTrainStatusDetailed) current(activity), 1);
        assertEquals("Train 12009 is cancelled on " + date(0) + ".", text(brc, R.id.errorMessage));
    }
}
