/*
 * Binds the view pager, message text and tab layout of CoachFindPosition by id into the target's
 * fields. reset sets them back to null so they no longer refer to the views.
 */
package com.ixvara.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class CoachFindPosition$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CoachFindPosition target, Object source) {
    target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.messageText = (TextView) finder.findRequiredView(source, R.id.messageText, "field 'messageText'");
    target.tabLayout = (TabLayout) finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'");
  }

  public static void reset(CoachFindPosition target) {
    target.viewPager = null;
    target.messageText = null;
    target.tabLayout = null;
  }
}
