/*
 * Forwards a delete tap on a saved-schedule row to the route fragment's confirmDelete for that
 * position. Any exception is printed and swallowed so it does not propagate out of the adapter
 * callback.
 */
package com.ixvara.fragments;

import com.ixvara.adapter.SavedScheduleAdapter;

class RouteDeleteCallback implements SavedScheduleAdapter.DeleteCallback {
    final RouteScheduleFragment fragment;

    RouteDeleteCallback(final RouteScheduleFragment pfragment)
    {
        this.fragment = pfragment;
    }

    @Override
    public void onDeleteClick(final int position)
    {
        try {
            this.fragment.confirmDelete(position);
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
