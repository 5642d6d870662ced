/*
 * Binds GridViewHolder's image, title and new-label fields to their views in an inflated grid
 * tile, and wires the tile's row view to onRowClick. ButterKnife.inject in the holder's
 * constructor reaches inject here, and reset clears the bound fields.
 */
package com.ixvara.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvara.indianrailways.R;

// Generated code from Butter Knife. Do not modify!
public class MainListAdapter$GridViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainListAdapter.GridViewHolder target, Object source) {
    target.imageView = (ImageView) finder.findRequiredView(source, R.id.image_icon, "field 'imageView'");
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.newtext = (TextView) finder.findRequiredView(source, R.id.new_text, "field 'newtext'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap calls onRowClick once.
    finder.<android.view.View>findRequiredView(source, R.id.row, "method 'onRowClick'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRowClick(p0);
        }
      });
  }

  public static void reset(MainListAdapter.GridViewHolder target) {
    target.imageView = null;
    target.title = null;
    target.newtext = null;
  }
}
