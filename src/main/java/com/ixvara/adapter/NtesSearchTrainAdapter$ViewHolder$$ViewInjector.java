/*
 * Binds the fourteen view fields of NtesSearchTrainAdapter.ViewHolder to children of an inflated
 * train row, and clears them again. inject looks up each field by resource id through the
 * ButterKnife finder and casts it to the field's widget type. reset sets the same fields back to
 * null. ButterKnife.inject in the holder's constructor is what reaches this class.
 */
package com.ixvara.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class NtesSearchTrainAdapter$ViewHolder$$ViewInjector {
  /**
   * This must finish before the ViewHolder constructor attaches listeners to the today, tomorrow,
   * yesterday and delete views, so the constructor calls ButterKnife.inject first. If the row
   * layout lacks one of the ids, findRequiredView throws an error that names the field from the
   * description string.
   */
  public static void inject(ButterKnife.Finder finder, final NtesSearchTrainAdapter.ViewHolder target, Object source) {
    target.trainNumberWithName = (TextView) finder.findRequiredView(source, R.id.trainNumberWithName, "field 'trainNumberWithName'");
    target.trainTypeImage = (ImageView) finder.findRequiredView(source, R.id.trainTypeImage, "field 'trainTypeImage'");
    target.deptime = (TextView) finder.findRequiredView(source, R.id.deptime, "field 'deptime'");
    target.textview_departure = (TextView) finder.findRequiredView(source, R.id.textview_departure, "field 'textview_departure'");
    target.arrtime = (TextView) finder.findRequiredView(source, R.id.arrtime, "field 'arrtime'");
    target.textview_arrival = (TextView) finder.findRequiredView(source, R.id.textview_arrival, "field 'textview_arrival'");
    target.pantry = (TextView) finder.findRequiredView(source, R.id.pantry, "field 'pantry'");
    target.pantryPicture = (ImageView) finder.findRequiredView(source, R.id.pantryPicture, "field 'pantryPicture'");
    target.sunmonLayout = (LinearLayout) finder.findRequiredView(source, R.id.sunmonLayout, "field 'sunmonLayout'");
    target.yesterdayTextView = (TextView) finder.findRequiredView(source, R.id.yesterdayTextView, "field 'yesterdayTextView'");
    target.todayTextView = (TextView) finder.findRequiredView(source, R.id.todayTextView, "field 'todayTextView'");
    target.tomorrowTextView = (TextView) finder.findRequiredView(source, R.id.tomorrowTextView, "field 'tomorrowTextView'");
    // container is declared as a plain View in the holder, so no cast is needed.
    target.container = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.deleteEntry = (ImageView) finder.findRequiredView(source, R.id.deleteEntry, "field 'deleteEntry'");
  }

  /**
   * Nulls the same fourteen fields. After this, a bind on the holder would fail at its first view
   * access.
   */
  public static void reset(NtesSearchTrainAdapter.ViewHolder target) {
    target.trainNumberWithName = null;
    target.trainTypeImage = null;
    target.deptime = null;
    target.textview_departure = null;
    target.arrtime = null;
    target.textview_arrival = null;
    target.pantry = null;
    target.pantryPicture = null;
    target.sunmonLayout = null;
    target.yesterdayTextView = null;
    target.todayTextView = null;
    target.tomorrowTextView = null;
    target.container = null;
    target.deleteEntry = null;
  }
}
