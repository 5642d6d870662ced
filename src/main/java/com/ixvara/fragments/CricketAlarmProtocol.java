/*
 * Adapts the notification library's AlarmProtocol for the announcement screen. After the library
 * hides ads, it reloads the main screen. It supplies ad slot positions in the frequent mode, hands
 * over the stored push device token, and opens cricket feed links in a WebViewFragment. All of
 * this reaches the app through the owning click listener's fragment, which provides the activity
 * for navigation and the context for preferences.
 */
package com.ixvara.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixvara.gson_models.PushNotification;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.json.RailApiHelper;
import com.solvoza.notificationlist.fragments.WebViewFragment;
import com.solvoza.notificationlist.interfaces.AlarmProtocol;
import com.solvoza.notificationlist.models.CricketFeed;
import com.solvoza.notificationlist.utils.LibConstants;

import java.util.List;

class CricketAlarmProtocol extends AlarmProtocol {

    final AnnouncementClickListener owner;

    CricketAlarmProtocol(AnnouncementClickListener listener) {
        owner = listener;
    }

    @Override
    public void hideAds() {
        // The library's own hide step runs first, then the main screen is reloaded on the owner
        // activity.
        super.hideAds();
        RailApiHelper.reloadMainScreen(owner.owner. activity);
    }

    @Override
    public List<Integer> getAdPositions(int count) {
        return RailApiHelper.getAdPositions(count, LibConstants.AdPositionMode.FREQUENT);
    }

    @Override
    public String getToken() {
        final PushNotification pushNotification = PushNotification.getPushNotification(owner.owner. context);
        // Returns null both when no push record is stored and when its token is empty, so callers
        // get either a non-empty token or null.
        return pushNotification != null && !TextUtils.isEmpty(pushNotification.myDeviceToken) ? pushNotification.myDeviceToken : null;
    }

    @Override
    public void invokeCricketUrl(CricketFeed cricketFeed) {
        // A null feed is ignored, and failures while navigating are printed, not rethrown.
        if (cricketFeed != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("title", cricketFeed.Title);
                bundle.putString("url", cricketFeed.URL);

                Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragmentWithTag(owner.owner. activity,
                        WebViewFragment
                                .newInstance(bundle), true, WebViewFragment.class.getName());

                RailApiHelper.trackScreen(owner.owner. activity, ScreenId.ALERT_INTERSTITIAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
