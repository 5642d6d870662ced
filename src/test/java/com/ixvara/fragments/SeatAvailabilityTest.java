/*
 * Exercises seat availability from the home screen. choose walks the train search, captures the
 * class form started for a result, builds that activity separately, picks a class and quota, and
 * delivers its result back to the main activity, which then shows an Availability fragment. The
 * tests read that fragment's six-day list, page to the next six days, look for the query in the
 * history tab, and check the refusal and offline messages. Navigation and polling come from
 * TrainSearchTest's static helpers, so the same settle loop and '|'-joined text matching apply
 * here.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.ixvara.indianrailways.AppTestBase;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.indianrailways.Train_Rail_Fare_Enquiry_ResultsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import static com.ixvara.fragments.TrainSearchTest.click;
import static com.ixvara.fragments.TrainSearchTest.find;
import static com.ixvara.fragments.TrainSearchTest.layout;
import static com.ixvara.fragments.TrainSearchTest.openHome;
import static com.ixvara.fragments.TrainSearchTest.search;
import static com.ixvara.fragments.TrainSearchTest.settle;
import static com.ixvara.fragments.TrainSearchTest.start;
import static com.ixvara.fragments.TrainSearchTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeatAvailabilityTest extends AppTestBase {

    @Test
    public void seatAvailabilityFromTheLauncher() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity main = start();
        // Third AC with the general quota, the case where every day has a figure.
        Availability availability = choose(main, "3A", "General");
        settle(() -> availability.adapter != null);
        // 64 berths and 8 RAC in 3A; the stand-in holds 60, 69 and 80 bookings 2, 3 and 4 days ahead.
        String[] expected = {"AVAILABLE 0064", "AVAILABLE 0064", "AVAILABLE 0004", "RAC 6", "GNWL 9/WL 9", "AVAILABLE 0064"};
        // Header texts of the first list item, as texts joins them; "GN" is the quota code shown
        // for "General".
        StringBuilder rows = new StringBuilder("12951 Mumbai Rajdhani Express|Mumbai Central|New Delhi|Quota:|GN|Fare|Route|Book|Next date|");
        // Six rows for today and the next five days, each as date then status, in the screen's
        // date format.
        for (int day = 0; day < 6; day++) rows.append(date(day)).append('|').append(expected[day]).append('|');
        // Each row also shows a "Date" or "Date: " label and the class code; removing "Date|3A|"
        // and "Date: |3A|" leaves only date and status pairs to compare.
        String shown = texts(layout(availability.listView)).replaceAll("Date(: )?\\|3A\\|", "");
        // startsWith lets the list carry further rows after the six checked.
        assertTrue(shown, shown.startsWith(rows.toString()));

        // Next date asks for the day after the last one shown.
        click(availability.next6DaysView);
        // The next page is loaded once loading is false and the first row's date is date(6), the
        // day after the last one shown (days 0 to 5).
        settle(() -> !availability.loading && availability.availabilityList.get(0).getTrainDateOfDeparture().equals(date(6)));
        assertEquals(6, availability.availabilityList.size());

        // The query is in the history tab.
        shadowOf(main).clickMenuItem(R.id.mainList);
        openHome(main, "Seat availability");
        // Page 1 of the host's pager is the history tab.
        find(main, FindTrain.class).viewPager.setCurrentItem(1);
        SeatAvailabilityChildHistory history = find(main, SeatAvailabilityChildHistory.class);
        settle(() -> history.adapter != null);
        String saved = texts(layout(history.recyclerView));
        assertTrue(saved, saved.startsWith("12951"));
    }

    @Test
    public void falseStatusAndOfflineShowTheirMessages() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity main = start();
        // First AC with Tatkal, which the server refuses with a status message instead of rows.
        Availability refused = choose(main, "1A", "Tatkal");
        // Waits for both the message and the end of loading, so the list's visibility is final.
        settle(() -> refused.noRecordsText.getVisibility() == View.VISIBLE && !refused.loading);
        assertEquals("Tatkal quota is not available in class 1A", refused.noRecordsText.getText().toString());
        assertEquals(View.GONE, refused.listView.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Retry then shows the internet message as a toast instead of sending a request.
        click(refused.Retry);
        assertEquals(main.getString(R.string.internet_message), ShadowToast.getTextOfLatestToast());
    }

    /** Home "Seat availability", Mumbai Central to New Delhi, the train's Seats button, then the class and quota (by name). */
    static Availability choose(Indian_Railways_IRCTC_Train_PNR_MainActivity main, String classCode, String quota) throws Exception {
        openHome(main, "Seat availability");
        FindTrainResult trains = search(main, "Mumbai Central - MMCT", "New Delhi - NDLS");
        settle(() -> trains.adapter != null);
        // Laying out the result list first gives findViewById a row whose Seats button can be
        // clicked.
        click(layout(trains.recyclerView).findViewById(R.id.getAvailability));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Robolectric does not start the requested activity, so it is built from the captured
        // intent and run to resumed.
        Train_Rail_Fare_Enquiry_ResultsActivity classes = Robolectric.buildActivity(Train_Rail_Fare_Enquiry_ResultsActivity.class, request.intent).setup().get();
        ChooseSeatAvailabilityClasses form = find(classes, ChooseSeatAvailabilityClasses.class);
        // The class spinner is set by the position of the code in the form's own code array.
        form.station_class_array.setSelection(Arrays.asList(form.classCodes).indexOf(classCode));
        // The quota spinner is matched by its displayed text; if several items match, the last one
        // is selected.
        for (int i = 0; i < form.station_quota_array.getCount(); i++) {
            if (form.station_quota_array.getItemAtPosition(i).equals(quota)) form.station_quota_array.setSelection(i);
        }
        click(form.getFare);
        // The form must finish after setting its result, or there is nothing to hand back.
        assertTrue(classes.isFinishing());
        // Delivers the form's result to the main activity as if the requested activity had
        // returned, which is what opens Availability.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(classes).getResultIntent());
        return find(main, Availability.class);
    }

    static String date(int daysFromToday) {
        // Calendar.add rolls over month and year ends, so an offset of 6 near the end of a month
        // gives a date in the next month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // The default locale is used so the string matches the dates the screen formats itself.
        return new SimpleDateFormat("E dd MMM, yyyy", Locale.getDefault()).format(calendar.getTime());
    }
}
