/*
 * Binds RailBudget's progressWheel to the required view with id progressBar in the source, and
 * reset sets it back to null.
 */
package com.ixvara.fragments;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class RailBudget$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.RailBudget target, Object source) {
    target.progressWheel = (ProgressWheel) finder.findRequiredView(source, R.id.progressBar, "field 'progressWheel'");
  }

  public static void reset(com.ixvara.fragments.RailBudget target) {
    target.progressWheel = null;
  }
}
