/*
 * Runs the OK action of the search history delete dialog: using the index the dialog listener
 * saved, it deletes the stored search, removes it from the list, notifies the adapter and reports
 * emptiness to the change listener.
 */
package com.ixvara.adapter;

import android.content.DialogInterface;

class HistoryDeleteConfirmListener implements DialogInterface.OnClickListener {
    final HistoryDeleteDialogListener dialogListener;

    HistoryDeleteConfirmListener(HistoryDeleteDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // selectedIndex stays null until a delete button has been tapped, so a confirm with no
        // selection does nothing.
        if (dialogListener.adapter.selectedIndex != null) {
            dialogListener.adapter.history.get(dialogListener.adapter.selectedIndex).delete();
            dialogListener.adapter.history.remove((int) dialogListener.adapter.selectedIndex);
            dialogListener.adapter.notifyItemRemoved(dialogListener.adapter.selectedIndex);
            dialogListener.adapter.notifyItemRangeChanged(dialogListener.adapter.selectedIndex, dialogListener.adapter.history.size());
            if (dialogListener.adapter.changeListener != null) {
                // true means the history is now empty; e.g. deleting the only entry leaves size 0
                // and calls onHistoryChanged(true).
                if (dialogListener.adapter.history.size() == 0) {
                    dialogListener.adapter.changeListener.onHistoryChanged(true);
                } else {
                    dialogListener.adapter.changeListener.onHistoryChanged(false);
                }
            }
        }
    }
}
