/*
 * Robolectric tests of the coach locator, which RouteScheduleTest.openFromHome opens from the home
 * list. find types a train into the search box and taps search. A train that is found moves the
 * pager to its result page and is added to the history list. The first test reads the coach order,
 * reopens it from history and deletes the entry; the second checks the alerts for empty, short and
 * unknown input through PlatformLocatorTest.dialogMessage.
 */
package com.ixvara.indianrailways;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.ixvara.indianrailways.PlatformLocatorTest.dialogMessage;
import static com.ixvara.indianrailways.RouteScheduleTest.openFromHome;
import static com.ixvara.indianrailways.RouteScheduleTest.rows;
import static com.ixvara.indianrailways.RouteScheduleTest.screen;
import static com.ixvara.indianrailways.RouteScheduleTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CoachLocatorTest extends AppTestBase {

    static void find(Indian_Railways_IRCTC_Train_PNR_MainActivity activity, String train) {
        ((TextView) screen(activity).findViewById(R.id.autoComplete)).setText(train);
        screen(activity).findViewById(R.id.btnSEARCH).performClick();
        // A single idle runs the click handler and any alert it shows at once; the server's answer
        // for a valid number comes later and needs waitFor.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void trainNumberShowsTheCoachOrderWhichIsKeptInTheHistory() throws Exception {
        final Indian_Railways_IRCTC_Train_PNR_MainActivity activity = openFromHome("Coach locator");
        find(activity, "12009");
        final ViewPager pager = (ViewPager) screen(activity).findViewById(R.id.viewPager);
        // Page 1 of the pager is the result view, and the pager switches only after the answer
        // arrives, so the test polls for it.
        waitFor(() -> pager.getCurrentItem() == 1);
        View result = screen(activity).findViewById(R.id.search_result);
        assertEquals("12009-Mumbai Ahmedabad Shatabdi Express", text(result, R.id.train_nmbr_name));
        assertEquals("Mumbai Central", text(result, R.id.from));
        assertEquals("Ahmedabad Junction", text(result, R.id.to));
        List<View> coaches = rows((RecyclerView) result.findViewById(R.id.coach_listView));
        // Nine coaches in all; the third row, index 2, is coach E1 of class EC at position 2.
        assertEquals(9, coaches.size());
        assertEquals("E1", text(coaches.get(2), R.id.coach_code));
        assertEquals("EC", text(coaches.get(2), R.id.coach_class));
        assertEquals("2", text(coaches.get(2), R.id.position));

        RecyclerView history = (RecyclerView) screen(activity).findViewById(R.id.recycleView);
        List<View> rows = rows(history);
        assertEquals(1, rows.size());
        assertEquals("12009-Mumbai Ahmedabad Shatabdi Express", text(rows.get(0), R.id.trainname));
        // Tapping a history row reopens the saved result without typing, with the search form
        // hidden.
        rows.get(0).findViewById(R.id.row).performClick();
        ShadowLooper.idleMainLooper();
        View opened = screen(activity);
        assertEquals(View.GONE, opened.findViewById(R.id.search_linear).getVisibility());
        assertEquals("Ahmedabad Junction", text(opened, R.id.to));
        // Index 7 of the reopened coach list is C5, so the order read back from history matches
        // the fetched one.
        assertEquals("C5", text(rows((RecyclerView) opened.findViewById(R.id.coach_listView)).get(7), R.id.coach_code));
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // After going back, the history list is looked up again from the current screen instead of
        // keeping the old reference.
        history = (RecyclerView) screen(activity).findViewById(R.id.recycleView);
        rows = rows(history);
        rows.get(0).findViewById(R.id.btnDELETE).performClick();
        // Delete asks for confirmation first; the row goes only after the positive button is
        // clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows(history).size());
    }

    @Test
    public void emptyShortAndUnknownTrainsShowTheirAlerts() throws Exception {
        final Indian_Railways_IRCTC_Train_PNR_MainActivity activity = openFromHome("Coach locator");
        find(activity, "");
        assertEquals("Please enter a train number or name.", dialogMessage());
        find(activity, "1200");
        // Empty and four-digit input raise their alerts within the single idle in find, so no wait
        // is needed.
        assertEquals("Please enter at least 5 digits.", dialogMessage());
        find(activity, "99999");
        // An unknown five-digit number passes the length check, so its alert appears only after
        // the server answers, which is why this case polls.
        waitFor(() -> "Invalid train number.".equals(dialogMessage()));
    }
}
