/*
 * When an ad finishes loading, asks RailApiHelper to reload the main screen of the history
 * screen's activity; any exception thrown there is printed and swallowed, so it never reaches the
 * ad callback's caller.
 */
package com.ixvara.fragments;

import com.ixvara.json.RailApiHelper;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

/**
 * Ad-loaded callback for the coach-locator history screen.
 */
class AdLoadListener implements FacebookAdLoaded {
    final CoachLocatorHistory history;

    AdLoadListener(CoachLocatorHistory history) {
        this.history = history;
    }

    @Override
    public void facebookAdLoaded() {
        try {
            RailApiHelper.reloadMainScreen(history.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
