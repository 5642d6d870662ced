/*
 * Binds the nine views of a live train row to a LiveStationAdapter.ViewHolder. inject looks up
 * each required id in the source through the finder, casting the eight text ids to TextView and
 * keeping container as a plain View. reset clears those fields.
 */
package com.ixvara.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class LiveStationAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LiveStationAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup throws if its id is absent, naming the field in the message. Any fields after a
    // failing id stay unset.
    view = finder.findRequiredView(source, R.id.trainNumberWithName, "field 'trainNumberWithName'");
    target.trainNumberWithName = (TextView) view;
    view = finder.findRequiredView(source, R.id.sourceDestination, "field 'sourceDestination'");
    target.sourceDestination = (TextView) view;
    view = finder.findRequiredView(source, R.id.delayArrival, "field 'delayArrival'");
    target.delayArrival = (TextView) view;
    view = finder.findRequiredView(source, R.id.scheduleArrival, "field 'scheduleArrival'");
    target.scheduleArrival = (TextView) view;
    view = finder.findRequiredView(source, R.id.expectedArrival, "field 'expectedArrival'");
    target.expectedArrival = (TextView) view;
    view = finder.findRequiredView(source, R.id.delayDeparture, "field 'delayDeparture'");
    target.delayDeparture = (TextView) view;
    view = finder.findRequiredView(source, R.id.scheduleDeparture, "field 'scheduleDeparture'");
    target.scheduleDeparture = (TextView) view;
    view = finder.findRequiredView(source, R.id.expectedDeparture, "field 'expectedDeparture'");
    target.expectedDeparture = (TextView) view;
    // The station row also uses the container id. Each holder searches only its own row, so the
    // two never clash.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
  }

  /**
   * Nulls every injected field so the holder no longer references the row views.
   */
  public static void reset(LiveStationAdapter.ViewHolder target) {
    target.trainNumberWithName = null;
    target.sourceDestination = null;
    target.delayArrival = null;
    target.scheduleArrival = null;
    target.expectedArrival = null;
    target.delayDeparture = null;
    target.scheduleDeparture = null;
    target.expectedDeparture = null;
    target.container = null;
  }
}
