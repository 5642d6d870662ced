/*
 * Dialog button handler that only dismisses the dialog. The stored form is not used.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final LiveStationForm form;

    DismissDialogListener(LiveStationForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
