/*
 * Listens to page changes for FindMetroTrain's pager. Selecting page index 1 calls trackScreen.
 * Every selection, that page included, hides the soft keyboard from the fragment's window through
 * train.activity.
 */
package com.ixvara.fragments;

import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

class FindMetroTrainPageChangeListener implements ViewPager.OnPageChangeListener {

    final FindMetroTrain train;

    FindMetroTrainPageChangeListener(FindMetroTrain paramFindTrain)
    {
        train = paramFindTrain;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {}

    @Override
    public void onPageScrolled(int i, float f, int j)
    {}

    @Override
    public void onPageSelected(int item)
    {
        // Only index 1 is tracked, so returning to page 0 records nothing.
        if (item == 1)
        {
            train.trackScreen();
        }
        try {
            // With no view there is no window token, so hiding the keyboard is skipped, and any
            // failure is only printed.
            if (train.getView() != null) {
                ((InputMethodManager) train.activity.getSystemService("input_method")).hideSoftInputFromWindow(
                        train.getView().getWindowToken(), 2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
