/*
 * When an ad finishes loading, marks the CancelledTrains screen as needing a reload and asks the
 * activity's main screen to reload; exceptions are printed, not rethrown.
 */
package com.ixvara.fragments;

import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;
import com.ixvara.json.RailApiHelper;

class FacebookAdLoadedListener implements FacebookAdLoaded {
    final CancelledTrains trains;
    FacebookAdLoadedListener(CancelledTrains trains) {
        this.trains = trains;
    }

    @Override
    public void facebookAdLoaded() {
        try {
            trains.needsReload = true;
            RailApiHelper.reloadMainScreen(trains.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
