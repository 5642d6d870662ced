/*
 * Listens to page changes for one AboutIndianRailwaysBase. Only onPageSelected does anything: it
 * asks the input-method service, through base.activity, to hide the soft keyboard from the
 * fragment's window. The two scroll callbacks are empty.
 */
package com.ixvara.fragments;

import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard on every page change of the about-railways tabs.
 */
class AboutPageChangeListener implements ViewPager.OnPageChangeListener {

    final AboutIndianRailwaysBase base;

    AboutPageChangeListener(AboutIndianRailwaysBase base)
    {
        this.base = base;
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
        try {
            // getView() is null before the view is created and after it is destroyed, and then
            // there is no window token to hide the keyboard from.
            if (base.getView() != null) {
                ((InputMethodManager) base.activity.getSystemService("input_method")).hideSoftInputFromWindow(
                        base.getView().getWindowToken(), 2);
            }
        } catch (Exception ex) {
            // Any failure, such as base.activity being null, is printed and swallowed, so it does
            // not escape the page-change callback.
            ex.printStackTrace();
        }
    }
}
