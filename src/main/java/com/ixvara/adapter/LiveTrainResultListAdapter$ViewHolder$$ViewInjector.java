/*
 * Assigns the row's leftText and rightText views to a LiveTrainResultListAdapter.ViewHolder and
 * fails if either id is missing. reset nulls both so the holder lets go of the row.
 */
package com.ixvara.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class LiveTrainResultListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.adapter.LiveTrainResultListAdapter.ViewHolder target, Object source) {
    target.leftText = (TextView) finder.findRequiredView(source, R.id.leftText, "field 'leftText'");
    target.rightText = (TextView) finder.findRequiredView(source, R.id.rightText, "field 'rightText'");
  }

  public static void reset(com.ixvara.adapter.LiveTrainResultListAdapter.ViewHolder target) {
    target.leftText = null;
    target.rightText = null;
  }
}
