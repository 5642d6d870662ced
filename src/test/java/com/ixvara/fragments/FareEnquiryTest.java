/*
 * Runs a fare enquiry from the home screen through to its result, and checks an enquiry the server
 * refuses, reusing TrainSearchTest's helpers. openFareForm searches trains between two stations
 * and opens the fare form in its own activity from the first result's Fare button. choose sets
 * class, quota and age, then submits. The first test also finds the enquiry in the history tab,
 * and the second shows that a false status saves nothing.
 */
package com.ixvara.fragments;

import android.content.Intent;

import com.ixvara.indianrailways.AppTestBase;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.indianrailways.Train_Rail_Fare_Enquiry_ResultsActivity;
import com.ixvara.models.FareEnquiryQueryParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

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
public class FareEnquiryTest extends AppTestBase {

    @Test
    public void fareEnquiryFromTheLauncher() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity main = start();
        FareEnquirySecond form = openFareForm(main);
        choose(form, "3A", "GN", 1);
        // The result fragment is looked up in the form's own activity, not in the main one.
        FareEnquiryResult result = find(form.activity, FareEnquiryResult.class);
        settle(() -> result.listView.getVisibility() == android.view.View.VISIBLE);
        // 1386 km in 3A: base 1386 x 1.35 = 1871, child (age 8) half off, 40 reservation, 75 Rajdhani charge.
        String rows = texts(layout(result.listView));
        // Carrying on from the figures above: half of 1871 is 935.5, shown as 936, and 936 + 40 +
        // 75 = 1051.
        assertTrue(rows, rows.startsWith("12951 Mumbai Rajdhani Express|Mumbai Central|New Delhi|Km:|1386|Quota:|GN|"));
        assertTrue(rows, rows.contains("Base fare after child concession|936|Reservation charge|40|Superfast charge|75|Total fare|1051|"));

        // The enquiry is in the history tab.
        shadowOf(main).clickMenuItem(R.id.mainList);
        openHome(main, "Train fare");
        // Page 1 of the fare screen's pager is the history tab.
        find(main, FindTrain.class).viewPager.setCurrentItem(1);
        FareEnquiryChildHistory history = find(main, FareEnquiryChildHistory.class);
        settle(() -> history.adapter != null);
        String saved = texts(layout(history.recyclerView));
        assertTrue(saved, saved.contains("1051"));
    }

    @Test
    public void falseStatusShowsTheServersMessageAndSavesNothing() throws Exception {
        FareEnquirySecond form = openFareForm(start());
        // The number of saved enquiries before asking, to compare with the number after the
        // refusal.
        int saved = FareEnquiryQueryParameters.getAll().size();
        choose(form, "1A", "TQ", 0);
        FareEnquiryResult result = find(form.activity, FareEnquiryResult.class);
        // 1A with the TQ quota gets a false status, so the server's message and Retry are shown
        // instead of fares.
        settle(() -> result.messageText.getVisibility() == android.view.View.VISIBLE && result.Retry.getVisibility() == android.view.View.VISIBLE);
        assertEquals("Tatkal quota is not available in class 1A", result.messageText.getText().toString());
        assertEquals(saved, FareEnquiryQueryParameters.getAll().size());
    }

    /** Home "Train fare", Mumbai Central to New Delhi, the train's Fare button: the fare form opens in its own activity. */
    static FareEnquirySecond openFareForm(Indian_Railways_IRCTC_Train_PNR_MainActivity main) throws Exception {
        openHome(main, "Train fare");
        FindTrainResult trains = search(main, "Mumbai Central - MMCT", "New Delhi - NDLS");
        settle(() -> trains.adapter != null);
        // Taps the Fare button of the first laid-out row. Robolectric records the started activity
        // rather than launching it, so the activity is built from the captured intent.
        click(layout(trains.recyclerView).findViewById(R.id.getFare));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Train_Rail_Fare_Enquiry_ResultsActivity.class.getName(), intent.getComponent().getClassName());
        Train_Rail_Fare_Enquiry_ResultsActivity fare = Robolectric.buildActivity(Train_Rail_Fare_Enquiry_ResultsActivity.class, intent).setup().get();
        return find(fare, FareEnquirySecond.class);
    }

    static void choose(FareEnquirySecond form, String classCode, String quota, int age) {
        // Class and quota are chosen by their code's index in the form's code arrays. Age is a
        // plain drop-down position, and position 1 gives the child fare checked in the first test.
        form.station_class_array.setSelection(Arrays.asList(form.classCodes).indexOf(classCode));
        form.station_quota_array.setSelection(Arrays.asList(form.quotaCodes).indexOf(quota));
        form.age_array.setSelection(age);
        click(form.rootView.findViewById(R.id.getFare));
    }
}
