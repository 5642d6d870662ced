/*
 * OK handler for deleting one saved train search. It removes the entry at position from the
 * adapter, deletes its record, refreshes the list and rebuilds the options menu.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;

import com.ixvara.adapter.NtesSearchTrainAdapter;

class LiveTrainDeleteConfirm implements DialogInterface.OnClickListener {
    final LiveTrainItemListener owner;
    final int position;

    LiveTrainDeleteConfirm(LiveTrainItemListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NtesSearchTrainAdapter adapter = (NtesSearchTrainAdapter) owner.form.recyclerView.getAdapter();
        adapter.trains.remove(position).delete();
        adapter.notifyItemRemoved(position);
        // The range update rebinds the remaining rows so their positions match after the shift.
        adapter.notifyItemRangeChanged(0, adapter.trains.size());
        owner.form.activity.invalidateOptionsMenu();
    }
}
