/*
 * Binds the views of an inflated live-station layout to a LiveStationForm's fields and wires its
 * search button to the form. It also releases those references again. inject must run on the
 * inflated layout before any bound field is read, and reset nulls every field that inject
 * assigned.
 */
package com.ixvara.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvara.indianrailways.R;
import com.solvoza.notificationlist.utils.ClearableAutoCompleteTextView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class LiveStationForm$$ViewInjector {
  /**
   * Each lookup throws if the id is missing from source, and the quoted description names the
   * field in that error. Each cast assumes the layout declares that exact view type.
   */
  public static void inject(ButterKnife.Finder finder, final LiveStationForm target, Object source) {
    target.numberOfTrains = (TextView) finder.findRequiredView(source, R.id.numberOfTrains, "field 'numberOfTrains'");
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.progressBar = (ProgressWheel) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.errorText = (TextView) finder.findRequiredView(source, R.id.errorText, "field 'errorText'");
    target.stationTrainText = (TextView) finder.findRequiredView(source, R.id.stationTrainText, "field 'stationTrainText'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.pgsText = (TextView) finder.findRequiredView(source, R.id.progressText, "field 'pgsText'");
    target.Retry = (Button) finder.findRequiredView(source, R.id.retry, "field 'Retry'");
    target.stationSearch = (ClearableAutoCompleteTextView) finder.findRequiredView(source, R.id.stationSearch, "field 'stationSearch'");
    target.retryingTextView = (TextView) finder.findRequiredView(source, R.id.retryingTextView, "field 'retryingTextView'");
    View view;
    // The search button is not stored in a field. Its clicks go to onViewsClicked through a
    // listener that collapses rapid repeated clicks into one.
    view = finder.findRequiredView(source, R.id.getTrains, "method 'onViewsClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewsClicked(p0);
        }
      });
    // The progress wheel is looked up a second time so that it and its surrounding layout can be
    // shown or hidden together as one list.
    target.viewProgressList = ButterKnife.Finder.listOf(finder.findRequiredView(source, R.id.progressBar, "viewProgressList"), finder.findRequiredView(source, R.id.progressLayout, "viewProgressList"));
  }

  /**
   * Drops every view reference taken by inject, so the form keeps no stale views once its layout
   * is released.
   */
  public static void reset(LiveStationForm target) {
    target.numberOfTrains = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.errorText = null;
    target.stationTrainText = null;
    target.toolbar = null;
    target.pgsText = null;
    target.Retry = null;
    target.stationSearch = null;
    target.retryingTextView = null;
    target.viewProgressList = null;
  }
}
