/*
 * Binds PlatformTrainAdapter.ViewHolder.textView to the platform text1 view of a row, nulls it on
 * reset, and throws from inject if the row lacks that id.
 */
package com.ixvara.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

public class PlatformTrainAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PlatformTrainAdapter.ViewHolder target, Object source) {
    target.textView = (TextView) finder.findRequiredView(source, android.R.id.text1, "field 'textView'");
  }

  public static void reset(PlatformTrainAdapter.ViewHolder target) {
    target.textView = null;
  }
}
