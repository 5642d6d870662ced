/*
 * Binds the tab strip to the FindTrain field, and clears it when the views are released.
 */
package com.ixvara.fragments;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

// Generated code from Butter Knife. Do not modify!
public class FindTrain$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindTrain target, Object source) {
    target.tablayout = (android.support.design.widget.TabLayout) finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
  }

  public static void reset(FindTrain target) {
    target.tablayout = null;
  }
}
