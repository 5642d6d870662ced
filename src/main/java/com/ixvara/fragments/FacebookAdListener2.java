/*
 * When the ad callback reports a loaded ad, marks TrainsRescheduled as needing a refresh and asks
 * RailApiHelper to reload the main screen; failures are only printed.
 */
package com.ixvara.fragments;

import com.ixvara.json.RailApiHelper;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class FacebookAdListener2 implements FacebookAdLoaded {

    final TrainsRescheduled fragment;

    FacebookAdListener2(TrainsRescheduled trainsRescheduled) {
        fragment = trainsRescheduled;
    }

    @Override
    public void facebookAdLoaded() {
        try {
            fragment.needsRefresh = true;
            RailApiHelper.reloadMainScreen(fragment.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
