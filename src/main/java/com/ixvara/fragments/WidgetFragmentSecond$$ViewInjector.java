/*
 * Binds WidgetFragmentSecond's imageView from a layout source through ButterKnife's Finder,
 * failing if the id is absent; reset clears it to null.
 */
package com.ixvara.fragments;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class WidgetFragmentSecond$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, WidgetFragmentSecond target, Object source) {
		target.imageView = ((ImageView) finder.findRequiredView(source, R.id.imageView, "field 'imageView'"));
	}

	public static void reset(WidgetFragmentSecond target) {
		target.imageView = null;
	}
}
