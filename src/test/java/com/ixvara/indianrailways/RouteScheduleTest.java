/*
 * Exercises the Route schedule screen and holds the UI helpers that the other tests import.
 * openFromHome launches, waits for the start-up sync to store FareUrl, and taps a home item. tap
 * clicks visible home rows by title, screen returns the view of the fragment in frameLayout, rows
 * forces a layout so a RecyclerView attaches its rows, and text and search read a TextView or
 * submit the search box. The tests follow a route found by number and by name through live status,
 * saving, refreshing, deleting and clearing, and check the refusals for empty, short and unknown
 * input.
 */
package com.ixvara.indianrailways;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.ixvara.models.GetUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouteScheduleTest extends AppTestBase {

    /** Starts the app, waits for the start-up sync, and taps the home item with this label. */
    static Indian_Railways_IRCTC_Train_PNR_MainActivity openFromHome(String label) throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        // FareUrl is stored by the start-up sync, so the tap comes only after that sync.
        waitFor(() -> GetUrls.getUrlFromSearch("FareUrl") != null);
        tap(activity, label);
        return activity;
    }

    /** Taps the home item with this label. */
    static void tap(Indian_Railways_IRCTC_Train_PNR_MainActivity activity, String label) {
        homeLabels(activity);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gridView);
        // Only attached children are searched, so a label scrolled out of the list is never
        // tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every row with a matching title is clicked, not just the first.
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(label)) row.performClick();
        }
        // Idling runs the posted transaction, so screen() then sees the new fragment.
        ShadowLooper.idleMainLooper();
    }

    static View screen(Indian_Railways_IRCTC_Train_PNR_MainActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // With no fragment in frameLayout, f is null and this throws NullPointerException.
        return f.getView();
    }

    /** Lays the list out and returns its row views. */
    static List<View> rows(RecyclerView list) {
        // A RecyclerView attaches no rows until it is measured and laid out. Rows that do not fit
        // in 1080 by 5000 pixels are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void search(Indian_Railways_IRCTC_Train_PNR_MainActivity activity, String input) {
        ((TextView) screen(activity).findViewById(R.id.autoComplete)).setText(input);
        screen(activity).findViewById(R.id.btnSEARCH).performClick();
        // Idling lets the click's posted work run before the caller reads the screen.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void trainNumberShowsItsStopsAndTheSavedRouteCanBeDeleted() throws Exception {
        final Indian_Railways_IRCTC_Train_PNR_MainActivity activity = openFromHome("Route schedule");
        // Opening the route screen first starts the swipe hint activity, which is taken off the
        // queue here.
        Intent hint = shadowOf(activity).getNextStartedActivity();
        assertEquals(IRCTC_Railway_Schedule_SwipeHintActivity.class.getName(), hint.getComponent().getClassName());

        search(activity, "12951");
        final ListView stops = (ListView) screen(activity).findViewById(R.id.listView);
        waitFor(() -> stops.getAdapter() != null);
        assertEquals("12951  Mumbai Rajdhani Express", text(screen(activity), R.id.trainNameWithNumber));
        assertEquals(4, stops.getAdapter().getCount());
        // Index 2 of the four stops is Kota. Arriving at 03:15 and leaving at 03:25 gives the 10
        // min halt.
        View kota = stops.getAdapter().getView(2, null, stops);
        assertEquals("Kota Junction(KOTA)", text(kota, R.id.stationName));
        assertEquals("03:15", text(kota, R.id.arrivalTime));
        assertEquals("03:25", text(kota, R.id.departureTime));
        assertEquals("10 min", text(kota, R.id.halt));
        assertEquals("920 km", text(kota, R.id.distance));
        // The map fragment is a child of the route fragment, so it is looked up in the child
        // manager. The callback expects one marker for each of the 4 stops.
        Fragment route = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        ((SupportMapFragment) route.getChildFragmentManager().findFragmentById(R.id.routeListMapFragment))
                .getMapAsync(map -> assertEquals(4, map.markers.size()));

        // Live status asks for this train's run.
        screen(activity).findViewById(R.id.showLiveStatus).performClick();
        ShadowLooper.idleMainLooper();
        // The live status screen names the train it was opened for.
        assertEquals(" (12951 Mumbai Rajdhani Express)", text(screen(activity), R.id.subtitle));
        waitFor(() -> ((RecyclerView) screen(activity).findViewById(R.id.recyclerView)).getAdapter() != null);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        screen(activity).findViewById(R.id.saveRoutePage).performClick();
        assertEquals("Route saved.", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        // Going back from the route shows the saved routes list, which this field keeps for the
        // later checks.
        RecyclerView saved = (RecyclerView) screen(activity).findViewById(R.id.recyclerView);
        List<View> rows = rows(saved);
        assertEquals(1, rows.size());
        assertEquals("12951  Mumbai Rajdhani Express", text(rows.get(0), R.id.routeName));
        // Opening a saved route shows its stored stops, plus a refresh button.
        rows.get(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Kota Junction(KOTA)", text(((ListView) screen(activity).findViewById(R.id.listView)).getAdapter().getView(2, null, null), R.id.stationName));
        View refresh = screen(activity).findViewById(R.id.refreshPage);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.performClick();
        // The refresh answer comes later, so the test waits for its toast.
        waitFor(() -> "Route Schedule updated !".equals(ShadowToast.getTextOfLatestToast()));
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The rows are read again because the list was rebuilt after coming back.
        rows = rows(saved);
        rows.get(0).findViewById(R.id.btnDELETE).performClick();
        // The deletion only happens after the confirmation dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows(saved).size());
        // An empty list shows the no-records text.
        assertEquals(View.VISIBLE, screen(activity).findViewById(R.id.no_records_text).getVisibility());
    }

    @Test
    public void partOfANameListsTheMatchingTrainsAndOneOpensItsRoute() throws Exception {
        final Indian_Railways_IRCTC_Train_PNR_MainActivity activity = openFromHome("Route schedule");
        search(activity, "rajdhani");
        final RecyclerView trains = (RecyclerView) screen(activity).findViewById(R.id.recyclerView);
        waitFor(() -> trains.getAdapter() != null);
        List<View> rows = rows(trains);
        // A name search lists three trains; the checks use row 1.
        assertEquals(3, rows.size());
        assertEquals("12301  Howrah Rajdhani Express", text(rows.get(1), R.id.trainNumberWithName));
        assertEquals("HWH", text(rows.get(1), R.id.from));
        assertEquals("NDLS", text(rows.get(1), R.id.to));

        rows.get(1).performClick();
        ShadowLooper.idleMainLooper();
        final ListView stops = (ListView) screen(activity).findViewById(R.id.listView);
        waitFor(() -> stops.getAdapter() != null);
        assertEquals("12301  Howrah Rajdhani Express", text(screen(activity), R.id.trainNameWithNumber));
        assertEquals("Kanpur Central(CNB)", text(stops.getAdapter().getView(1, null, stops), R.id.stationName));

        screen(activity).findViewById(R.id.saveRoutePage).performClick();
        activity.onBackPressed();
        // Two back presses return to the pager, where page 1 holds the saved routes.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        ((ViewPager) screen(activity).findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView saved = (RecyclerView) screen(activity).findViewById(R.id.recyclerView);
        assertEquals(1, rows(saved).size());
        // The clear_all_history menu item also asks for confirmation before it empties the list.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.clear_all_history));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows(saved).size());
    }

    @Test
    public void emptyShortAndUnknownInputsAreRefused() throws Exception {
        final Indian_Railways_IRCTC_Train_PNR_MainActivity activity = openFromHome("Route schedule");
        search(activity, "");
        assertEquals("Please enter a train number or name.", ShadowToast.getTextOfLatestToast());
        search(activity, "ab");
        // Two characters are too few; the minimum is three.
        assertEquals("Please enter atleast three characters", ShadowToast.getTextOfLatestToast());

        // A number the server does not know shows retry and the no-records text, and hides the
        // container.
        search(activity, "99999");
        final View retry = screen(activity).findViewById(R.id.retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen(activity).findViewById(R.id.no_records_text).getVisibility());
        assertEquals(View.GONE, screen(activity).findViewById(R.id.container).getVisibility());
        // The request shows the lookup mode by number and the typed number.
        assertTrue(server.received("/").stream().anyMatch(r -> r.body.contains("mode=routebynumber") && r.body.contains("trnno=99999")));
    }
}
