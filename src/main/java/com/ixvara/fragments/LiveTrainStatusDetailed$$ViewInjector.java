/*
 * Binds the fragment's view fields to views in its layout by resource id, and clears them again.
 * inject runs when ButterKnife.inject is called with the fragment and its inflated root. It
 * assigns each required view to its field and builds the two-view progress list. reset sets the
 * same fields back to null.
 */
package com.ixvara.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class LiveTrainStatusDetailed$$ViewInjector {
  /**
   * Each lookup is required, so an id missing from the layout fails here. The error text names the
   * field it was meant for.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.LiveTrainStatusDetailed target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.subtitle = (TextView) finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.no_records_text = (TextView) finder.findRequiredView(source, R.id.no_records_text, "field 'no_records_text'");
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.progressBar = (ProgressWheel) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.includedErrorText = (TextView) finder.findRequiredView(source, R.id.includedErrorText, "field 'includedErrorText'");
    target.pgsText = (TextView) finder.findRequiredView(source, R.id.progressText, "field 'pgsText'");
    target.Retry = (Button) finder.findRequiredView(source, R.id.retry, "field 'Retry'");
    target.retryingTextView = (TextView) finder.findRequiredView(source, R.id.retryingTextView, "field 'retryingTextView'");
    // progressBar is looked up a second time so that it is both its own field and the first entry
    // of the list that the show/hide helpers toggle.
    target.viewProgressList = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.progressBar, "viewProgressList"), 
        finder.findRequiredView(source, R.id.progressLayout, "viewProgressList"));
  }

  /**
   * Nulls every field that inject set, viewProgressList included, so the fragment no longer holds
   * the bound views.
   */
  public static void reset(com.ixvara.fragments.LiveTrainStatusDetailed target) {
    target.toolbar = null;
    target.subtitle = null;
    target.no_records_text = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.includedErrorText = null;
    target.pgsText = null;
    target.Retry = null;
    target.retryingTextView = null;
    target.viewProgressList = null;
  }
}
