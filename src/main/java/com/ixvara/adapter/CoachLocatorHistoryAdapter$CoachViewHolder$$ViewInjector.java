/*
 * Stores the three text views of a coach history row into a
 * CoachLocatorHistoryAdapter.CoachViewHolder and routes two clicks to it. inject assigns from, to
 * and trainName by resource id. The trainname id feeds the trainName field. It then sets listeners
 * on the btnDELETE and row views that call target.onClick. reset nulls only the three text fields.
 */
package com.ixvara.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class CoachLocatorHistoryAdapter$CoachViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.adapter.CoachLocatorHistoryAdapter.CoachViewHolder target, Object source) {
    target.from = (TextView) finder.findRequiredView(source, R.id.from, "field 'from'");
    target.to = (TextView) finder.findRequiredView(source, R.id.to, "field 'to'");
    target.trainName = (TextView) finder.findRequiredView(source, R.id.trainname, "field 'trainName'");
    // The delete button and the row both forward to the same target.onClick, which tells them
    // apart by view id. DebouncingOnClickListener ignores further clicks that arrive too close
    // together.
    finder.<android.view.View>findRequiredView(source, R.id.btnDELETE, "method 'onClick'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    finder.<android.view.View>findRequiredView(source, R.id.row, "method 'onClick'").setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * The two click listeners stay on their views. Only the field references are dropped.
   */
  public static void reset(com.ixvara.adapter.CoachLocatorHistoryAdapter.CoachViewHolder target) {
    target.from = null;
    target.to = null;
    target.trainName = null;
  }
}
