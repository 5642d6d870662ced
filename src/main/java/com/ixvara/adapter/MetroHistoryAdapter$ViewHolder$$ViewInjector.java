/*
 * Binds MetroHistoryAdapter.ViewHolder's station-name label to its view and clears it in reset;
 * inject fails with the quoted description if the inflated row lacks stationNameTextView.
 */
package com.ixvara.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

// Generated code from Butter Knife. Do not modify!
public class MetroHistoryAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MetroHistoryAdapter.ViewHolder target, Object source) {
    target.stationNameTextView = (TextView) finder.findRequiredView(source, R.id.stationNameTextView, "field 'stationNameTextView'");
  }

  public static void reset(MetroHistoryAdapter.ViewHolder target) {
    target.stationNameTextView = null;
  }
}
