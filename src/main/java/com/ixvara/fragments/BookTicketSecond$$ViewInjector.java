/*
 * Binds the BookTicketSecond fragment's toolbar, hint container and passenger list to views from
 * its layout. It also attaches click listeners to the add-passenger and book buttons. `inject`
 * runs after the layout exists, and `reset` clears only the three view fields.
 */
package com.ixvara.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class BookTicketSecond$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.BookTicketSecond target, Object source) {
    View view;
    // `findRequiredView` fails if the id is missing from the source, and the quoted description is
    // used only in that error message.
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.hintsContainer = finder.findRequiredView(source, R.id.hintsContainer, "field 'hintsContainer'");
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    // One `view` local is reused for both buttons. Each button gets its own listener object built
    // around the target fragment.
    view = finder.findRequiredView(source, R.id.addNewPassenger, "method 'onViewsClicked'");
    view.setOnClickListener(
      new BookTicketSecondClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.book, "method 'onViewsClicked'");
    view.setOnClickListener(
      new BookTicketSecondTapListener(target)
    );
  }

  /**
   * Listeners set in `inject` stay on their views; only the field references are dropped.
   */
  public static void reset(com.ixvara.fragments.BookTicketSecond target) {
    target.toolbar = null;
    target.hintsContainer = null;
    target.recyclerView = null;
  }
}
