/*
 * Stores the views of one passenger row into a BookTicketSecondAdapter.ViewHolder, and clears them
 * again. inject looks up six views by resource id in source and assigns each to the matching
 * holder field, and reset nulls those same six fields.
 */
package com.ixvara.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class BookTicketSecondAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a row layout missing any of these ids fails here with a message
   * naming the field. The CheckBox and the two TextViews are cast, and the other three are kept as
   * plain Views.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvara.adapter.BookTicketSecondAdapter.ViewHolder target, Object source) {
    target.switchCompat = (CheckBox) finder.findRequiredView(source, R.id.checkBox, "field 'switchCompat'");
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.preferencesText = (TextView) finder.findRequiredView(source, R.id.preferencesText, "field 'preferencesText'");
    target.deleteEntry = finder.findRequiredView(source, R.id.deleteEntry, "field 'deleteEntry'");
    target.container = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.editPassenger = finder.findRequiredView(source, R.id.editPassenger, "field 'editPassenger'");
  }

  public static void reset(com.ixvara.adapter.BookTicketSecondAdapter.ViewHolder target) {
    target.switchCompat = null;
    target.name = null;
    target.preferencesText = null;
    target.deleteEntry = null;
    target.container = null;
    target.editPassenger = null;
  }
}
