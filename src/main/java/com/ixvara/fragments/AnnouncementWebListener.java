/*
 * Handles taps on announcement and Twitter items from the notification library. Each tap opens the
 * item's URL in a WebViewFragment on the owner fragment's activity and then records an alert
 * interstitial screen view. Both invoke overloads build the same title and URL bundle. A null item
 * is ignored, and any exception during navigation or tracking is printed and swallowed.
 */
package com.ixvara.fragments;

import android.os.Bundle;

import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.json.RailApiHelper;
import com.solvoza.notificationlist.fragments.WebViewFragment;
import com.solvoza.notificationlist.interfaces.LibraryProtocol;
import com.solvoza.notificationlist.models.AlertAnnouncementDataArray;
import com.solvoza.notificationlist.models.TwitterModel;

class AnnouncementWebListener implements LibraryProtocol {

    /**
     * This is the click listener that created this object; its owner fragment supplies the
     * activity used to navigate.
     */
    final AnnouncementClickListener owner;

    AnnouncementWebListener(AnnouncementClickListener listener) {
        owner = listener;
    }

    @Override
    public void invoke(AlertAnnouncementDataArray dto) {
        // A null item does nothing, so no empty web page is pushed.
        if (dto != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("title", dto.title);
                bundle.putString("url", dto.Url);

                Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragmentWithTag(owner.owner. activity,
                        WebViewFragment
                                .newInstance(bundle), true, WebViewFragment.class.getName());

                RailApiHelper.trackScreen(owner.owner. activity, ScreenId.ALERT_INTERSTITIAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void invoke(TwitterModel twitterModel) {
        if (twitterModel != null) {
            try {
                Bundle bundle = new Bundle();
                // The page header is always the literal Twitter, not a field of the item, while
                // the URL comes from the model.
                bundle.putString("title", "Twitter");
                bundle.putString("url", twitterModel.Url);

                Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragmentWithTag(owner.owner. activity,
                        WebViewFragment
                                .newInstance(bundle), true, WebViewFragment.class.getName());

                // Tracking runs only after the fragment was shown; if showing throws, the screen
                // view is not recorded.
                RailApiHelper.trackScreen(owner.owner. activity, ScreenId.ALERT_INTERSTITIAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
