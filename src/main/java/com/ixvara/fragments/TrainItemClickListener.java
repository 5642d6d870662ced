/*
 * Opens the Route screen for a tapped train. The train number at the tapped position in the
 * recycler view's CancelledTrainAdapter becomes the label of a selected SelectableItem. That item
 * is passed under activityResultParamenters to a new Route fragment on the back stack.
 */
package com.ixvara.fragments;

import android.os.Bundle;
import android.view.View;

import com.ixvara.adapter.CancelledTrainAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.model.SelectableItem;

class TrainItemClickListener implements CancelledTrainAdapter.TrainItemClickListener {
    final CancelledTrains trains;
    TrainItemClickListener(CancelledTrains trains) {
        this.trains = trains;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Exceptions, such as an adapter of another type or a position beyond the adapter's list,
        // are printed and the tap is ignored.
        try {
            Bundle extras = new Bundle();
            SelectableItem item = new SelectableItem();
            item.label = ((CancelledTrainAdapter) trains.recyclerView.getAdapter()).trains.get(position).TrainNumber;
            item.selected = true;
            extras.putSerializable("activityResultParamenters", item);
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(trains.activity, Route.newInstance(extras), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
