/*
 * Stores the eTicket TextView of an EmailIrctcAdapter drop-down row into its holder on inject, and
 * nulls that field on reset.
 */
package com.ixvara.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class EmailIrctcAdapter$DropDownViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.adapter.EmailIrctcAdapter.DropDownViewHolder target, Object source) {
    target.eTicket = (TextView) finder.findRequiredView(source, R.id.eTicket, "field 'eTicket'");
  }

  public static void reset(com.ixvara.adapter.EmailIrctcAdapter.DropDownViewHolder target) {
    target.eTicket = null;
  }
}
