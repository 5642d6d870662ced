/*
 * Tests the screen opened by the "Trains cancelled" and "Trains rescheduled" home items: a
 * CancelledTrainsBase pager of tabs, each with a list and a day drop-down. For the rescheduled
 * item, tab 0 lists rescheduled trains and tab 1 lists diverted ones. tab lays the screen out and
 * waits for a tab's progress bar to go, pickDay changes a tab's day and waits for its heading, and
 * the remaining helpers come from LiveScreens. The second test stops the local railway server to
 * get a failed answer, then takes the network away.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvara.indianrailways.AppTestBase;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.models.GetUrls;
import com.ixvara.standin.RailwayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixvara.fragments.LiveScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CancelledTrainsTest extends AppTestBase {

    /** The tab at this index of the screen the home item opened, once its list is loaded. */
    static Fragment tab(CancelledTrainsBase base, int index) throws Exception {
        // The layout pass makes the ViewPager create its pages, so the child fragment manager
        // holds the tab fragments read next.
        layout(base.rootView);
        Fragment tab = base.getChildFragmentManager().getFragments().get(index);
        View progress = tab.getView().findViewById(R.id.progressBar);
        // A progress bar that is no longer VISIBLE (GONE or INVISIBLE) counts as the load having
        // ended, whether it listed trains or failed.
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        return tab;
    }

    /** Picks the day this many days from today in the tab's drop-down (which starts at yesterday) and waits for its heading. */
    static void pickDay(Fragment tab, int days) throws Exception {
        Spinner dates = (Spinner) tab.getView().findViewById(R.id.datespinner);
        // Waits until the drop-down has dates to select from.
        waitFor(() -> dates.getCount() > 0);
        // Position 0 is yesterday, so each day is shifted by one: days 0 selects position 1, and
        // days 2 selects position 3.
        dates.setSelection(days + 1);
        // The layout pass lets the spinner report the new selection. The heading is then waited on
        // until it shows the chosen date.
        layout(tab.getView());
        TextView heading = (TextView) tab.getView().findViewById(R.id.numberOfTrains);
        waitFor(() -> heading.getText().toString().contains(date(days)));
    }

    static RecyclerView list(Fragment tab) {
        return (RecyclerView) tab.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void todaysCancelledRescheduledAndDivertedTrains() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        CancelledTrains fully = (CancelledTrains) tab((CancelledTrainsBase) openHome(activity, "Trains cancelled"), 0);
        // The heading carries today's date and the count of fully cancelled trains, here 2.
        assertEquals("Fully cancelled trains on " + date(0) + ": 2", fully.numberOfTrains.getText().toString());
        assertEquals("12009 (Mumbai Ahmedabad Shatabdi Express)", text(row(fully.recyclerView, 0), R.id.trainNumberWithName));
        assertEquals("12127 (Mumbai Pune Intercity Express)", text(row(fully.recyclerView, 1), R.id.trainNumberWithName));
        // The drop-down opens on today's date.
        assertEquals(date(0), fully.datespinner.getSelectedItem());

        // The search box of the toolbar narrows the list.
        ((SearchView) ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()).setQuery("pune", false);
        // Only the Pune train matches "pune", so one row is left.
        assertEquals(1, fully.recyclerView.getAdapter().getItemCount());
        assertEquals("12127 (Mumbai Pune Intercity Express)", text(row(fully.recyclerView, 0), R.id.trainNumberWithName));
        // A row opens that train's route.
        click(row(fully.recyclerView, 0).findViewById(R.id.container));
        // The route screen becomes the activity's last fragment once the row has been tapped.
        waitFor(() -> current(activity) instanceof Route);

        // A fresh launch opens the rescheduled item. Its tab 0 shows each train's delay, and tab 1
        // shows each diverted train's new route.
        CancelledTrainsBase rescheduledAndDiverted = (CancelledTrainsBase) openHome(launch(), "Trains rescheduled");
        View rescheduled = row(list(tab(rescheduledAndDiverted, 0)), 0);
        assertEquals("12958 (Swarna Jayanti Rajdhani Express)", text(rescheduled, R.id.trainNumberWithName));
        assertEquals("02:30", text(rescheduled, R.id.delay));
        View diverted = row(list(tab(rescheduledAndDiverted, 1)), 0);
        assertEquals("12627 (Karnataka Express)", text(diverted, R.id.trainNumberWithName));
        assertEquals("New Delhi via Jaipur Junction", text(diverted, R.id.divertedTo));

        // A day with trains after a day without shows the list and no longer the earlier message.
        Fragment rescheduledTab = tab(rescheduledAndDiverted, 0), divertedTab = tab(rescheduledAndDiverted, 1);
        pickDay(rescheduledTab, 2);
        pickDay(rescheduledTab, 1);
        assertEquals(View.GONE, rescheduledTab.getView().findViewById(R.id.errorText).getVisibility());
        assertEquals("12301 (Howrah Rajdhani Express)", text(row(list(rescheduledTab), 0), R.id.trainNumberWithName));
        // The diverted tab is made the current page before its day is changed.
        rescheduledAndDiverted.viewPager.setCurrentItem(1);
        pickDay(divertedTab, 1);
        pickDay(divertedTab, 0);
        assertEquals(View.GONE, divertedTab.getView().findViewById(R.id.errorText).getVisibility());
        assertEquals("12627 (Karnataka Express)", text(row(list(divertedTab), 0), R.id.trainNumberWithName));
    }

    @Test
    public void noAnswerOffersRetryAndOfflineSaysSo() throws Exception {
        // The port is kept so the server restarted below listens at the same address as the synced
        // URL rows.
        int port = java.net.URI.create(server.url()).getPort();
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        // The CancelTrainUrl row is synced while the server still answers.
        waitFor(() -> GetUrls.getUrlFromSearch("CancelTrainUrl") != null);
        server.stop();
        CancelledTrains fully = (CancelledTrains) tab((CancelledTrainsBase) openHome(activity, "Trains cancelled"), 0);
        // The server is back before Retry is tapped, so the retry gets the two cancelled trains.
        server = RailwayServer.start(port);
        assertEquals("The railway server is busy. Please try again later.", fully.errorText.getText().toString());
        assertEquals(View.VISIBLE, fully.Retry.getVisibility());
        click(fully.Retry);
        waitFor(() -> fully.recyclerView.getAdapter() != null);
        assertEquals(2, fully.recyclerView.getAdapter().getItemCount());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the screen shows the no-connection message.
        shadowOf(cm).setActiveNetworkInfo(null);
        CancelledTrains offline = (CancelledTrains) tab((CancelledTrainsBase) openHome(launch(), "Trains cancelled"), 0);
        assertEquals("No internet connection. Please connect and try again.", offline.errorText.getText().toString());
    }
}
