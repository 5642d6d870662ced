package com.ixvara.fragments;

import android.content.DialogInterface;

/**
 * OK in the reset dialog: clears every filter on the screen.
 */
class FilterTrainsSecondaryDialogListener implements DialogInterface.OnClickListener {
    final FilterTrainsFragment fragment;

    FilterTrainsSecondaryDialogListener(FilterTrainsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.resetFilters();
    }
}
