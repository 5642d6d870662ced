/*
 * Native-ad callback for the train search screen. It sets the fragment's adLoaded flag, which
 * makes every later onCreateView reload the main screen as well, and reloads it now; errors are
 * printed and ignored.
 */
package com.ixvara.fragments;

import com.ixvara.json.RailApiHelper;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class SearchAdLoadedListener2 implements FacebookAdLoaded {
    final SearchRouteScheduleFragment fragment;

    SearchAdLoadedListener2(final SearchRouteScheduleFragment pfragment)
    {
        this.fragment = pfragment;
    }

    @Override
    public void facebookAdLoaded()
    {
        try {
            this.fragment.adLoaded = true;
            RailApiHelper.reloadMainScreen(this.fragment.activity);
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
