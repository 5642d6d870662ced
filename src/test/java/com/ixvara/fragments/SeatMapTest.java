/*
 * Checks the Seat/coaches home item: its class list has one row per entry of the coach_map_array
 * resource, and clicking the row at position 3 opens SeatMapViewFragment with that class's name
 * and the three-tier sleeper drawable.
 */
package com.ixvara.fragments;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvara.indianrailways.AppTestBase;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.other.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeatMapTest extends AppTestBase {

    @Test
    public void seatCoachesItemListsClassesAndShowsTheChosenCoachMap() {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        Home.tap(activity, "Seat/coaches");
        Fragment list = Home.current(activity);
        ListView classes = (ListView) list.getView().findViewById(R.id.listView);
        String[] names = activity.getResources().getStringArray(R.array.coach_map_array);
        // One list row per resource entry, neither more nor fewer.
        assertEquals(names.length, classes.getAdapter().getCount());

        // The list must be laid out before getChildAt can return row views.
        Home.layout(classes);
        assertEquals("Third AC (3A)", ((TextView) classes.getChildAt(3).findViewById(R.id.seatMap)).getText().toString());
        assertEquals("3A", ((TextView) classes.getChildAt(3).findViewById(R.id.classSymbol)).getText().toString());
        // Position 3 and id 3 are passed to match the row clicked.
        classes.performItemClick(classes.getChildAt(3), 3, 3);
        // Runs the fragment transaction the click posted.
        ShadowLooper.idleMainLooper();

        Fragment map = Home.current(activity);
        assertEquals(SeatMapViewFragment.class, map.getClass());
        assertEquals("Third AC (3A)", ((TextView) map.getView().findViewById(R.id.seatClassName)).getText().toString());
        TouchImageView image = (TouchImageView) map.getView().findViewById(R.id.seatMap);
        // The shadow records which resource the drawable was created from, so the picture is
        // checked by resource id.
        assertEquals(R.drawable.three_tier_sleeper, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
