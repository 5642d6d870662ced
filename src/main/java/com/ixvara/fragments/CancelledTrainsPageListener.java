/*
 * Sets the app mode when the second ViewPager page (position 1) is selected. It uses
 * TRAIN_CANCELLED when the base's listType is CANCELLED_TRAINS, and TRAIN_DIVERTED otherwise,
 * including a null listType. Other positions and scroll events are ignored.
 */
package com.ixvara.fragments;

import android.support.v4.view.ViewPager;

import com.ixvara.history.ScreenId;
import com.ixvara.json.RailApiHelper;

class CancelledTrainsPageListener implements ViewPager.OnPageChangeListener {
    final CancelledTrainsBase base;
    CancelledTrainsPageListener(CancelledTrainsBase base) {
        this.base = base;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            if (base.listType == null || base.listType != CancelledTrainsBase.CancelledTrainsType.CANCELLED_TRAINS)
                RailApiHelper.setAppMode(base.activity, ScreenId.TRAIN_DIVERTED);
            else
                RailApiHelper.setAppMode(base.activity, ScreenId.TRAIN_CANCELLED);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
