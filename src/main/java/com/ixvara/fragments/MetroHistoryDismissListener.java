/*
 * Dismiss listener for a dialog of MetroHistoryFragement that keeps a reference to the fragment
 * but takes no action when the dialog closes.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;

class MetroHistoryDismissListener implements DialogInterface.OnDismissListener {
    final MetroHistoryFragement fragment;

    MetroHistoryDismissListener(MetroHistoryFragement fragement) {
        this.fragment = fragement;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
