/*
 * Binds the nine view fields of CoachResultFragment to views found by id in a given source, and
 * clears them again. inject must run on an inflated coach_locator view before any field is read.
 * reset nulls the same fields so the fragment no longer holds them.
 */
package com.ixvara.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class CoachResultFragment$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails for a missing id, and each cast must match the
   * view's real type.
   */
  public static void inject(ButterKnife.Finder finder, final CoachResultFragment target, Object source) {
    target.searchLinear = finder.findRequiredView(source, R.id.search_linear, "field 'searchLinear'");
    target.toolbarLayout = finder.findRequiredView(source, R.id.toolbarLayout, "field 'toolbarLayout'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.searchResult = finder.findRequiredView(source, R.id.search_result, "field 'searchResult'");
    target.trainResult = finder.findRequiredView(source, R.id.train_result, "field 'trainResult'");
    target.listView = (RecyclerView) finder.findRequiredView(source, R.id.coach_listView, "field 'listView'");
    target.trainName = (TextView) finder.findRequiredView(source, R.id.train_nmbr_name, "field 'trainName'");
    target.from = (TextView) finder.findRequiredView(source, R.id.from, "field 'from'");
    target.to = (TextView) finder.findRequiredView(source, R.id.to, "field 'to'");
  }

  public static void reset(CoachResultFragment target) {
    target.searchLinear = null;
    target.toolbarLayout = null;
    target.toolbar = null;
    target.searchResult = null;
    target.trainResult = null;
    target.listView = null;
    target.trainName = null;
    target.from = null;
    target.to = null;
  }
}
