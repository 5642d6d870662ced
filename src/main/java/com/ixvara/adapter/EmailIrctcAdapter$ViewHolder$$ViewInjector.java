/*
 * Stores the stationNameAndCode TextView of an EmailIrctcAdapter closed-view row into its holder
 * on inject, and nulls that field on reset.
 */
package com.ixvara.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class EmailIrctcAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.adapter.EmailIrctcAdapter.ViewHolder target, Object source) {
    target.stationNameAndCode = (TextView) finder.findRequiredView(source, R.id.stationNameAndCode, "field 'stationNameAndCode'");
  }

  public static void reset(com.ixvara.adapter.EmailIrctcAdapter.ViewHolder target) {
    target.stationNameAndCode = null;
  }
}
