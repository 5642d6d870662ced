/*
 * Keeps the MealCharges page indicator in step with the pager by passing each newly selected page
 * index to updatePageIndicator. Scroll offsets and scroll state changes are ignored.
 */
package com.ixvara.fragments;

import android.support.v4.view.ViewPager;

class MealChargesPageListener implements ViewPager.OnPageChangeListener {

    final MealCharges owner;

    MealChargesPageListener(MealCharges charges) {
        owner = charges;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        owner.updatePageIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
