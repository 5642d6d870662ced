/*
 * Moves the image pager's dot indicator in step with page scrolling. On API levels above 10 it
 * sets translationX directly; on older levels it applies a zero-length TranslateAnimation that
 * keeps its end position.
 */
package com.ixvara.fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

class DotIndicatorPageListener implements ViewPager.OnPageChangeListener
{
final ImageFragment fragment;
boolean autoAnimate;

DotIndicatorPageListener(ImageFragment fragment2) {
    fragment = fragment2;
    autoAnimate = Build.VERSION.SDK_INT > 10;
}

    @TargetApi(11)
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
		int pageCount = fragment.pageCount;
       
            
		if(pageCount != 0)
		{
      if(position >= 0 && position < pageCount) {   
          // The indicator shifts by twice its width per page: for page 1 at offset 0.5 with a 10
          // px wide indicator, the distance is 1.5*10*2 = 30 px.
          float distance = (position + positionOffset) * fragment.dotIndicator.getWidth() *  2;
      	if(autoAnimate) {
          fragment.dotIndicator.setTranslationX(distance);
      	}
      	else {
      		TranslateAnimation animation = new TranslateAnimation(distance, distance, 0, 0);
      		animation.setFillAfter(true);
      		animation.setDuration(0);
      		fragment.dotIndicator.startAnimation(animation);
      	}
      }//end if
		}//end if

	}

	@Override
	public void onPageSelected(int position) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
		
	}

}
