/*
 * Looks up each required view of the filter screen in a source through the Finder, stores most of
 * them in the fragment's fields, and attaches click listeners that each receive the fragment.
 * inject has to run before the fragment uses those fields, and reset clears the same fields
 * afterwards.
 */
package com.ixvara.fragments;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class FilterTrainsFragment$$ViewInjector {
    /**
     * Each description string names the field or method the view is needed for and is passed to
     * findRequiredView with the id. The pantry view is stored first and then gets its listener
     * through that field, so the assignment must come before the listener is set.
     */
    public static void inject(final ButterKnife.Finder finder, final FilterTrainsFragment target, final Object source) {
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.daysContainer = (LinearLayout) finder.findRequiredView(source, R.id.daysContainer, "field 'daysContainer'");
        target.classContainer = (LinearLayout) finder.findRequiredView(source, R.id.classContainer, "field 'classContainer'");
        target.superfastImage = (ImageView) finder.findRequiredView(source, R.id.superfastImage, "field 'superfastImage'");
        target.expressImage = (ImageView) finder.findRequiredView(source, R.id.expressImage, "field 'expressImage'");
        target.passengerImage = (ImageView) finder.findRequiredView(source, R.id.passengerImage, "field 'passengerImage'");
        target.pantry = (ImageView) finder.findRequiredView(source, R.id.pantry, "field 'pantry' and method 'onViewsClicked'");
        target.pantry.setOnClickListener(new FilterTrainsFirstClickListener(target));
        target.trainsSearch = (EditText) finder.findRequiredView(source, R.id.trainsSearch, "field 'trainsSearch'");
        // The superfast, express and passenger rows are not kept in fields. Each only gets a
        // listener, and the images that show their state are the separate image fields above.
        finder.<android.view.View>findRequiredView(source, R.id.superfast, "method 'onViewsClicked'").setOnClickListener(new FilterTrainsSecondClickListener(target));
        finder.<android.view.View>findRequiredView(source, R.id.express, "method 'onViewsClicked'").setOnClickListener(new FilterTrainsThirdClickListener(target));
        finder.<android.view.View>findRequiredView(source, R.id.passenger, "method 'onViewsClicked'").setOnClickListener(new FilterTrainsFourthClickListener(target));
    }

    /**
     * Only the eight fields are nulled. Listeners already set on views stay on those views.
     */
    public static void reset(final FilterTrainsFragment target) {
        target.toolbar = null;
        target.daysContainer = null;
        target.classContainer = null;
        target.superfastImage = null;
        target.expressImage = null;
        target.passengerImage = null;
        target.pantry = null;
        target.trainsSearch = null;
    }
}
