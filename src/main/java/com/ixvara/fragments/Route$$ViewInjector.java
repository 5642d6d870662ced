/*
 * Copies views found in a source into the fields of a Route and clears them again. inject looks up
 * each id as a required view and casts it to the field's type, and reset sets the same four fields
 * back to null.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class Route$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.Route target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressText, "field 'pgsText'");
    target.pgsText = (TextView) view;
    view = finder.findRequiredView(source, R.id.retry, "field 'Retry'");
    target.Retry = (Button) view;
    view = finder.findRequiredView(source, R.id.retryingTextView, "field 'retryingTextView'");
    target.retryingTextView = (TextView) view;
    // The list holds the progress bar first and then the progress layout, which Route shows and
    // hides together.
    target.viewProgressList = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.progressBar, "viewProgressList"), 
        finder.findRequiredView(source, R.id.progressLayout, "viewProgressList"));
  }

  public static void reset(com.ixvara.fragments.Route target) {
    target.pgsText = null;
    target.Retry = null;
    target.retryingTextView = null;
    target.viewProgressList = null;
  }
}
