/*
 * Binds and clears the progress row's container: inject looks up the required view by id in source
 * and stores it on the holder, and reset sets it back to null.
 */
package com.ixvara.adapter;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class FindTrainResultAdapter$ProgressViewHolder$$ViewInjector
{
  public static void inject(final ButterKnife.Finder finder, final FindTrainResultAdapter.ProgressViewHolder holder, Object source)
  {
    holder.container = finder.findRequiredView(source, R.id.container, "field 'container'");
  }
  
  public static void reset(FindTrainResultAdapter.ProgressViewHolder holder)
  {
    holder.container = null;
  }
}
