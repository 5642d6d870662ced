/*
 * Binds the close image of AbbreviationsIRCTC: inject looks up the required view id in source and
 * stores it on the target, and reset sets that field back to null.
 */
package com.ixvara.fragments;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

// Generated code from Butter Knife. Do not modify!
public class AbbreviationsIRCTC$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AbbreviationsIRCTC target, Object source) {
    target.closeabbrivations = (android.widget.ImageView) finder.findRequiredView(source, R.id.closeabbrivations, "field 'closeabbrivations'");
  }

  public static void reset(AbbreviationsIRCTC target) {
    target.closeabbrivations = null;
  }
}
