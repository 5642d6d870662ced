/*
 * Binds the toolbar, view pager and tab layout of CancelledTrainsBase through required Finder
 * lookups and casts, and reset sets those three fields back to null.
 */
package com.ixvara.fragments;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class CancelledTrainsBase$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.CancelledTrainsBase target, Object source) {
    target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.viewPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.tablayout = (android.support.design.widget.TabLayout) finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
  }

  public static void reset(com.ixvara.fragments.CancelledTrainsBase target) {
    target.toolbar = null;
    target.viewPager = null;
    target.tablayout = null;
  }
}
