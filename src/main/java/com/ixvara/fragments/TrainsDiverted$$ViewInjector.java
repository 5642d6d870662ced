/*
 * Binds TrainsDiverted's view fields to views found in source, and clears them again. inject looks
 * up each id with findRequiredView, casts the view to the field's type and assigns it. reset sets
 * every one of those fields back to null. inject has to run before the fragment uses any of these
 * fields, because until then they are all null.
 */
package com.ixvara.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.ixvara.indianrailways.R;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Binds the injected fields of TrainsDiverted to views in source. findRequiredView fails when
 * an id is absent, so every id here must exist in the layout.
 */
public class TrainsDiverted$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final TrainsDiverted target, Object source) {
		View view;
		target.recyclerView = ((RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"));
		target.progressBar = ((ProgressWheel) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"));
		target.errorText = ((TextView) finder.findRequiredView(source, R.id.errorText, "field 'errorText'"));
		target.numberOfTrains = ((TextView) finder.findRequiredView(source, R.id.numberOfTrains, "field 'numberOfTrains'"));
		target.datespinner = ((Spinner) finder.findRequiredView(source, R.id.datespinner, "field 'datespinner'"));
		// The pgsText field is bound to the progressText id, so the field name and the id differ
		// here.
		target.pgsText = ((TextView) finder.findRequiredView(source, R.id.progressText, "field 'pgsText'"));
		target.Retry = ((Button) finder.findRequiredView(source, R.id.retry, "field 'Retry'"));
		target.retryingTextView = ((TextView) finder.findRequiredView(source, R.id.retryingTextView, "field 'retryingTextView'"));
		target.adLayout = ((AdView) finder.findRequiredView(source, R.id.adView, "field 'adLayout'"));
		// progressBar is looked up a second time, so the same view is both the progressBar field
		// and the first entry of viewProgressList, ahead of progressLayout.
		view = finder.findRequiredView(source, R.id.progressBar, "viewProgressList");
		target.viewProgressList = ButterKnife.Finder.listOf(view
		, finder.findRequiredView(source, R.id.progressLayout, "viewProgressList")
		);
	}

	/**
	 * Clears each field that inject assigns, including the list, so the fragment keeps no view
	 * references after reset.
	 */
	public static void reset(TrainsDiverted target) {
		target.recyclerView = null;
		target.progressBar = null;
		target.errorText = null;
		target.numberOfTrains = null;
		target.datespinner = null;
		target.pgsText = null;
		target.Retry = null;
		target.retryingTextView = null;
		target.adLayout = null;
		target.viewProgressList = null;
	}
}
