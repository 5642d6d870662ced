/*
 * Binds the view fields of a LiveTrainForumResult to views looked up by id, and clears them again.
 * inject finds each required view through the ButterKnife Finder, casts it to the field's type and
 * assigns it, then attaches a LiveTrainForumClickListener for the target to the getLiveStatus
 * view. reset sets the same ten fields back to null.
 */
package com.ixvara.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class LiveTrainForumResult$$ViewInjector {
  /**
   * source is whatever the Finder searches, such as the fragment's inflated root. findRequiredView
   * fails with an error carrying the given description when an id is absent, so the layout must
   * contain every one of these ids. A view of another type throws ClassCastException at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final LiveTrainForumResult target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.progressBar = (ProgressWheel) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.includedProgressBar = (ProgressWheel) finder.findRequiredView(source, R.id.includedProgressBar, "field 'includedProgressBar'");
    target.includedErrorText = (TextView) finder.findRequiredView(source, R.id.includedErrorText, "field 'includedErrorText'");
    target.liveContainer = finder.findRequiredView(source, R.id.liveContainer, "field 'liveContainer'");
    target.dateSpinner = (Spinner) finder.findRequiredView(source, R.id.dateSpinner, "field 'dateSpinner'");
    target.stationsSpinner = (Spinner) finder.findRequiredView(source, R.id.stationsSpinner, "field 'stationsSpinner'");
    target.errorText = (TextView) finder.findRequiredView(source, R.id.errorText, "field 'errorText'");
    target.messageDataText = (TextView) finder.findRequiredView(source, R.id.messageDataText, "field 'messageDataText'");
    // The getLiveStatus view is kept in no field; only its click listener is set, and the
    // description string names onViewsClicked as its handler.
    finder.<android.view.View>findRequiredView(source, R.id.getLiveStatus, "method 'onViewsClicked'")
      .setOnClickListener(
        new LiveTrainForumClickListener(target));
  }

  /**
   * Leaves the getLiveStatus click listener in place and only drops the field references.
   */
  public static void reset(LiveTrainForumResult target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.includedProgressBar = null;
    target.includedErrorText = null;
    target.liveContainer = null;
    target.dateSpinner = null;
    target.stationsSpinner = null;
    target.errorText = null;
    target.messageDataText = null;
  }
}
