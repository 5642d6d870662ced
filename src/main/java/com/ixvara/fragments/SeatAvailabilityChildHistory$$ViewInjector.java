/*
 * Binds the recycler view of a SeatAvailabilityChildHistory from a source by its id, and reset
 * clears that one field back to null.
 */
package com.ixvara.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class SeatAvailabilityChildHistory$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.SeatAvailabilityChildHistory target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(com.ixvara.fragments.SeatAvailabilityChildHistory target) {
    target.recyclerView = null;
  }
}
