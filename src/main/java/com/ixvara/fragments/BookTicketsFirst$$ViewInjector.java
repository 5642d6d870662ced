/*
 * Binds the login screen's toolbar, user-name and password fields into `BookTicketsFirst`. It
 * gives each of the next, cancel-tickets and booked-history buttons a separate listener class
 * built around the target. `reset` clears only the three field references.
 */
package com.ixvara.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class BookTicketsFirst$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.BookTicketsFirst target, Object source) {
    View view;
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.userName = (EditText) finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.password = (EditText) finder.findRequiredView(source, R.id.password, "field 'password'");
    // `view` is reused for all three buttons; each `findRequiredView` fails with its quoted
    // description if the id is absent.
    view = finder.findRequiredView(source, R.id.next, "method 'onViewsClicked'");
    view.setOnClickListener(
      new BookTicketsFirstClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.cancelTickets, "method 'onViewsClicked'");
    view.setOnClickListener(
      new BookTicketsFirstClickListener2(target)
    );
    view = finder.findRequiredView(source, R.id.bookedHistory, "method 'onViewsClicked'");
    view.setOnClickListener(
      new BookTicketsFirstClickListener3(target)
    );
  }

  /**
   * Button listeners set in `inject` remain on their views.
   */
  public static void reset(com.ixvara.fragments.BookTicketsFirst target) {
    target.toolbar = null;
    target.userName = null;
    target.password = null;
  }
}
