/*
 * Binds CoachLocatorHistory's list and empty-history label by id, failing with the field name when
 * either view is missing. reset clears both fields so the fragment drops its view references.
 */
package com.ixvara.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class CoachLocatorHistory$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CoachLocatorHistory target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.no_history, "field 'noHistory'");
    target.noHistory = (TextView) view;
  }

  public static void reset(CoachLocatorHistory target) {
    target.recyclerView = null;
    target.noHistory = null;
  }
}
