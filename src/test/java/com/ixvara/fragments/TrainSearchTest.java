package com.ixvara.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvara.indianrailways.AppTestBase;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.models.GetUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrainSearchTest extends AppTestBase {

    @Test
    public void findTrainsFromTheLauncher() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = start();
        openHome(activity, "Find trains");
        FindTrainChildFragment form = find(activity, FindTrainChildFragment.class);
        form.edFROM_NAME.setText("Mumbai Central - MMCT");
        form.edTO_NAME.setText("New Delhi - NDLS");
        form.rootView.findViewById(R.id.btnSEARCH_TRAIN).performClick();
        FindTrainResult result = find(activity, FindTrainResult.class);
        settle(() -> result.adapter != null);
        settle(() -> server.received("/").stream().anyMatch(r -> r.body.contains("mode=train_seat")));
        Thread.sleep(500);
        System.out.println("TRAINS " + texts(layout(result.recyclerView)));
    }

    static View layout(View view) {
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
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    static Indian_Railways_IRCTC_Train_PNR_MainActivity start() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        settle(() -> GetUrls.getUrlFromSearch("FareUrl") != null);
        return activity;
    }

    static void openHome(Indian_Railways_IRCTC_Train_PNR_MainActivity activity, String label) {
        int index = homeLabels(activity).indexOf(label);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gridView);
        list.getChildAt(index).findViewById(R.id.row).performClick();
        ShadowLooper.idleMainLooper();
    }

    static <T extends Fragment> T find(Indian_Railways_IRCTC_Train_PNR_MainActivity activity, Class<T> type) throws Exception {
        Object[] found = new Object[1];
        settle(() -> (found[0] = search(activity.getSupportFragmentManager().getFragments(), type)) != null);
        return type.cast(found[0]);
    }

    static Object search(java.util.List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (f == null) continue;
            if (type.isInstance(f) && f.isAdded()) return f;
            Object inner = search(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    static void settle(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
