package com.ixvara.fragments;

import android.content.DialogInterface;

/**
 * "Apply" in the leave-with-changes dialog: applies the filters and goes back.
 */
class FilterTrainsPrimaryDialogListener implements DialogInterface.OnClickListener {
    final FilterTrainsFragment fragment;

    FilterTrainsPrimaryDialogListener(FilterTrainsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.applyFilters();
    }
}
