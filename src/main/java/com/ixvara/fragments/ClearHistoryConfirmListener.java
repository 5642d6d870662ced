/*
 * Runs when a clear-history dialog button is pressed. It empties the stored seat-availability
 * table, then clears the adapter's in-memory list and redraws it, shows the empty text and
 * rebuilds the menu. Nothing here catches exceptions, so a failing database call stops the list
 * from being cleared.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;
import android.view.View;

import com.ixvara.models.SeatAvailabilityParameters;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    final SeatAvailabilityChildHistory fragment;

    ClearHistoryConfirmListener(final SeatAvailabilityChildHistory pfragment)
    {
        this.fragment = pfragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        SeatAvailabilityParameters.emptyTable();
        this.fragment.adapter.history.clear();
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.emptyText.setVisibility(View.VISIBLE);
        this.fragment.activity.invalidateOptionsMenu();
    }
}
