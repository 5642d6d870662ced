/*
 * Robolectric tests of GoCity, opened from the home list by label. They cover a metro route search
 * between two stations, a pair with no route, and nearby cabs for a chosen station. The helpers
 * lay views out at a fixed 1080 by 5000 size, so list and recycler views create child rows that
 * can be read. current idles the main looper before returning the fragment in frameLayout, so each
 * call sees committed transactions. Route answers and cab lists arrive later, so the tests poll
 * with waitFor.
 */
package com.ixvara.indianrailways;

import android.Manifest;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvara.fragments.FindMetroTrain;
import com.ixvara.fragments.MetroRouteFragement;
import com.ixvara.fragments.StationRouteDetail;
import com.ixvara.models.MetroSearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoCityTest extends AppTestBase {

    static Fragment current(Indian_Railways_IRCTC_Train_PNR_MainActivity activity) {
        // Idling first lets pending fragment transactions commit; otherwise the fragment shown by
        // a click made just before would not be found yet.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    static void layout(View view) {
        // Without a measure and layout pass a detached list has no children, and texts would
        // return an empty list; a height of 5000 leaves room for every row these tests read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }

    /** Opens a home item by its label, as a tap on its tile does. */
    static void openHome(Indian_Railways_IRCTC_Train_PNR_MainActivity activity, String label) {
        // homeLabels lays out the grid and returns titles in child order, so the label's index is
        // also its child index; a missing label gives -1, getChildAt returns null and the click
        // throws.
        int index = homeLabels(activity).indexOf(label);
        ((RecyclerView) activity.findViewById(R.id.gridView)).getChildAt(index).findViewById(R.id.row).performClick();
        ShadowLooper.idleMainLooper();
    }

    static List<String> texts(ViewGroup list, int id) {
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(id);
            // Rows that lack the view or hide it are skipped, so only visible texts are returned;
            // in the cab test that yields two headers against four categories.
            if (text != null && text.getVisibility() == View.VISIBLE) texts.add(text.getText().toString());
        }
        return texts;
    }

    static Indian_Railways_IRCTC_Train_PNR_MainActivity openGoCityRow(int row) {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        openHome(activity, "GoCity");
        RecyclerView rows = (RecyclerView) current(activity).getView().findViewById(R.id.recyclerView);
        layout(rows);
        // Row 0 leads to the metro route search and row 1 to the cab search, as these tests use
        // them.
        rows.getChildAt(row).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null if no dialog was shown or the latest one is no longer showing, so waitFor
        // can poll it until the message appears.
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    @Test
    public void metroRouteBetweenTwoStationsShowsItsStopsAndIsKept() throws Exception {
        final Indian_Railways_IRCTC_Train_PNR_MainActivity activity = openGoCityRow(0);
        View form = current(activity).getView();
        ((TextView) form.findViewById(R.id.edFROM_NAME)).setText("Karol Bagh");
        ((TextView) form.findViewById(R.id.edTO_NAME)).setText("Khan Market");
        form.findViewById(R.id.searchWithTrainName).performClick();
        // Polls until the route list replaces the search form, which happens only after the search
        // answers.
        waitFor(() -> current(activity) instanceof MetroRouteFragement);

        // Two routes: the fewest stops (two changes) and the fewest changes.
        ListView routes = (ListView) current(activity).getView().findViewById(R.id.listView);
        // Routes in list order: 6 and 8 stations, 2 and 1 interchanges, and both at fare 30.
        assertEquals("[6, 8]", texts(routes, R.id.StationTextView).toString());
        assertEquals("[2, 1]", texts(routes, R.id.interchangeTextView).toString());
        assertEquals("[30, 30]", texts(routes, R.id.rupeeTextView).toString());
        assertEquals("Karol Bagh to Khan Market", activity.getSupportActionBar().getTitle());

        // Opening the second route, the one with a single interchange, shows StationRouteDetail;
        // current idles the looper, so no wait is needed.
        routes.getChildAt(1).performClick();
        assertTrue(current(activity) instanceof StationRouteDetail);
        ListView stops = (ListView) current(activity).getView().findViewById(R.id.listView);
        assertEquals("[Karol Bagh, Jhandewalan, Ramakrishna Ashram Marg, Rajiv Chowk, Barakhamba Road, Mandi House, "
                + "Janpath, Central Secretariat, Khan Market]", texts(stops, R.id.stationNameTextView).toString());

        // Two backs leave the stop list and then the route list, returning to the GoCity tabs.
        Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
        Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
        ViewPager pager = (ViewPager) current(activity).getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // The history tab is the second child fragment; it lists the search just made as from-to
        // text.
        Fragment history = current(activity).getChildFragmentManager().getFragments().get(1);
        assertEquals("[Karol Bagh to Khan Market]", texts((ListView) history.getView().findViewById(R.id.listView), R.id.stationNameTextView).toString());
    }

    @Test
    public void pairWithoutRouteShowsNoTrainDialog() throws Exception {
        final Indian_Railways_IRCTC_Train_PNR_MainActivity activity = openGoCityRow(0);
        View form = current(activity).getView();
        ((TextView) form.findViewById(R.id.edFROM_NAME)).setText("Rajiv Chowk");
        ((TextView) form.findViewById(R.id.edTO_NAME)).setText("Cyber City");
        form.findViewById(R.id.searchWithTrainName).performClick();
        // The message is matched exactly; afterwards the search form stays in place and no search
        // is stored in the metro history.
        waitFor(() -> "No train Find".equals(dialogText()));
        assertTrue(current(activity) instanceof FindMetroTrain);
        assertEquals(0, MetroSearchHistory.getmetroRouteAllhistory().size());
    }

    @Test
    public void cabsNearAChosenStation() throws Exception {
        // Fine-location permission is granted to the application before the cab screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final Indian_Railways_IRCTC_Train_PNR_MainActivity activity = openGoCityRow(1);
        ViewPager pager = (ViewPager) current(activity).getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View tab = current(activity).getChildFragmentManager().getFragments().get(1).getView();
        final AutoCompleteTextView station = (AutoCompleteTextView) tab.findViewById(R.id.stationSearch);
        station.setText("New Delhi - NDLS");
        // The listener is called directly with position 0 and null views, as if the first
        // suggestion were picked.
        station.getOnItemClickListener().onItemClick(null, null, 0, 0);
        final RecyclerView cabs = (RecyclerView) tab.findViewById(R.id.recyclerView);
        // Polls until the adapter holds more than one item, since it can exist before the cab list
        // has filled.
        waitFor(() -> cabs.getAdapter() != null && cabs.getAdapter().getItemCount() > 1);
        // Four cab categories under two provider headers, read from the visible rows only.
        assertEquals("[Micro, Prime Sedan, UberGo, UberXL]", texts(cabs, R.id.taxyCategory).toString());
        assertEquals("[OLA, Uber]", texts(cabs, R.id.cabHeader).toString());
    }
}
