/*
 * Opens the Route screen for a tapped row of the rescheduled trains list, passing that row's train
 * number as a selected SelectableItem in the fragment arguments.
 */
package com.ixvara.fragments;

import android.os.Bundle;
import android.view.View;

import com.ixvara.adapter.TrainsRescheduledAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.model.SelectableItem;

class TrainClickListener implements TrainsRescheduledAdapter.RescheduledItemListener {

    final TrainsRescheduled fragment;

    TrainClickListener(TrainsRescheduled trainsRescheduled) {
        fragment = trainsRescheduled;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {

            Bundle activityResultParameters = new Bundle();
            SelectableItem selectableItem = new SelectableItem();
            // The position is looked up in the adapter currently attached, so a stale position or
            // a different adapter type throws and the tap is only printed by the catch.
            selectableItem.label = ((TrainsRescheduledAdapter) fragment.recyclerView.getAdapter()).rescheduledTrains.get(position).TrainNumber;
            selectableItem.selected = true;
            activityResultParameters.putSerializable("activityResultParamenters", selectableItem);


            Route trainAvailabilityFragment = (Route) Route.newInstance(activityResultParameters);
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(fragment.activity, trainAvailabilityFragment, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
