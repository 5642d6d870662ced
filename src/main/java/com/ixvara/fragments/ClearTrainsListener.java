/*
 * Dialog OK handler that empties the saved train searches. It clears the adapter's trains,
 * refreshes the list, empties the NtesSearchTrains table and rebuilds the options menu before
 * dismissing the dialog.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;

import com.ixvara.adapter.NtesSearchTrainAdapter;
import com.ixvara.models.NtesSearchTrains;

class ClearTrainsListener implements DialogInterface.OnClickListener {
    final LiveTrainForm form;

    ClearTrainsListener(LiveTrainForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            NtesSearchTrainAdapter adapter = (NtesSearchTrainAdapter) form.recyclerView.getAdapter();
            // Acts only when the list is non-empty and its first entry has a non-null id.
            // Otherwise nothing is cleared, but the dialog still closes.
            if (adapter.trains.size() > 0 && adapter.trains.get(0).getId() != null) {
                adapter.trains.clear();
                adapter.notifyDataSetChanged();
                NtesSearchTrains.emptyTable();
                form.activity.invalidateOptionsMenu();
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
