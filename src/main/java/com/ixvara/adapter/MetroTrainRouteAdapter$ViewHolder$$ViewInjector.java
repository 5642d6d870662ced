/*
 * Binds MetroTrainRouteAdapter.ViewHolder's fare, time, interchange, stop-count and route-name
 * labels to their views by id, failing with the quoted field description when an id is absent;
 * reset nulls the same five fields.
 */
package com.ixvara.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

// Generated code from Butter Knife. Do not modify!
public class MetroTrainRouteAdapter$ViewHolder$$ViewInjector {
  /**
   * Fields are assigned in declaration order, and the first missing view stops injection before
   * later fields are set.
   */
  public static void inject(ButterKnife.Finder finder, MetroTrainRouteAdapter.ViewHolder target, Object source) {
    target.rupeeTextView = (TextView) finder.findRequiredView(source, R.id.rupeeTextView, "field 'rupeeTextView'");
    target.minTextView = (TextView) finder.findRequiredView(source, R.id.minTextView, "field 'minTextView'");
    target.interchangeTextView = (TextView) finder.findRequiredView(source, R.id.interchangeTextView, "field 'interchangeTextView'");
    target.StationTextView = (TextView) finder.findRequiredView(source, R.id.StationTextView, "field 'StationTextView'");
    target.routeNameTextView = (TextView) finder.findRequiredView(source, R.id.routeNameTextView, "field 'routeNameTextView'");
  }

  public static void reset(MetroTrainRouteAdapter.ViewHolder target) {
    target.rupeeTextView = null;
    target.minTextView = null;
    target.interchangeTextView = null;
    target.StationTextView = null;
    target.routeNameTextView = null;
  }
}
