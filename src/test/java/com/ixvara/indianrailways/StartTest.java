/*
 * Checks the home screen that the launcher opens and the rating prompt. The first test reads the
 * 22 home labels, switches gridList to list rows, and checks the same labels now come with
 * subtitles. The second sets the RateThisApp launch count to 9 so that this launch is the tenth,
 * accepts the dialog, and checks the store intent and the opt-out flag.
 */
package com.ixvara.indianrailways;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsTheHomeMenu() {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        List<String> labels = homeLabels(activity);
        assertEquals(22, labels.size());
        assertEquals("PNR status", labels.get(0));
        assertEquals("More", labels.get(21));

        // The toggle shows the same items as list rows, each with its subtitle.
        activity.findViewById(R.id.gridList).performClick();
        // Idling lets the switch rebuild the list before it is read again.
        ShadowLooper.idleMainLooper();
        assertEquals(labels, homeLabels(activity));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gridView);
        assertEquals("Check the status of your PNR", ((TextView) list.getChildAt(0).findViewById(R.id.sub_title)).getText().toString());
    }

    @Test
    public void theTenthLaunchAsksForARatingAndRatingOpensTheStoreAndStopsAsking() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes the count synchronously, so the launch reads 9 and counts up to the tenth
        // launch.
        app.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit().putInt("rta_launch_times", 9).commit();
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The intent must open the store link string from the resources.
        assertEquals(activity.getString(R.string.goole_play_store_link), store.getDataString());
        // Once the rating is accepted, rta_opt_out stops later prompts.
        assertTrue(app.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).getBoolean("rta_opt_out", false));
    }
}
