/*
 * Binds the view fields of CancelledTrains from a layout source and clears them again. inject
 * looks up each id through the Finder, casts the view to the field's type and stores it on the
 * target. Each lookup is a required one, so a missing id fails during injection instead of leaving
 * a null field. reset sets every field that inject assigns back to null.
 */
package com.ixvara.fragments;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class CancelledTrains$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.CancelledTrains target, Object source) {
    target.recyclerView = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.progressBar = (com.pnikosis.materialishprogress.ProgressWheel) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.errorText = (android.widget.TextView) finder.findRequiredView(source, R.id.errorText, "field 'errorText'");
    target.numberOfTrains = (android.widget.TextView) finder.findRequiredView(source, R.id.numberOfTrains, "field 'numberOfTrains'");
    target.datespinner = (android.widget.Spinner) finder.findRequiredView(source, R.id.datespinner, "field 'datespinner'");
    target.pgsText = (android.widget.TextView) finder.findRequiredView(source, R.id.progressText, "field 'pgsText'");
    target.Retry = (android.widget.Button) finder.findRequiredView(source, R.id.retry, "field 'Retry'");
    target.retryingTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.retryingTextView, "field 'retryingTextView'");
    // The progressBar id is looked up a second time, so the first list element is the same view
    // stored in progressBar. This is why showing or hiding the list also changes the busy check in
    // CancelledTrains.
    target.viewProgressList = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.progressBar, "viewProgressList"), 
        finder.findRequiredView(source, R.id.progressLayout, "viewProgressList"));
  }

  /**
   * Clears the same nine fields that inject sets.
   */
  public static void reset(com.ixvara.fragments.CancelledTrains target) {
    target.recyclerView = null;
    target.progressBar = null;
    target.errorText = null;
    target.numberOfTrains = null;
    target.datespinner = null;
    target.pgsText = null;
    target.Retry = null;
    target.retryingTextView = null;
    target.viewProgressList = null;
  }
}
