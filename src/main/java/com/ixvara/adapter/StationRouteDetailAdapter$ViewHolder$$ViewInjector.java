/*
 * Fills and clears the three text views of a station route row holder. inject finds each view by
 * id through the finder, casts it to TextView and names the field if it is missing. reset sets all
 * three fields to null.
 */
package com.ixvara.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class StationRouteDetailAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.adapter.StationRouteDetailAdapter.ViewHolder target, Object source) {
    target.stationNameTextView = (TextView) finder.findRequiredView(source, R.id.stationNameTextView, "field 'stationNameTextView'");
    target.flagTrainBuitton = (TextView) finder.findRequiredView(source, R.id.flagTrainBuitton, "field 'flagTrainBuitton'");
    target.trainColorButton = (TextView) finder.findRequiredView(source, R.id.trainColorButton, "field 'trainColorButton'");
  }

  public static void reset(com.ixvara.adapter.StationRouteDetailAdapter.ViewHolder target) {
    target.stationNameTextView = null;
    target.flagTrainBuitton = null;
    target.trainColorButton = null;
  }
}
