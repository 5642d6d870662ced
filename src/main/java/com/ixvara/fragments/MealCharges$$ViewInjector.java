/*
 * Binds the MealCharges fragment's view fields to views looked up by ID in the given source, and
 * attaches a click listener to each of the two swipe buttons. reset clears the same seven fields
 * that inject sets. inject must run after the layout has been inflated, because every lookup is
 * required.
 */
package com.ixvara.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class MealCharges$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.MealCharges target, Object source) {
        View view;
        // Each findRequiredView call gets a description naming the field, and for the buttons also
        // the method. ButterKnife puts this description in the error it raises when the view is
        // missing.
        target.viewPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // The one local view is reused, so each button is stored and given its listener before the
        // next lookup overwrites it.
        view = finder.findRequiredView(source, R.id.leftSwipe, "field 'leftSwipe' and method 'onViewsClicked'");
        target.leftSwipe = (android.widget.ImageButton) view;
        view.setOnClickListener(new MealChargesClickListener(target));
        view = finder.findRequiredView(source, R.id.rightSwipe, "field 'rightSwipe' and method 'onViewsClicked'");
        target.rightSwipe = (android.widget.ImageButton) view;
        view.setOnClickListener(new MealChargesClickListenerTwo(target));
        target.pageNavigationText = (android.widget.TextView) finder.findRequiredView(source, R.id.pageNavigationText, "field 'pageNavigationText'");
        target.progressWheel = (com.pnikosis.materialishprogress.ProgressWheel) finder.findRequiredView(source, R.id.progressBar, "field 'progressWheel'");
        target.bottomLayout = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    }

    /**
     * Drops every view reference that inject set, so the fragment no longer holds the views after
     * its view is torn down.
     */
    public static void reset(com.ixvara.fragments.MealCharges target) {
        target.viewPager = null;
        target.toolbar = null;
        target.leftSwipe = null;
        target.rightSwipe = null;
        target.pageNavigationText = null;
        target.progressWheel = null;
        target.bottomLayout = null;
    }
}
