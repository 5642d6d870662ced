/*
 * Binds the fragment's view fields to views found by ID in the given source and routes clicks on
 * the search button to the fragment's onViewsClicked. reset nulls the same fields so the fragment
 * no longer holds those views.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvara.indianrailways.R;

public class LiveTrainForm$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.LiveTrainForm target, Object source) {
    // The last argument names the binding, so a missing view fails with a message that says which
    // field could not be bound.
    target.trainsSearch = (com.solvoza.notificationlist.utils.ClearableAutoCompleteTextView) finder.findRequiredView(source, R.id.trainsSearch, "field 'trainsSearch'");
    target.progressBar = (com.pnikosis.materialishprogress.ProgressWheel) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.errorText = (TextView) finder.findRequiredView(source, R.id.errorText, "field 'errorText'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    View view;
    view = finder.findRequiredView(source, R.id.searchTrains, "method 'onViewsClicked'");
    // The debouncing listener drops a quick repeat tap, so one press starts one search.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewsClicked(clickedView);
        }
      });
  }

  /**
   * Clears only the field bindings. The click listener set in inject stays on the view.
   */
  public static void reset(com.ixvara.fragments.LiveTrainForm target) {
    target.trainsSearch = null;
    target.progressBar = null;
    target.errorText = null;
    target.recyclerView = null;
    target.toolbar = null;
  }
}
