/*
 * Fills and clears the view fields of a seat-availability history row holder. inject looks up each
 * field by its view id in the given source through the finder and casts the text fields to
 * TextView. It passes each field's name, which ButterKnife reports when a required view is absent.
 * reset sets the same fields to null so the holder drops its view references.
 */
package com.ixvara.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class SeatAvailabilityChildHistoryAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.adapter.SeatAvailabilityChildHistoryAdapter.ViewHolder target, Object source) {
    target.trainNameWithNumber = (TextView) finder.findRequiredView(source, R.id.trainNameWithNumber, "field 'trainNameWithNumber'");
    target.from = (TextView) finder.findRequiredView(source, R.id.from, "field 'from'");
    target.to = (TextView) finder.findRequiredView(source, R.id.to, "field 'to'");
    target.trainClass = (TextView) finder.findRequiredView(source, R.id.trainClass, "field 'trainClass'");
    target.trainDate = (TextView) finder.findRequiredView(source, R.id.trainDate, "field 'trainDate'");
    // btnDELETE is declared as a plain View, so no cast is needed here.
    target.btnDELETE = finder.findRequiredView(source, R.id.btnDELETE, "field 'btnDELETE'");
    target.trainQuota = (TextView) finder.findRequiredView(source, R.id.trainQuota, "field 'trainQuota'");
  }

  public static void reset(com.ixvara.adapter.SeatAvailabilityChildHistoryAdapter.ViewHolder target) {
    target.trainNameWithNumber = null;
    target.from = null;
    target.to = null;
    target.trainClass = null;
    target.trainDate = null;
    target.btnDELETE = null;
    target.trainQuota = null;
  }
}
