/*
 * Navigates back from the filter screen through the main activity's goBack without calling
 * applyFilters; neither the dialog nor the pressed button index is consulted.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;

/**
 * "Exit" in the leave-with-changes dialog: goes back without applying the changes.
 */
class FilterTrainsClearDialogListener implements DialogInterface.OnClickListener {
    final FilterTrainsFragment fragment;

    FilterTrainsClearDialogListener(FilterTrainsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(fragment.activity);
    }
}
