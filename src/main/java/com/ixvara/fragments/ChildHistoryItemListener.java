/*
 * Handles callbacks from the seat-availability history adapter on behalf of the history fragment.
 * onFlagChanged toggles the empty-list text and rebuilds the options menu. onItemAction opens an
 * Availability screen for the tapped history entry by passing it that entry's saved parameters.
 */
package com.ixvara.fragments;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;

import com.ixvara.adapter.SeatAvailabilityChildHistoryAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.models.AvailabilityObject;
import com.ixvara.models.SeatAvailabilityParameters;

class ChildHistoryItemListener implements SeatAvailabilityChildHistoryAdapter.ItemActionListener {
    final SeatAvailabilityChildHistory fragment;

    ChildHistoryItemListener(final SeatAvailabilityChildHistory pfragment)
    {
        this.fragment = pfragment;
    }

    @Override
    public void onFlagChanged(final boolean queue)
    {
        // A true flag shows the empty message and false hides it; the menu is invalidated in both
        // cases so it is rebuilt against the current list.
        if (queue) {
            this.fragment.emptyText.setVisibility(View.VISIBLE);
        } else {
            this.fragment.emptyText.setVisibility(View.GONE);
        }
        this.fragment.activity.invalidateOptionsMenu();
    }

    @Override
    public void onItemAction(final View view, final int position)
    {
        // Skips the tap when there is no adapter or the history is empty; position itself is not
        // range-checked, so it must index the adapter's current list.
        if (this.fragment.adapter != null && this.fragment.adapter.history != null && this.fragment.adapter.history.size() > 0) {
            final Pair<SeatAvailabilityParameters, AvailabilityObject> entry = this.fragment.adapter.history.get(position);
            final SeatAvailabilityParameters saParams = entry.first;

            final Bundle activityResultParamenters = new Bundle();
            // Only the parameters half of the pair is passed on; the stored availability result is
            // not.
            activityResultParamenters.putSerializable("seatAvailabilityParameters", saParams);

            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(this.fragment.activity, Availability.newInstance(activityResultParamenters), true);

        }
    }
}
