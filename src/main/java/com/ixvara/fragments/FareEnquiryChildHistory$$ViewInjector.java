/*
 * Binds the history fragment's recycler view from the layout, failing with the field description
 * if the view is missing; reset sets the field back to null.
 */
package com.ixvara.fragments;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class FareEnquiryChildHistory$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.FareEnquiryChildHistory target, Object source) {
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
  }

  public static void reset(com.ixvara.fragments.FareEnquiryChildHistory target) {
    target.recyclerView = null;
  }
}
