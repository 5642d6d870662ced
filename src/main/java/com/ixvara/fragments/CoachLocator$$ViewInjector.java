/*
 * Binds the coach-locator fragment's view fields to views found in a source by resource id,
 * attaches a click listener to the search and voice buttons, and clears the fields again. inject
 * must run once the layout is inflated, because every lookup is required. reset nulls each field
 * inject assigned. The progress bar id is looked up twice, once for its own field and once as the
 * first entry of the progress view list, so both refer to the same view.
 */
package com.ixvara.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class CoachLocator$$ViewInjector {
  /**
   * Each lookup passes a description naming the field or method it serves, and the finder uses it
   * in the error when a view is absent. A cast follows each lookup, so an id that points at a
   * different widget type fails here with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final CoachLocator target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressbar'");
    target.progressbar = (ProgressWheel) view;
    view = finder.findRequiredView(source, R.id.coach_listView, "field 'listView'");
    target.listView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.search_result, "field 'searchResult'");
    target.searchResult = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.train_result, "field 'trainResult'");
    target.trainResult = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = (TextView) view;
    view = finder.findRequiredView(source, R.id.to, "field 'to'");
    target.to = (TextView) view;
    view = finder.findRequiredView(source, R.id.train_nmbr_name, "field 'trainName'");
    target.trainName = (TextView) view;
    view = finder.findRequiredView(source, R.id.internet_message, "field 'internetMessage'");
    target.internetMessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.autoComplete, "field 'textView'");
    target.textView = (AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.progressText, "field 'pgsText'");
    target.pgsText = (TextView) view;
    view = finder.findRequiredView(source, R.id.retry, "field 'Retry'");
    target.Retry = (Button) view;
    view = finder.findRequiredView(source, R.id.retryingTextView, "field 'retryingTextView'");
    target.retryingTextView = (TextView) view;
    // Each button gets its own listener object holding the target, and neither listener is kept in
    // a field, so reset has nothing of them to clear.
    view = finder.findRequiredView(source, R.id.btnSEARCH, "method 'onClick'");
    view.setOnClickListener(new SearchButtonClickListener(target));
    view = finder.findRequiredView(source, R.id.calc_clear_txt_Prise, "method 'onClick'");
    view.setOnClickListener(new VoiceButtonClickListener(target));
    target.viewProgressList = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.progressBar, "viewProgressList"),
        finder.findRequiredView(source, R.id.progressLayout, "viewProgressList")
    );
  }

  public static void reset(CoachLocator target) {
    target.progressbar = null;
    target.listView = null;
    target.searchResult = null;
    target.trainResult = null;
    target.from = null;
    target.to = null;
    target.trainName = null;
    target.internetMessage = null;
    target.textView = null;
    target.pgsText = null;
    target.Retry = null;
    target.retryingTextView = null;
    target.viewProgressList = null;
  }
}
