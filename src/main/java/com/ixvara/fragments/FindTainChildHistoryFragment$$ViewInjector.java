/*
 * Binds the history list's RecyclerView to the fragment's field, and clears it when the views are
 * released.
 */
package com.ixvara.fragments;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

// Generated code from Butter Knife. Do not modify!
public class FindTainChildHistoryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindTainChildHistoryFragment target, Object source) {
    target.recyclerView = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
  }

  public static void reset(FindTainChildHistoryFragment target) {
    target.recyclerView = null;
  }
}
