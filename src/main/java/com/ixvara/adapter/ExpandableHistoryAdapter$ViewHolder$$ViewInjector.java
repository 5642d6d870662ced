/*
 * Connects each view field of ExpandableHistoryAdapter.ViewHolder to its view inside a card's item
 * view, and can clear those fields again. inject looks up every id named in the holder's
 * @InjectView and @InjectViews annotations within source, using the given Finder, and casts each
 * view to its field's type. reset sets the same fields back to null. The holder's constructor
 * reaches inject through ButterKnife.inject(this, itemView), so every field is filled before the
 * constructor attaches any listener.
 */
package com.ixvara.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

/**
 * Holds only static methods. Its name, the holder's binary class name followed by $$ViewInjector,
 * is how ButterKnife.inject finds it for ExpandableHistoryAdapter.ViewHolder.
 */
public class ExpandableHistoryAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the holder's item view. findRequiredView fails with an error carrying the
   * description string, such as "field 'lblPNRNO'", when an id is not found. A layout that lacks
   * any one of these ids therefore breaks holder creation. The casts are not checked at compile
   * time, so a view of a different class at one of these ids throws ClassCastException here.
   */
  public static void inject(ButterKnife.Finder finder, final ExpandableHistoryAdapter.ViewHolder target, Object source) {
    target.lblPNRNO = (TextView) finder.findRequiredView(source, R.id.lblPNRNO, "field 'lblPNRNO'");
    target.trainNameWithNumber = (TextView) finder.findRequiredView(source, R.id.trainNameWithNumber, "field 'trainNameWithNumber'");
    target.toStation = (TextView) finder.findRequiredView(source, R.id.toStation, "field 'toStation'");
    target.toStationCode = (TextView) finder.findRequiredView(source, R.id.toStationCode, "field 'toStationCode'");
    target.trainClass = (TextView) finder.findRequiredView(source, R.id.trainClass, "field 'trainClass'");
    target.coachNumber = (TextView) finder.findRequiredView(source, R.id.coachNumber, "field 'coachNumber'");
    target.totalFare = (TextView) finder.findRequiredView(source, R.id.totalFare, "field 'totalFare'");
    // Fields declared as plain View, such as this container, route and the action buttons, are
    // assigned without a cast. Only the TextView, LinearLayout and ImageView fields are cast.
    target.totalFareContainer = finder.findRequiredView(source, R.id.totalFareContainer, "field 'totalFareContainer'");
    target.fromStation = (TextView) finder.findRequiredView(source, R.id.fromStation, "field 'fromStation'");
    target.fromStationCode = (TextView) finder.findRequiredView(source, R.id.fromStationCode, "field 'fromStationCode'");
    target.fromDateTime = (TextView) finder.findRequiredView(source, R.id.fromDateTime, "field 'fromDateTime'");
    target.chartStatus = (TextView) finder.findRequiredView(source, R.id.chartStatus, "field 'chartStatus'");
    target.bookingSeatContainer = (LinearLayout) finder.findRequiredView(source, R.id.bookingSeatContainer, "field 'bookingSeatContainer'");
    // This view is looked up again as the first entry of viewList, so horizontalScrollView and
    // viewList.get(0) are the same view.
    target.horizontalScrollView = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    target.lastRefreshed = (TextView) finder.findRequiredView(source, R.id.lastRefreshed, "field 'lastRefreshed'");
    target.route = finder.findRequiredView(source, R.id.route, "field 'route'");
    target.liveStatus = finder.findRequiredView(source, R.id.liveStatus, "field 'liveStatus'");
    target.calendar = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    target.refundRules = finder.findRequiredView(source, R.id.refundRules, "field 'refundRules'");
    target.alarm = finder.findRequiredView(source, R.id.alarm, "field 'alarm'");
    target.sharePnr = finder.findRequiredView(source, R.id.sharePnr, "field 'sharePnr'");
    target.deleteButton = finder.findRequiredView(source, R.id.deleteButton, "field 'deleteButton'");
    target.expandCollapseContainer = finder.findRequiredView(source, R.id.expandCollapseContainer, "field 'expandCollapseContainer'");
    target.expandCollapseIcon = (ImageView) finder.findRequiredView(source, R.id.expandCollapseIcon, "field 'expandCollapseIcon'");
    target.toPlatformHalt = (TextView) finder.findRequiredView(source, R.id.toPlatformHalt, "field 'toPlatformHalt'");
    target.sourcePlatformHalt = (TextView) finder.findRequiredView(source, R.id.sourcePlatformHalt, "field 'sourcePlatformHalt'");
    target.toDateTime = (TextView) finder.findRequiredView(source, R.id.toDateTime, "field 'toDateTime'");
    target.travelDistance = (TextView) finder.findRequiredView(source, R.id.travelDistance, "field 'travelDistance'");
    target.coachLabel = (TextView) finder.findRequiredView(source, R.id.coachLabel, "field 'coachLabel'");
    target.refreshButton = finder.findRequiredView(source, R.id.refreshButton, "field 'refreshButton'");
    target.previousContainer = finder.findRequiredView(source, R.id.previousContainer, "field 'previousContainer'");
    target.previousUpcomingText = (TextView) finder.findRequiredView(source, R.id.previousUpcomingText, "field 'previousUpcomingText'");
    target.deletePrevious = (ImageView) finder.findRequiredView(source, R.id.deletePrevious, "field 'deletePrevious'");
    target.deltePreviousButton = finder.findRequiredView(source, R.id.deltePreviousButton, "field 'deltePreviousButton'");
    target.lastSync = (TextView) finder.findRequiredView(source, R.id.lastSync, "field 'lastSync'");
    target.platformContainer = finder.findRequiredView(source, R.id.platformContainer, "field 'platformContainer'");
    target.pantryText = (TextView) finder.findRequiredView(source, R.id.pantryText, "field 'pantryText'");
    target.trainImage = (ImageView) finder.findRequiredView(source, R.id.trainImage, "field 'trainImage'");
    target.sourcePlatformHint = (TextView) finder.findRequiredView(source, R.id.sourcePlatformHint, "field 'sourcePlatformHint'");
    target.destinationPlatformHint = (TextView) finder.findRequiredView(source, R.id.destinationPlatformHint, "field 'destinationPlatformHint'");
    // Gathers the four views the holder shows or hides together when a card expands or collapses.
    // The order follows the holder's @InjectViews array, and each lookup is required in the same
    // way as the single fields.
    target.viewList = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.horizontalScrollView, "viewList"), 
        finder.findRequiredView(source, R.id.blackDivider1, "viewList"), 
        finder.findRequiredView(source, R.id.divider2, "viewList"), 
        finder.findRequiredView(source, R.id.childView, "viewList")
    );
  }

  /**
   * Clears every field that inject assigns, including viewList, so the holder no longer refers to
   * views of its old item view. Reading any of these fields after reset returns null, and using
   * one throws.
   */
  public static void reset(ExpandableHistoryAdapter.ViewHolder target) {
    target.lblPNRNO = null;
    target.trainNameWithNumber = null;
    target.toStation = null;
    target.toStationCode = null;
    target.trainClass = null;
    target.coachNumber = null;
    target.totalFare = null;
    target.totalFareContainer = null;
    target.fromStation = null;
    target.fromStationCode = null;
    target.fromDateTime = null;
    target.chartStatus = null;
    target.bookingSeatContainer = null;
    target.horizontalScrollView = null;
    target.lastRefreshed = null;
    target.route = null;
    target.liveStatus = null;
    target.calendar = null;
    target.refundRules = null;
    target.alarm = null;
    target.sharePnr = null;
    target.deleteButton = null;
    target.expandCollapseContainer = null;
    target.expandCollapseIcon = null;
    target.toPlatformHalt = null;
    target.sourcePlatformHalt = null;
    target.toDateTime = null;
    target.travelDistance = null;
    target.coachLabel = null;
    target.refreshButton = null;
    target.previousContainer = null;
    target.previousUpcomingText = null;
    target.deletePrevious = null;
    target.deltePreviousButton = null;
    target.lastSync = null;
    target.platformContainer = null;
    target.pantryText = null;
    target.trainImage = null;
    target.sourcePlatformHint = null;
    target.destinationPlatformHint = null;
    target.viewList = null;
  }
}
