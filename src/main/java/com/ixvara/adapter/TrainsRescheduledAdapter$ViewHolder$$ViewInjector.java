/*
 * Fills and clears the view fields of a rescheduled-train row holder. inject finds six text views
 * by id through the finder, casts them to TextView, and passes each field's name for reporting a
 * missing view. reset sets all seven fields back to null.
 */
package com.ixvara.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class TrainsRescheduledAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.adapter.TrainsRescheduledAdapter.ViewHolder target, Object source) {
    target.trainNumberWithName = (TextView) finder.findRequiredView(source, R.id.trainNumberWithName, "field 'trainNumberWithName'");
    target.source = (TextView) finder.findRequiredView(source, R.id.source, "field 'source'");
    target.destination = (TextView) finder.findRequiredView(source, R.id.destination, "field 'destination'");
    target.startDate = (TextView) finder.findRequiredView(source, R.id.startDate, "field 'startDate'");
    target.rescheduledDate = (TextView) finder.findRequiredView(source, R.id.rescheduledDate, "field 'rescheduledDate'");
    target.delay = (TextView) finder.findRequiredView(source, R.id.delay, "field 'delay'");
    // container is kept as a plain View, without a cast; the holder attaches its click listener to
    // it.
    target.container = finder.findRequiredView(source, R.id.container, "field 'container'");
  }

  public static void reset(com.ixvara.adapter.TrainsRescheduledAdapter.ViewHolder target) {
    target.trainNumberWithName = null;
    target.source = null;
    target.destination = null;
    target.startDate = null;
    target.rescheduledDate = null;
    target.delay = null;
    target.container = null;
  }
}
