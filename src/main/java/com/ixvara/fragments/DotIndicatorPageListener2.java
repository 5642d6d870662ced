/*
 * Slides the page indicator dot of WidgetFragmentFirst along with a ViewPager swipe, using view
 * translation on API 11 and above and a zero-length animation on older devices.
 */
package com.ixvara.fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

class DotIndicatorPageListener2 implements ViewPager.OnPageChangeListener {

    final WidgetFragmentFirst fragment;
    boolean translationEnabled;

    DotIndicatorPageListener2(WidgetFragmentFirst widgetFragmentFirst) {
        fragment = widgetFragmentFirst;
        translationEnabled = Build.VERSION.SDK_INT > 10;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        final int count = fragment.pageCount;
        if (count != 0 && position >= 0 && position < count) {
            // Each page moves the dot two dot-widths: with a 10px dot at position 1 and offset 0.5
            // the dot sits at (1 + 0.5) * 2 * 10 = 30px.
            float x = (position + positionOffset) * 2 * fragment.dotIndicator.getWidth();
            if (translationEnabled) {
                fragment.dotIndicator.setTranslationX(x);
            } else {
                // setTranslationX needs API 11, so older devices get a zero-duration animation
                // held at the same offset by setFillAfter.
                TranslateAnimation anim = new TranslateAnimation(x, x, 0, 0);
                anim.setFillAfter(true);
                anim.setDuration(0);
                fragment.dotIndicator.startAnimation(anim);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
