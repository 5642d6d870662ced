/*
 * Ad-loaded callback for the live train form. It marks the form as loaded and passes the activity
 * to RailApiHelper.loadAdsFlag, logging any exception.
 */
package com.ixvara.fragments;

import com.ixvara.json.RailApiHelper;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class LiveTrainAdLoadedListener implements FacebookAdLoaded {
    final LiveTrainForm form;

    LiveTrainAdLoadedListener(LiveTrainForm form) {
        this.form = form;
    }

    @Override
    public void facebookAdLoaded() {
        try {
            form.loaded = true;
            RailApiHelper.loadAdsFlag(form.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
