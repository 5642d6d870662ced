/*
 * Item actions for the live station list. A click on an item opens Route for that entry's train
 * number, passed as a selected SelectableItem under the key activityResultParamenters. The delete
 * control asks for confirmation and hands the position to LiveStationDeleteConfirm. Any other
 * action on an item starts a search from that station's code. Failures are logged and swallowed.
 */
package com.ixvara.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.ixvara.adapter.LiveStationAdapter;
import com.ixvara.gson_models.LiveStationModel;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.model.SelectableItem;
import com.ixvara.models.FindTrainParameters;
import com.ixvara.models.RailwayStations;

class LiveStationItemListener implements LiveStationAdapter.StationActionListener {
    final LiveStationForm form;

    LiveStationItemListener(LiveStationForm form) {
        this.form = form;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            Bundle bundle = new Bundle();
            SelectableItem selectableItem = new SelectableItem();
            // Assumes the row is a LiveStationModel. A RailwayStations row throws
            // ClassCastException, which is logged, and nothing opens.
            selectableItem.label = ((LiveStationModel) ((LiveStationAdapter)
                    form.recyclerView.getAdapter()).items.get(position)).trainNumber;
            selectableItem.selected = true;
            bundle.putSerializable("activityResultParamenters", selectableItem);
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(form.activity, Route.newInstance(bundle), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemDelete(View view, final int position) {
        try {
            // Only the deleteEntry view deletes. Every other view id that reaches this method
            // starts a search instead.
            if (view.getId() == R.id.deleteEntry) {
                new AlertDialog.Builder(form.context)
                        .setMessage(form.getString(R.string.b_ti_are_you_sure))
                        .setPositiveButton(android.R.string.ok,
                                new LiveStationDeleteConfirm(this, position))
                        .setNegativeButton(android.R.string.cancel, null).create().show();
            } else {
                LiveStationAdapter adapter = (LiveStationAdapter) form.recyclerView.getAdapter();
                FindTrainParameters parameters = new FindTrainParameters();
                // This branch assumes a RailwayStations row. Only sourceStationCode is filled in
                // on the parameters.
                parameters.sourceStationCode = ((RailwayStations) adapter.items.get(position)).StationCode;
                form.startSearch(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
