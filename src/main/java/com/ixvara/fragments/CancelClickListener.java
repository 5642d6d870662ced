package com.ixvara.fragments;

import android.content.DialogInterface;

/**
 * Cancel in the delete dialog: only closes the dialog.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final CoachLocatorHistory history;

    CancelClickListener(CoachLocatorHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
