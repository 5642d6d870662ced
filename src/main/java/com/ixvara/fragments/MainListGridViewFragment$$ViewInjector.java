/*
 * Binds MainListGridViewFragment's views for ButterKnife: inject finds the update banner and the
 * share button in source, stores the banner in the fragment and gives each view a click listener
 * built around the fragment. findRequiredView throws, quoting the description string, when an id
 * is missing.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class MainListGridViewFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MainListGridViewFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.updateText, "field 'updateText' and method 'onViewsClicked'");
        target.updateText = (TextView) view;
        view.setOnClickListener(
                new MainListViewsClickListener(target)
        );
        view = finder.findRequiredView(source, R.id.googlePlus, "method 'onViewsClicked'");
        view.setOnClickListener(
                new MainListViewsClickListenerTwo(target)
        );
    }

    /**
     * Only the banner field is cleared; the click listeners set by inject stay on their views.
     */
    public static void reset(MainListGridViewFragment target) {
        target.updateText = null;
    }
}
