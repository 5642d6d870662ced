/*
 * Binds the PnrResult fragment's view fields to views found by id in the given source, and clears
 * them again. Every lookup uses findRequiredView, so a layout missing any of these ids fails
 * during inject rather than leaving a null field, and reset nulls all five fields.
 */
package com.ixvara.fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class PnrResult$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.PnrResult target, Object source) {
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.retryingTextView = (TextView) finder.findRequiredView(source, R.id.retryingTextView, "field 'retryingTextView'");
    target.pgsText = (TextView) finder.findRequiredView(source, R.id.progressText, "field 'pgsText'");
    target.Retry = (Button) finder.findRequiredView(source, R.id.retry, "field 'Retry'");
    // The progress bar and its surrounding layout are grouped into one list so PnrResult can show
    // or hide both with a single loop.
    target.viewProgressList = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.progressBar, "viewProgressList"),
        finder.findRequiredView(source, R.id.progressLayout, "viewProgressList")
    );
  }

  public static void reset(com.ixvara.fragments.PnrResult target) {
    target.recyclerView = null;
    target.retryingTextView = null;
    target.pgsText = null;
    target.Retry = null;
    target.viewProgressList = null;
  }
}
