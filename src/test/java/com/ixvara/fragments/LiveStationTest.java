/*
 * Tests the live station screen. ask opens it in a fresh launch, searches a station and waits for
 * loading to end. The first test checks the listed trains, their count in the heading, and that
 * the searched station is listed on the next visit. The second covers an empty entry, an unknown
 * station and a search without network.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvara.indianrailways.AppTestBase;
import com.ixvara.indianrailways.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.ixvara.fragments.LiveScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveStationTest extends AppTestBase {

    static LiveStationForm ask(String station) throws Exception {
        LiveStationForm form = (LiveStationForm) openHome(launch(), "Live station");
        form.stationSearch.setText(station);
        click(form.rootView.findViewById(R.id.getTrains));
        // The form is returned once loading ends, whether the answer listed trains or failed.
        waitFor(() -> form.progressBar.getVisibility() != View.VISIBLE);
        return form;
    }

    @Test
    public void aStationListsTheTrainsDueThereAndIsKept() throws Exception {
        LiveStationForm form = ask("New Delhi - NDLS");
        RecyclerView list = form.recyclerView;
        // A set is used because the test checks only which trains are listed, not their order.
        Set<String> trains = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) trains.add(text(row(list, i), R.id.trainNumberWithName));
        // Every train of the stand-in's timetable that calls at New Delhi is due there within the day.
        assertEquals(new HashSet<>(Arrays.asList("12951 (Mumbai Rajdhani Express)", "12301 (Howrah Rajdhani Express)",
                "12621 (Tamil Nadu Express)", "12627 (Karnataka Express)", "12004 (Lucknow Swarna Shatabdi Express)",
                "12958 (Swarna Jayanti Rajdhani Express)")), trains);
        // The heading's count must equal the number of rows in the list.
        assertEquals(list.getAdapter().getItemCount() + " trains due at New Delhi (NDLS) in the next 24 hours",
                form.stationTrainText.getText().toString());

        // A fresh launch lists the station searched earlier as its first saved row.
        LiveStationForm again = (LiveStationForm) openHome(launch(), "Live station");
        assertEquals("New Delhi - NDLS", text(row(again.recyclerView, 0), R.id.stationNameAndCode));
    }

    @Test
    public void emptyOfflineAndFailedAnswers() throws Exception {
        // An empty station is refused with a toast.
        LiveStationForm form = ask("");
        assertEquals("Please enter a station.", ShadowToast.getTextOfLatestToast());

        // A station the railway server does not know gets a failed answer, which says so.
        form = ask("XYZ");
        assertEquals("Station XYZ not found.", form.errorText.getText().toString());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The count is read after going offline, so an unchanged value shows the offline search
        // added no stationstatus request.
        int requests = sent("stationstatus");
        ask("New Delhi - NDLS");
        assertEquals("No internet connection. Please connect and try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, sent("stationstatus"));
    }
}
