package com.ixvara.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;

import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Drives the live train, live station and cancelled, rescheduled and diverted train screens as a
 * user would: home items, lists, waits for the app's background work.
 */
final class LiveScreens {
    private LiveScreens() {
    }

    /** Taps the home item with this label and returns the screen it opened. */
    static Fragment openHome(Indian_Railways_IRCTC_Train_PNR_MainActivity activity, String label) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.gridView);
        layout(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) row.performClick();
        }
        idle();
        return current(activity);
    }

    static Fragment current(Indian_Railways_IRCTC_Train_PNR_MainActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /** Lays a list out at phone size so that its rows exist. */
    static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
        return view;
    }

    static View row(RecyclerView list, int position) {
        layout(list);
        return list.getChildAt(position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a view; ButterKnife's listeners take the next tap only after the main looper ran. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** A day from today as the railway pages write it. */
    static String date(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(c.getTime());
    }
}
