/*
 * Fills and clears the six text views of a diverted-train row holder. inject finds each view by id
 * in the source through the finder, casts it to TextView, and passes the field name used when a
 * required view is absent. reset sets every one of those fields to null so the holder no longer
 * refers to the views.
 */
package com.ixvara.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class TrainsDivertedAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.adapter.TrainsDivertedAdapter.ViewHolder target, Object source) {
    target.trainNumberWithName = (TextView) finder.findRequiredView(source, R.id.trainNumberWithName, "field 'trainNumberWithName'");
    // The target's field named source is assigned here, while the method parameter of the same
    // name is the root the finder searches.
    target.source = (TextView) finder.findRequiredView(source, R.id.source, "field 'source'");
    target.destination = (TextView) finder.findRequiredView(source, R.id.destination, "field 'destination'");
    target.startTime = (TextView) finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.divertedFrom = (TextView) finder.findRequiredView(source, R.id.divertedFrom, "field 'divertedFrom'");
    target.divertedTo = (TextView) finder.findRequiredView(source, R.id.divertedTo, "field 'divertedTo'");
  }

  public static void reset(com.ixvara.adapter.TrainsDivertedAdapter.ViewHolder target) {
    target.trainNumberWithName = null;
    target.source = null;
    target.destination = null;
    target.startTime = null;
    target.divertedFrom = null;
    target.divertedTo = null;
  }
}
