/*
 * Deletes one saved route schedule after the user confirms. It takes the route at the stored
 * position in the fragment's routes list and deletes its database entry, keyed by the route's
 * return date. It then rebuilds the menu and reloads the list.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;

import com.ixvara.model.TrainRoute;
import com.ixvara.orm.DatabaseHelper;

class DeleteRouteConfirmListener implements DialogInterface.OnClickListener {
    final RouteScheduleFragment fragment;
    final int     position;

    DeleteRouteConfirmListener(final RouteScheduleFragment pfragment, final int pposition)
    {
        this.fragment = pfragment;
        this.position = pposition;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        try {
            // An out-of-range position throws here and is caught by the outer handler, so nothing
            // is deleted or reloaded.
            final TrainRoute route = this.fragment.routes.get(this.position);
            if (route != null) {
                try {
                    DatabaseHelper.deleteRouteScheduleEntry(route.getReturnDate());
                    this.fragment.activity.invalidateOptionsMenu();
                }
                catch (final Exception e) {
                    e.printStackTrace();
                }
                // Runs even when the delete throws, keeping the list in step with the database.
                this.fragment.loadSavedRoutes();
            }
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
