/*
 * Binds views from an inflated row onto the fields of LiveStatusDetailedAdapter.MyViewHolder, and
 * later clears them. MyViewHolder's constructor calls ButterKnife.inject(this, itemView).
 * ButterKnife finds this class by its name and runs inject with the holder as target and the row
 * view as source. inject must finish before the holder touches any of these fields, and reset
 * undoes it.
 */
package com.ixvara.adapter;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class LiveStatusDetailedAdapter$MyViewHolder$$ViewInjector {
  /**
   * Looks up each id under source and casts the view to the field's type. findRequiredView throws
   * when an id is absent, and its message names the quoted field. A layout missing any of these
   * ids therefore fails when the holder is built, not later at bind time. The cast also fails if a
   * view has another class, for example if livestatus were not a Button.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvara.adapter.LiveStatusDetailedAdapter.MyViewHolder target, Object source) {
    target.departureTime = (TextView) finder.findRequiredView(source, R.id.departureTime, "field 'departureTime'");
    target.arrivalTime = (TextView) finder.findRequiredView(source, R.id.arrivalTime, "field 'arrivalTime'");
    target.halt = (TextView) finder.findRequiredView(source, R.id.halt, "field 'halt'");
    target.stationName = (TextView) finder.findRequiredView(source, R.id.stationName, "field 'stationName'");
    target.livestatus = (Button) finder.findRequiredView(source, R.id.livestatus, "field 'livestatus'");
    target.trainName = (TextView) finder.findRequiredView(source, R.id.trainName, "field 'trainName'");
    target.scheduledArr = (TextView) finder.findRequiredView(source, R.id.scheduledArr, "field 'scheduledArr'");
    target.actualArrival = (TextView) finder.findRequiredView(source, R.id.actualArrival, "field 'actualArrival'");
    target.scheduledDeparts = (TextView) finder.findRequiredView(source, R.id.scheduledDeparts, "field 'scheduledDeparts'");
    target.expectedDeparts = (TextView) finder.findRequiredView(source, R.id.expectedDeparts, "field 'expectedDeparts'");
    target.DelayDeparts = (TextView) finder.findRequiredView(source, R.id.DelayDeparts, "field 'DelayDeparts'");
    // The field name and the id differ here: expectedPlatform is filled from R.id.expectedPf, so
    // renaming either side means keeping the other in step.
    target.expectedPlatform = (TextView) finder.findRequiredView(source, R.id.expectedPf, "field 'expectedPlatform'");
    target.lastLocation = (TextView) finder.findRequiredView(source, R.id.lastLocation, "field 'lastLocation'");
    target.journyStationlbl = (TextView) finder.findRequiredView(source, R.id.journyStationlbl, "field 'journyStationlbl'");
    target.trainNameText = (TextView) finder.findRequiredView(source, R.id.trainNameText, "field 'trainNameText'");
    target.scheduledArrText = (TextView) finder.findRequiredView(source, R.id.scheduledArrText, "field 'scheduledArrText'");
    target.actualArrivalText = (TextView) finder.findRequiredView(source, R.id.actualArrivalText, "field 'actualArrivalText'");
    target.scheduledDepartsText = (TextView) finder.findRequiredView(source, R.id.scheduledDepartsText, "field 'scheduledDepartsText'");
    target.expectedDepartsText = (TextView) finder.findRequiredView(source, R.id.expectedDepartsText, "field 'expectedDepartsText'");
    target.DelayDepartsText = (TextView) finder.findRequiredView(source, R.id.DelayDepartsText, "field 'DelayDepartsText'");
    target.expectedPlatformText = (TextView) finder.findRequiredView(source, R.id.expectedPlatformText, "field 'expectedPlatformText'");
    target.lastLocationText = (TextView) finder.findRequiredView(source, R.id.lastLocationText, "field 'lastLocationText'");
    target.journyDatelbl = (TextView) finder.findRequiredView(source, R.id.journyDatelbl, "field 'journyDatelbl'");
    target.journyDateText = (TextView) finder.findRequiredView(source, R.id.journyDateText, "field 'journyDateText'");
    target.journyStation = (TextView) finder.findRequiredView(source, R.id.journyStation, "field 'journyStation'");
    target.errorMessage = (TextView) finder.findRequiredView(source, R.id.errorMessage, "field 'errorMessage'");
    // listOf wraps the single liveviewexpend view in a list, so liveviewexpendList has exactly one
    // element. hideLiveViews and showLiveViews loop over it.
    target.liveviewexpendList = ButterKnife.Finder.listOf(finder.findRequiredView(source, R.id.liveviewexpend, "liveviewexpendList"));
  }

  /**
   * Sets to null all 27 references that inject assigned, so the holder stops holding the row's
   * views. After this, the holder's bind and visibility code would dereference null until inject
   * runs again.
   */
  public static void reset(com.ixvara.adapter.LiveStatusDetailedAdapter.MyViewHolder target) {
    target.departureTime = null;
    target.arrivalTime = null;
    target.halt = null;
    target.stationName = null;
    target.livestatus = null;
    target.trainName = null;
    target.scheduledArr = null;
    target.actualArrival = null;
    target.scheduledDeparts = null;
    target.expectedDeparts = null;
    target.DelayDeparts = null;
    target.expectedPlatform = null;
    target.lastLocation = null;
    target.journyStationlbl = null;
    target.trainNameText = null;
    target.scheduledArrText = null;
    target.actualArrivalText = null;
    target.scheduledDepartsText = null;
    target.expectedDepartsText = null;
    target.DelayDepartsText = null;
    target.expectedPlatformText = null;
    target.lastLocationText = null;
    target.journyDatelbl = null;
    target.journyDateText = null;
    target.journyStation = null;
    target.errorMessage = null;
    target.liveviewexpendList = null;
  }
}
