/*
 * Binds WidgetFragmentFirst's pager, dot indicator and toolbar to views from a layout source
 * through ButterKnife's Finder; reset nulls all three.
 */
package com.ixvara.fragments;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class WidgetFragmentFirst$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, WidgetFragmentFirst target, Object source) {
		target.viewPager = ((ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"));
		View view;
		// dotIndicator is kept as a plain View, so no cast is applied.
		target.dotIndicator = view = finder.findRequiredView(source, R.id.dotIndicator, "field 'dotIndicator'");
		target.toolbar = ((Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"));
	}

	public static void reset(WidgetFragmentFirst target) {
		target.viewPager = null;
		target.dotIndicator = null;
		target.toolbar = null;
	}
}
