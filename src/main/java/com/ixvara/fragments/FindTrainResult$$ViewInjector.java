/*
 * Binds the views of a FindTrainResult layout to the fragment's fields, and later clears them.
 * inject looks up each view by resource id in the given source and casts it to the field's type.
 * reset sets the same fields back to null. inject must therefore run before any field is used, and
 * reset only after the views are discarded.
 */
package com.ixvara.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FindTrainResult$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted description when the id
   * is absent. Every listed id must therefore exist in the layout passed as source.
   */
  public static void inject(ButterKnife.Finder finder, final FindTrainResult target, Object source) {
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.no_records_text = (TextView) finder.findRequiredView(source, R.id.no_records_text, "field 'no_records_text'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // The progressBar view is also the first entry of viewProgressList below, so both references
    // point at the same view.
    target.progressBar = (ProgressWheel) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.sourceDestination = (TextView) finder.findRequiredView(source, R.id.sourceDestination, "field 'sourceDestination'");
    target.date = (TextView) finder.findRequiredView(source, R.id.date, "field 'date'");
    target.extraDataContainer = finder.findRequiredView(source, R.id.extraDataContainer, "field 'extraDataContainer'");
    // The pgsText field is filled from the progressText id and Retry from the retry id; here the
    // field names and id names differ.
    target.pgsText = (TextView) finder.findRequiredView(source, R.id.progressText, "field 'pgsText'");
    target.Retry = (Button) finder.findRequiredView(source, R.id.retry, "field 'Retry'");
    target.retryingTextView = (TextView) finder.findRequiredView(source, R.id.retryingTextView, "field 'retryingTextView'");
    target.departureContainer = finder.findRequiredView(source, R.id.departureContainer, "field 'departureContainer'");
    target.viewProgressList = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.progressBar, "viewProgressList"),
        finder.findRequiredView(source, R.id.progressLayout, "viewProgressList"));
    // List order matters. sortButtons and imageArrows are index-aligned: position 0 is departure,
    // 1 arrival, 2 travel and 3 fare in both lists.
    target.sortButtons = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.departureButton, "sortButtons"),
        finder.findRequiredView(source, R.id.arrivalButton, "sortButtons"),
        finder.findRequiredView(source, R.id.travelButton, "sortButtons"),
        finder.findRequiredView(source, R.id.fareButton, "sortButtons"));
    target.imageArrows = ButterKnife.Finder.listOf(
        (ImageView) finder.findRequiredView(source, R.id.departureArrow, "imageArrows"),
        (ImageView) finder.findRequiredView(source, R.id.arrivalArrow, "imageArrows"),
        (ImageView) finder.findRequiredView(source, R.id.travelArrow, "imageArrows"),
        (ImageView) finder.findRequiredView(source, R.id.fareArrow, "imageArrows"));
  }

  /**
   * Nulls every field that inject set, including the three lists, so the fragment holds no view
   * references afterwards.
   */
  public static void reset(FindTrainResult target) {
    target.recyclerView = null;
    target.no_records_text = null;
    target.toolbar = null;
    target.progressBar = null;
    target.sourceDestination = null;
    target.date = null;
    target.extraDataContainer = null;
    target.pgsText = null;
    target.Retry = null;
    target.retryingTextView = null;
    target.departureContainer = null;
    target.viewProgressList = null;
    target.sortButtons = null;
    target.imageArrows = null;
  }
}
