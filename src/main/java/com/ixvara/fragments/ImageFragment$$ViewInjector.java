/*
 * Binds ImageFragment's toolbar, pager, dot container and dot indicator views by id in inject, and
 * clears the same four fields in reset.
 */
package com.ixvara.fragments;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class ImageFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, ImageFragment target, Object source) {
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewContainer = (LinearLayout) finder.findRequiredView(source, R.id.viewContainer, "field 'viewContainer'");
        // dotIndicator is kept as a plain View, so no cast is needed.
        target.dotIndicator = finder.findRequiredView(source, R.id.dotIndicator, "field 'dotIndicator'");
    }

    public static void reset(ImageFragment target) {
        target.toolbar = null;
        target.viewPager = null;
        target.viewContainer = null;
        target.dotIndicator = null;
    }
}
