package com.ixvara.fragments;

import android.content.DialogInterface;

import com.ixvara.models.CoachLocatorModel;

/**
 * OK in the delete dialog: deletes every saved search when all is set, otherwise the one item,
 * then refreshes the list.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final CoachLocatorHistory history;
    final boolean all;
    final CoachLocatorModel item;

    ConfirmClickListener(CoachLocatorHistory history, boolean all, CoachLocatorModel item) {
        this.history = history;
        this.all = all;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (all) {
            CoachLocatorModel.emptyTable();
        } else {
            item.delete();
        }
        history.refreshHistory();
    }
}
