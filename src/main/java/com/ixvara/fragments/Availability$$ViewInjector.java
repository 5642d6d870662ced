/*
 * Binds the Availability fragment's annotated view fields to views found in a layout source, and
 * clears them again. Each lookup goes through the finder's required-view call, so a missing id
 * fails there; reset nulls the same four fields so the fragment stops holding the views.
 */
package com.ixvara.fragments;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class Availability$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.Availability target, Object source) {
    target.pgsText = (android.widget.TextView) finder.findRequiredView(source, R.id.progressText, "field 'pgsText'");
    target.Retry = (android.widget.Button) finder.findRequiredView(source, R.id.retry, "field 'Retry'");
    target.retryingTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.retryingTextView, "field 'retryingTextView'");
    // The list holds the progress bar first and the progress layout second, in the order of the
    // ids in the annotation.
    target.viewProgressList = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.progressBar, "viewProgressList"), finder.findRequiredView(source, R.id.progressLayout, "viewProgressList"));
  }

  public static void reset(com.ixvara.fragments.Availability target) {
    target.pgsText = null;
    target.Retry = null;
    target.retryingTextView = null;
    target.viewProgressList = null;
  }
}
