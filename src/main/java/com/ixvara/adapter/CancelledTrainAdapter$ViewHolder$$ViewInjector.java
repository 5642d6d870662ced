/*
 * Stores the views of one cancelled-train row into a CancelledTrainAdapter.ViewHolder, and clears
 * them again. inject finds eight required views by resource id in source and assigns each to its
 * holder field. Six are cast to TextView, and cancelledContainer and container stay plain Views.
 * reset nulls all eight.
 */
package com.ixvara.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class CancelledTrainAdapter$ViewHolder$$ViewInjector {
  /**
   * A required lookup fails, with the field named in its message, when the inflated row lacks that
   * id, so the layout and these ids must stay in step.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvara.adapter.CancelledTrainAdapter.ViewHolder target, Object source) {
    target.trainNumberWithName = (TextView) finder.findRequiredView(source, R.id.trainNumberWithName, "field 'trainNumberWithName'");
    target.source = (TextView) finder.findRequiredView(source, R.id.source, "field 'source'");
    target.destination = (TextView) finder.findRequiredView(source, R.id.destination, "field 'destination'");
    target.dated = (TextView) finder.findRequiredView(source, R.id.dated, "field 'dated'");
    target.cancelledFrom = (TextView) finder.findRequiredView(source, R.id.cancelledFrom, "field 'cancelledFrom'");
    target.cancelledTo = (TextView) finder.findRequiredView(source, R.id.cancelledTo, "field 'cancelledTo'");
    target.cancelledContainer = finder.findRequiredView(source, R.id.cancelledContainer, "field 'cancelledContainer'");
    target.container = finder.findRequiredView(source, R.id.container, "field 'container'");
  }

  /**
   * Only clears the references held by the holder. Any listener already set on container stays
   * attached to that view.
   */
  public static void reset(com.ixvara.adapter.CancelledTrainAdapter.ViewHolder target) {
    target.trainNumberWithName = null;
    target.source = null;
    target.destination = null;
    target.dated = null;
    target.cancelledFrom = null;
    target.cancelledTo = null;
    target.cancelledContainer = null;
    target.container = null;
  }
}
