/*
 * OK handler for the delete prompt of one saved station. It removes the entry at position from the
 * adapter, deletes that RailwayStations record, updates the list and rebuilds the options menu.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;

import com.ixvara.adapter.LiveStationAdapter;
import com.ixvara.models.RailwayStations;

class LiveStationDeleteConfirm implements DialogInterface.OnClickListener {
    final LiveStationItemListener owner;
    final int position;

    LiveStationDeleteConfirm(LiveStationItemListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            LiveStationAdapter adapter
                    = (LiveStationAdapter) owner.form.recyclerView.getAdapter();
            ((RailwayStations) adapter.items.remove(position)).delete();
            // notifyItemRemoved drops the row. The range change over all remaining items then
            // rebinds the rows whose positions shifted up by one.
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(0, adapter.items.size());
            owner.form.activity.invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
