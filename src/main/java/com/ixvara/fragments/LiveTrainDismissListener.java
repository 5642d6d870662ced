/*
 * Dialog button handler that only dismisses the dialog. The stored form is not used.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;

class LiveTrainDismissListener implements DialogInterface.OnClickListener {
    final LiveTrainForm form;

    LiveTrainDismissListener(LiveTrainForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
