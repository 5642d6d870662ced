/*
 * Generated binder for the alert row holder: inject copies the row's title, description and date
 * TextViews into the holder's fields, and reset nulls them again.
 */
package com.ixvara.adapter;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.ixvara.indianrailways.R;

public class AlertAnnouncementAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, AlertAnnouncementAdapter.ViewHolder target, Object source) {
    // findRequiredView fails with an error naming the field if this id is absent from the row
    // layout.
    target.notificationTitle = (TextView) finder.findRequiredView(source, R.id.notificationTitle, "field 'notificationTitle'");
    target.notificationDescription = (TextView) finder.findRequiredView(source, R.id.notificationDescription, "field 'notificationDescription'");
    target.notificationDate = (TextView) finder.findRequiredView(source, R.id.notificationDate, "field 'notificationDate'");
  }

  public static void reset(AlertAnnouncementAdapter.ViewHolder target) {
    target.notificationTitle = null;
    target.notificationDescription = null;
    target.notificationDate = null;
  }
}
