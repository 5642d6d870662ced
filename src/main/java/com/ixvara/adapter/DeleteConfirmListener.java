/*
 * Performs a confirmed deletion of a history row: it deletes the stored entry, drops it from the
 * list, notifies the adapter of the removal and shifted rows, and reports whether the list is now
 * empty.
 */
package com.ixvara.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;

    DeleteConfirmListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        if (deleteListener.adapter.position != null) {
            // delete() runs on the element before it is removed, and the same index then drives
            // the removal and the notifications; e.g. removing position 2 of 5 refreshes from
            // position 2 against the new size 4.
            deleteListener.adapter.history.get(deleteListener.adapter.position).first.delete();
            deleteListener.adapter.history.remove((int)deleteListener.adapter.position);
            deleteListener.adapter.notifyItemRemoved(deleteListener.adapter.position);
            deleteListener.adapter.notifyItemRangeChanged(deleteListener.adapter.position, deleteListener.adapter.history.size());
            if (deleteListener.adapter.listener != null) {
                // The listener gets true only when the last row has gone.
                if (deleteListener.adapter.history.size() == 0) {
                    deleteListener.adapter.listener.onFlagChanged(true);
                } else {
                    deleteListener.adapter.listener.onFlagChanged(false);
                }
            }
        }
    }
}
