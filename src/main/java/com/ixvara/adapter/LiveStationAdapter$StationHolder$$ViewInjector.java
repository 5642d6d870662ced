/*
 * Binds the three views of a station row to a LiveStationAdapter.StationHolder. inject fetches
 * each required id from the source, and reset sets the same fields back to null.
 */
package com.ixvara.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class LiveStationAdapter$StationHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LiveStationAdapter.StationHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stationNameAndCode, "field 'stationNameAndCode'");
    target.stationNameAndCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.deleteEntry, "field 'deleteEntry'");
    // Only stationNameAndCode is cast to TextView. deleteEntry and container are kept as plain
    // Views, so any view type works for those ids.
    target.deleteEntry = view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
  }

  public static void reset(LiveStationAdapter.StationHolder target) {
    target.stationNameAndCode = null;
    target.deleteEntry = null;
    target.container = null;
  }
}
