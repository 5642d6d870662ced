/*
 * Binds the six view fields of SearchTrainsHistoryAdapter.ViewHolder to children of an inflated
 * history row by resource id, casting each to TextView except btnDELETE, which stays a plain View.
 * reset nulls them again. inject is reached through ButterKnife.inject in the holder's
 * constructor, and findRequiredView throws with the field's description if the row lacks an id.
 */
package com.ixvara.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class SearchTrainsHistoryAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchTrainsHistoryAdapter.ViewHolder target, Object source) {
    target.from = (TextView) finder.findRequiredView(source, R.id.from, "field 'from'");
    target.to = (TextView) finder.findRequiredView(source, R.id.to, "field 'to'");
    target.btnDELETE = finder.findRequiredView(source, R.id.btnDELETE, "field 'btnDELETE'");
    target.trainClassLabel = (TextView) finder.findRequiredView(source, R.id.trainClassLabel, "field 'trainClassLabel'");
    target.trainClass = (TextView) finder.findRequiredView(source, R.id.trainClass, "field 'trainClass'");
    target.trainDate = (TextView) finder.findRequiredView(source, R.id.trainDate, "field 'trainDate'");
  }

  public static void reset(SearchTrainsHistoryAdapter.ViewHolder target) {
    target.from = null;
    target.to = null;
    target.btnDELETE = null;
    target.trainClassLabel = null;
    target.trainClass = null;
    target.trainDate = null;
  }
}
