/*
 * Opens the route screen for the train shown in the Availability fragment when the attached view
 * is clicked, or shows a toast when there is no connection. The train number travels as the label
 * of a SelectableItem inside the new fragment's arguments.
 */
package com.ixvara.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.model.SelectableItem;
import com.ixvara.other.NetworkChecker;

class BookRouteClickListener implements View.OnClickListener {

    final Availability fragment;

    BookRouteClickListener(Availability availability) {
        fragment = availability;
    }

    @Override
    public void onClick(View view) {
        Bundle activityResultParameters = new Bundle();
        SelectableItem selectableItem = new SelectableItem();
        selectableItem.setLabel(fragment.seatParameters.trainNumber);
        // TrainClickListener packs its train number under this same key for the same Route screen.
        activityResultParameters.putSerializable("activityResultParamenters", selectableItem);
        NetworkChecker networkChecker = new NetworkChecker(fragment.context);
        // The bundle is built before the connectivity check, so an offline click does that work
        // and then stops at the toast.
        if (networkChecker.isOnline()) {
            Route trainAvailabilityFragment = new Route();
            trainAvailabilityFragment.setArguments(activityResultParameters);
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(fragment.activity, trainAvailabilityFragment, true);
        } else {
            Toast.makeText(fragment.context, fragment.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }
    }
}
