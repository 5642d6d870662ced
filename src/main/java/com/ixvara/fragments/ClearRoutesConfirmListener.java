/*
 * Clears saved route schedules when a dialog button is pressed, then reloads the fragment's route
 * list and dismisses the dialog.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;
import android.view.View;

import com.ixvara.orm.DatabaseHelper;

class ClearRoutesConfirmListener implements
        DialogInterface.OnClickListener {
    final RouteScheduleFragment fragment;

    ClearRoutesConfirmListener(final RouteScheduleFragment pfragment)
    {
        this.fragment = pfragment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface,
                        final int i)
    {
        try {
            try {
                // Passes null rather than a single route's return date, which is what
                // DeleteRouteConfirmListener passes.
                DatabaseHelper.deleteRouteScheduleEntry(null);
                this.fragment.noRecordsText.setVisibility(View.GONE);
                this.fragment.activity.invalidateOptionsMenu();
            }
            catch (final Exception e) {
                e.printStackTrace();
            }
            // The reload runs even if the delete threw, so the list shows whatever the database
            // still holds. The outer catch means the dialog is still dismissed if the reload
            // fails.
            this.fragment.loadSavedRoutes();
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
        dialogInterface.dismiss();
    }
}
