/*
 * Opens the alert and announcement tabs screen when the view is clicked. The tabs get a web
 * listener and an alarm protocol, and both keep this listener so they can later reach the owner
 * fragment's activity and context.
 */
package com.ixvara.fragments;

import android.view.View;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.solvoza.notificationlist.Apis.Api;
import com.solvoza.notificationlist.fragments.AlertAnnouncementTabs;

class AnnouncementClickListener implements View.OnClickListener {

    final MainListGridViewFragment owner;

    AnnouncementClickListener(MainListGridViewFragment fragment) {
        owner = fragment;
    }


    @Override
    public void onClick(View v) {
        // Both callbacks hold this listener rather than the fragment, so their navigation goes
        // through owner.owner.
        final AnnouncementWebListener webListener = new AnnouncementWebListener(this);
        final CricketAlarmProtocol alarmProtocol = new CricketAlarmProtocol(this);
        final android.support.v4.app.Fragment fragment = AlertAnnouncementTabs.newInstance(
                null, webListener, Api.BASE_URL, alarmProtocol);
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(owner. activity, fragment,
                true);

    }
}
