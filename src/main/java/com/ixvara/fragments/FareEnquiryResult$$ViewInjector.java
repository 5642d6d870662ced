/*
 * Binds the result screen's progress text, Retry button and retrying text, plus a list of the
 * progress wheel and its layout in that order; findRequiredView fails with the given description
 * when a view is missing, and reset sets every binding back to null.
 */
package com.ixvara.fragments;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class FareEnquiryResult$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.FareEnquiryResult target, Object source) {
    target.pgsText = (TextView) finder.findRequiredView(source, R.id.progressText, "field 'pgsText'");
    target.Retry = (Button) finder.findRequiredView(source, R.id.retry, "field 'Retry'");
    target.retryingTextView = (TextView) finder.findRequiredView(source, R.id.retryingTextView, "field 'retryingTextView'");
    target.viewProgressList = ButterKnife.Finder.listOf(finder.findRequiredView(source, R.id.progressBar, "viewProgressList"), finder.findRequiredView(source, R.id.progressLayout, "viewProgressList"));
  }

  public static void reset(com.ixvara.fragments.FareEnquiryResult target) {
    target.pgsText = null;
    target.Retry = null;
    target.retryingTextView = null;
    target.viewProgressList = null;
  }
}
