/*
 * Binds the fragment's tab layout from the source as a required view by id, and reset clears that
 * single field.
 */
package com.ixvara.fragments;

import android.support.design.widget.TabLayout;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class FindMetroTrain$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final FindMetroTrain target, final Object source) {
        target.tablayout = (TabLayout) finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    }

    public static void reset(final FindMetroTrain target) {
        target.tablayout = null;
    }
}
