/*
 * Handles a tap on the alarm icon in SearchResultAdapter rows. It takes the row index from the
 * view's tag, reads the AuthSession from that result pair, and shows a confirmation dialog whose
 * OK button passes the session to AlarmBroadcastClickListener.
 */
package com.ixvara.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.ixvara.model.AuthSession;
import com.ixvara.indianrailways.R;

class ScheduleAlarmClickListener implements View.OnClickListener {
  final SearchResultAdapter callback;

  ScheduleAlarmClickListener(SearchResultAdapter callback) {
    this.callback = callback;
  }

  @Override public void onClick(View view) {
    // Does nothing on a null or empty result list. Otherwise the tag must hold an in-range
    // Integer, or the unboxing or get throws.
    if (callback.results != null && callback.results.size() > 0) {
      Integer index = (Integer) view.getTag();
      final AuthSession obj =
          callback.results.get(index.intValue()).first;

      new AlertDialog.Builder(callback.context).setMessage(
          callback.context.getString(R.string.alaram_alert) + "\n\n"
              + callback.context.getString(R.string.pnr) + "# : "
              + obj.getUserId() + "\n"
              + callback.context.getString(R.string.date)
              + obj.getRefreshToken() + " "
              + obj.getAccessToken())
          .setPositiveButton(callback.resources.getString(R.string.dialog_ok),
              new AlarmBroadcastClickListener(this, obj))
          .setNegativeButton(callback.resources.getString(R.string.dialog_cancel),
              null).create().show();
    }
  }
}
