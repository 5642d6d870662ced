/*
 * Binds the views of ChooseSeatAvailabilityClasses through ButterKnife's Finder. inject looks up
 * each required view by id in the source, casts it into the target's fields and list, and wires
 * the fare button's click to the target. reset clears those fields again. inject has to run before
 * the fragment touches any of these fields. Each findRequiredView call gets a description naming
 * the field, so a missing id can be reported against it.
 */
package com.ixvara.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvara.indianrailways.R;

public class ChooseSeatAvailabilityClasses$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChooseSeatAvailabilityClasses target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.station_class_array = (Spinner) finder.findRequiredView(source, R.id.station_class_array, "field 'station_class_array'");
    target.station_quota_array = (Spinner) finder.findRequiredView(source, R.id.station_quota_array, "field 'station_quota_array'");
    View view = finder.findRequiredView(source, R.id.getFare, "field 'getFare' and method 'onViewsClicked'");
    target.getFare = (Button) view;
    // DebouncingOnClickListener forwards the click to doClick, which passes the clicked view to
    // onViewsClicked so that method can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewsClicked(p0);
        }
      });
    // The eight views are gathered in this order into one list, which the fragment hides as a
    // group.
    target.viewList = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.age, "viewList"),
        finder.findRequiredView(source, R.id.age_array, "viewList"),
        finder.findRequiredView(source, R.id.concession, "viewList"),
        finder.findRequiredView(source, R.id.concessionArray, "viewList"),
        finder.findRequiredView(source, R.id.stationName, "viewList"),
        finder.findRequiredView(source, R.id.search_frame, "viewList"),
        finder.findRequiredView(source, R.id.sourceDestinationContainer, "viewList"),
        finder.findRequiredView(source, R.id.dateContainer, "viewList"));
  }

  /**
   * Nulls exactly the fields inject set, dropping the fragment's references to the views.
   */
  public static void reset(ChooseSeatAvailabilityClasses target) {
    target.toolbar = null;
    target.station_class_array = null;
    target.station_quota_array = null;
    target.getFare = null;
    target.viewList = null;
  }
}
