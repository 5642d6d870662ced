/*
 * Binds the pager, toolbar and tab row of AboutIndianRailwaysBase: inject looks up each required
 * id in source, casts it to its widget type and stores it on the target, and reset sets all three
 * fields back to null.
 */
package com.ixvara.fragments;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

// Generated code from Butter Knife. Do not modify!
public class AboutIndianRailwaysBase$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutIndianRailwaysBase target, Object source) {
    target.viewPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.tablayout = (android.support.design.widget.TabLayout) finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
  }

  public static void reset(AboutIndianRailwaysBase target) {
    target.viewPager = null;
    target.toolbar = null;
    target.tablayout = null;
  }
}
