/*
 * Binds the six views of the metro route screen to the fragment's fields, and clears them again.
 */
package com.ixvara.fragments;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;
import com.solvoza.notificationlist.utils.ClearableAutoCompleteTextView;

// Generated code from Butter Knife. Do not modify!
public class FindMetroTrainChildFragment$$ViewInjector {
  /**
   * Each id is looked up in source and cast to the field's type. Butter Knife's findRequiredView
   * throws if an id is absent, and the quoted text names the field in that error.
   */
  public static void inject(ButterKnife.Finder finder, final FindMetroTrainChildFragment target, Object source) {
    target.edFROM_NAME = (android.widget.AutoCompleteTextView) finder.findRequiredView(source, R.id.edFROM_NAME, "field 'edFROM_NAME'");
    target.edTO_NAME = (ClearableAutoCompleteTextView) finder.findRequiredView(source, R.id.edTO_NAME, "field 'edTO_NAME'");
    target.searchWithTrainName = (android.widget.Button) finder.findRequiredView(source, R.id.searchWithTrainName, "field 'searchWithTrainName'");
    target.FROM_NAME = (android.widget.TextView) finder.findRequiredView(source, R.id.FROM_NAME, "field 'FROM_NAME'");
    target.TO_NAME = (android.widget.TextView) finder.findRequiredView(source, R.id.TO_NAME, "field 'TO_NAME'");
    target.swapStations = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.swapStations, "field 'swapStations'");
  }

  /**
   * Drops every view reference so the fragment holds no views once its layout is gone.
   */
  public static void reset(FindMetroTrainChildFragment target) {
    target.edFROM_NAME = null;
    target.edTO_NAME = null;
    target.searchWithTrainName = null;
    target.FROM_NAME = null;
    target.TO_NAME = null;
    target.swapStations = null;
  }
}
