/*
 * Binds the views that the Search fragment declares for injection: inject looks up each resource
 * id in the given source through ButterKnife's finder and assigns the typed field, and reset
 * clears the same five fields.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class Search$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.Search target, Object source) {
    target.progressBar = (ProgressWheel) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.pgsText = (TextView) finder.findRequiredView(source, R.id.progressText, "field 'pgsText'");
    target.Retry = (Button) finder.findRequiredView(source, R.id.retry, "field 'Retry'");
    target.retryingTextView = (TextView) finder.findRequiredView(source, R.id.retryingTextView, "field 'retryingTextView'");
    // The list pairs the progressBar view, which also has its own field, with progressLayout, so
    // both can be shown or hidden together; findRequiredView fails if either id is missing from
    // the source.
    target.viewProgressList = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.progressBar, "viewProgressList"),
        finder.<View>findRequiredView(source, R.id.progressLayout, "viewProgressList"));
  }

  public static void reset(com.ixvara.fragments.Search target) {
    target.progressBar = null;
    target.pgsText = null;
    target.Retry = null;
    target.retryingTextView = null;
    target.viewProgressList = null;
  }
}
