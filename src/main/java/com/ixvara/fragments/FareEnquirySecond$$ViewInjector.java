/*
 * Binds the views of FareEnquirySecond from a layout: inject looks up each required id in the
 * given source and stores the cast view in the matching field of the target, and reset sets those
 * same fields back to null. inject has to run after the layout exists and before the fragment uses
 * any of these fields; reset lets the fragment drop its references to the views.
 */
package com.ixvara.fragments;

import android.support.v7.widget.Toolbar;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class FareEnquirySecond$$ViewInjector {
  /**
   * findRequiredView stops with the quoted field description when an id is absent, so every id
   * named here must exist in the layout passed as source.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.FareEnquirySecond target, Object source) {
    target.station_class_array = (Spinner) finder.findRequiredView(source, R.id.station_class_array, "field 'station_class_array'");
    target.station_quota_array = (Spinner) finder.findRequiredView(source, R.id.station_quota_array, "field 'station_quota_array'");
    target.age_array = (Spinner) finder.findRequiredView(source, R.id.age_array, "field 'age_array'");
    target.concession = (TextView) finder.findRequiredView(source, R.id.concession, "field 'concession'");
    target.concessionArray = (Spinner) finder.findRequiredView(source, R.id.concessionArray, "field 'concessionArray'");
    target.edFROM_NAME = (AutoCompleteTextView) finder.findRequiredView(source, R.id.edFROM_NAME, "field 'edFROM_NAME'");
    target.edTO_NAME = (AutoCompleteTextView) finder.findRequiredView(source, R.id.edTO_NAME, "field 'edTO_NAME'");
    target.autoComplete = (AutoCompleteTextView) finder.findRequiredView(source, R.id.autoComplete, "field 'autoComplete'");
    target.stationName = (TextView) finder.findRequiredView(source, R.id.stationName, "field 'stationName'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // stationName is looked up twice, once for its own field and once as the first member of
    // viewList, so hiding viewList also hides the view held by stationName.
    target.viewList = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.stationName, "viewList"), 
        finder.findRequiredView(source, R.id.search_frame, "viewList"), 
        finder.findRequiredView(source, R.id.sourceDestinationContainer, "viewList"), 
        finder.findRequiredView(source, R.id.dateContainer, "viewList")
    );
  }

  /**
   * Clears exactly the fields that inject assigned, including viewList, and leaves the views
   * themselves untouched.
   */
  public static void reset(com.ixvara.fragments.FareEnquirySecond target) {
    target.station_class_array = null;
    target.station_quota_array = null;
    target.age_array = null;
    target.concession = null;
    target.concessionArray = null;
    target.edFROM_NAME = null;
    target.edTO_NAME = null;
    target.autoComplete = null;
    target.stationName = null;
    target.toolbar = null;
    target.viewList = null;
  }
}
