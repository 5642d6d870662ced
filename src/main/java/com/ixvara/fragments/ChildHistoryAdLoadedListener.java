/*
 * When a native ad finishes loading in the history list, this marks the history fragment as
 * refreshed and asks RailApiHelper to reload the main screen for its activity; any failure is
 * printed and ignored.
 */
package com.ixvara.fragments;

import com.ixvara.json.RailApiHelper;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class ChildHistoryAdLoadedListener implements FacebookAdLoaded {
    final SeatAvailabilityChildHistory fragment;

    ChildHistoryAdLoadedListener(final SeatAvailabilityChildHistory pfragment)
    {
        this.fragment = pfragment;
    }

    @Override
    public void facebookAdLoaded()
    {
        try {
            this.fragment.refreshed = true;
            RailApiHelper.reloadMainScreen(this.fragment.activity);
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
