/*
 * Taps a home grid item by its title, returns the fragment in the frame layout, and lays a view
 * out at a fixed phone size.
 */
package com.ixvara.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvara.indianrailways.R;

import org.robolectric.shadows.ShadowLooper;

/** Test helpers: tap a home item by its label, the fragment on screen, lay a list out. */
final class Home {
    static void tap(AppCompatActivity activity, String label) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gridView);
        layout(list);
        // Only rows that exist as children after layout are searched, and a label that matches
        // none of them fails with an AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(label)) {
                // The tap goes to the item's row view, and the looper is idled so that the
                // navigation it starts has run.
                row.findViewById(R.id.row).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no home item " + label);
    }

    static Fragment current(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    static void layout(View view) {
        // The exact 20000-pixel height lets a long list lay out many rows at once.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }
}
