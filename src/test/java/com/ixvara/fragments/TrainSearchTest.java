/*
 * Tests the Find trains flow and holds the static helpers that SeatAvailabilityTest imports.
 * search fills the form, clicks search and waits for the result fragment and its background seat
 * requests; find polls the fragment tree, child fragment managers included, for an added fragment
 * of a type; settle runs the main looper until a condition holds or 20 seconds pass. layout
 * measures a view tree at phone width, and texts flattens its visible non-empty texts into one
 * '|'-joined string that the assertions match against.
 */
package com.ixvara.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvara.indianrailways.AppTestBase;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.models.GetUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainSearchTest extends AppTestBase {

    @Test
    public void findTrainsFromTheLauncher() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = start();
        openHome(activity, "Find trains");
        FindTrainResult result = search(activity, "Vadodara Junction - BRC", "Ahmedabad Junction - ADI");
        // The Shatabdi's CC seat figure 78 shows up only after the seat answers have reached the
        // list.
        settle(() -> texts(layout(result.recyclerView)).contains("|78|"));
        String rows = texts(layout(result.recyclerView));
        // 99 km: CC 99 x 1.1 + 40 reservation + 45 superfast = 194; 2S 99 x 0.3 + 15 (+ 45 on the Shatabdi).
        assertTrue(rows, rows.contains("12009  Mumbai Ahmedabad Shatabdi Express|10:23 Vadodara Junction|02hr 22min|12:45 Ahmedabad Junction|"));
        assertTrue(rows, rows.contains("CC|₹ 194|78|2S|₹ 90|100|") && rows.contains("2S|₹ 45|100|"));
        assertTrue(rows, rows.contains("59117  Vadodara Ahmedabad Passenger|07:00 Vadodara Junction|02hr 40min|09:40 Ahmedabad Junction|"));

        // The filter keeps the superfast trains only.
        shadowOf(activity).clickMenuItem(R.id.filterTrains);
        FilterTrainsFragment filter = find(activity, FilterTrainsFragment.class);
        click(filter.getView().findViewById(R.id.superfast));
        shadowOf(activity).clickMenuItem(R.id.applyFilter);
        // The result list resumes again once the filter screen is closed.
        settle(() -> result.isResumed());
        rows = texts(layout(result.recyclerView));
        assertTrue(rows, rows.contains("12009") && !rows.contains("59117"));

        // A row's options: "Train route" opens the train's route.
        click(result.recyclerView.findViewById(R.id.container));
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int index = 0;
        while (!"Train route".equals(options.getAdapter().getItem(index))) index++;
        options.performItemClick(null, index, index);
        // The route screen is labelled with the train number of the clicked row.
        assertEquals("12009", find(activity, Route.class).searchParams.getLabel());
        // The first home press returns from the route to the results; the second returns to the
        // search host.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(() -> result.isResumed());

        // The search is in the history tab.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        FindTrain host = find(activity, FindTrain.class);
        // Page 1 of the host's pager is the history tab.
        host.viewPager.setCurrentItem(1);
        FindTainChildHistoryFragment history = find(activity, FindTainChildHistoryFragment.class);
        settle(() -> history.adapter != null);
        String saved = texts(layout(history.recyclerView));
        assertTrue(saved, saved.startsWith("Vadodara Junction - BRC|Ahmedabad Junction - ADI|"));
    }

    @Test
    public void findTrainsChecksItsStationsAndReportsNoTrain() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = start();
        openHome(activity, "Find trains");
        FindTrainChildFragment form = find(activity, FindTrainChildFragment.class);
        // Count of requests before the invalid cases, compared after the loop.
        int before = sent("findtrain");
        String[][] cases = {{"", "New Delhi - NDLS", "Please enter a valid source station."},
                {"New Delhi - NDLS", "", "Please enter a valid destination station."},
                {"New Delhi - NDLS", "new delhi - ndls", "Source and destination cannot be the same."}};
        for (String[] c : cases) {
            form.edFROM_NAME.setText(c[0]);
            form.edTO_NAME.setText(c[1]);
            click(form.rootView.findViewById(R.id.btnSEARCH_TRAIN));
            assertEquals(c[2], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // Dismissing the dialog lets the next case read its own message from the latest
            // dialog.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // No invalid case sent a train search.
        assertEquals(before, sent("findtrain"));

        // A pair of stations for which the server has no train.
        FindTrainResult result = search(activity, "Pune Junction - PUNE", "Howrah Junction - HWH");
        settle(() -> result.no_records_text.getVisibility() == View.VISIBLE);
        assertTrue(result.no_records_text.getText().toString().contains("No train found"));
    }

    static FindTrainResult search(Indian_Railways_IRCTC_Train_PNR_MainActivity activity, String from, String to) throws Exception {
        FindTrainChildFragment form = find(activity, FindTrainChildFragment.class);
        form.edFROM_NAME.setText(from);
        form.edTO_NAME.setText(to);
        // Seat requests counted before the click, so the wait can tell when a new one has gone
        // out.
        long seats = seatRequests();
        click(form.rootView.findViewById(R.id.btnSEARCH_TRAIN));
        FindTrainResult result = find(activity, FindTrainResult.class);
        // The list then asks for the seats of its trains in the background: wait for that too.
        settle(() -> (result.adapter != null && seatRequests() > seats) || result.no_records_text.getVisibility() == View.VISIBLE);
        return result;
    }

    static long seatRequests() {
        // Counts all recorded requests whose body carries mode=train_seat, from the whole run.
        return server.received("/").stream().filter(r -> r.body.contains("mode=train_seat")).count();
    }

    /** Clicks and runs what the click posted (ButterKnife's click debouncing re-enables clicks there). */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View layout(View view) {
        // AT_MOST lets the view take its natural height up to 20000, and layout then uses that
        // measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    /** The texts of the visible text views under this view, in layout order, joined by '|'. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, so unlike PnrStatusTest.texts blank fields leave no "|" behind.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    static Indian_Railways_IRCTC_Train_PNR_MainActivity start() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        // The fare address is stored by the start-up sync; its presence marks the sync as done.
        settle(() -> GetUrls.getUrlFromSearch("FareUrl") != null);
        return activity;
    }

    static void openHome(Indian_Railways_IRCTC_Train_PNR_MainActivity activity, String label) throws Exception {
        settle(() -> activity.findViewById(R.id.gridView) != null);
        // The item is found by label; the grid's children are taken to be in the same order as the
        // labels.
        int index = homeLabels(activity).indexOf(label);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gridView);
        click(list.getChildAt(index).findViewById(R.id.row));
    }

    static <T extends Fragment> T find(android.support.v4.app.FragmentActivity activity, Class<T> type) throws Exception {
        // A one-element array lets the lambda keep the fragment it found.
        Object[] found = new Object[1];
        settle(() -> (found[0] = search(activity.getSupportFragmentManager().getFragments(), type)) != null);
        return type.cast(found[0]);
    }

    static Object search(java.util.List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (f == null) continue;
            // Depth-first, a parent before its children; fragments still listed but no longer
            // added are passed over.
            if (type.isInstance(f) && f.isAdded()) return f;
            Object inner = search(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    static void settle(BooleanSupplier condition) throws Exception {
        // Real-time deadline of 20 seconds; idling runs only tasks already due, and the sleep
        // gives background threads time to finish and post.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
