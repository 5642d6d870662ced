/*
 * Horizontally scrolling tab bar tied to a ViewPager. The constructor adds a single TabStripLayout
 * child. setViewPager clears that strip, installs a PageChangeForwarder on the pager, and adds one
 * tab view per adapter page, each wired to a shared TabClickListener. scrollToTab moves the scroll
 * position so that a given tab sits near the left edge, and onAttachedToWindow applies it for the
 * pager's current page. The colour and colorizer setters pass straight through to the strip.
 */
package com.ixvara.tabviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvara.indianrailways.R;

public class SlidingTabLayout extends HorizontalScrollView {
	
	private int scrollOffset;
	private int tabViewLayoutId;
	private int tabTitleId;
	ViewPager viewPager;
	// Listener for Page Change Forwarding
	OnPageChangeListener pageChangeListener;
	// Layout class for tabs and indicators
	final TabStripLayout tabStrip;

	/** Contructors */
	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);

		// This is 24dp in pixels, for example 48 px at density 2.0, and it leaves that margin to
		// the left of the selected tab when scrolling.
		scrollOffset = (int) (24 * getResources().getDisplayMetrics().density);
		tabStrip = new TabStripLayout(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	// Populates Tab Layout
	private void populateTabs() {

		final PagerAdapter adapter = viewPager.getAdapter();
		final OnClickListener tabClickListener = new TabClickListener(this);

		// When tabViewLayoutId is 0, each tab is a default TextView. Otherwise the layout is
		// inflated unattached so that it can be added below with weight 1. The title goes to the
		// tabTitleId view, or to the root when the root is itself a TextView.
		for(int i=0;i<adapter.getCount();i++) {

			View tabView = null;
			TextView tabDisplayTextView = null;

			if(tabViewLayoutId != 0) {

				tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
				tabDisplayTextView = (TextView) tabView.findViewById(tabTitleId);
			}

			if(tabView == null) 
				tabView = createDefaultTabView(getContext());

			if(tabDisplayTextView == null && TextView.class.isInstance(tabView)) 
				tabDisplayTextView = (TextView) tabView;

			tabDisplayTextView.setText(adapter.getPageTitle(i));
			tabView.setOnClickListener(tabClickListener);
			tabStrip.addView(tabView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		}
	}

	final void scrollToTab(int tabIndex, int dx) {

		final int tabStripChildCount = tabStrip.getChildCount();

		// An empty strip or an out-of-range index makes this a no-op.
		if(!(tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount)) {

			final View selectedChild = tabStrip.getChildAt(tabIndex);

			if(selectedChild != null) {

				// For example, at density 2 with tab 2 at left 300 and dx 0, the target is 300 -
				// 48 = 252. Tab 0 with dx 0 gets no offset and scrolls to 0.
				int targetScrollX = selectedChild.getLeft() + dx;
				if(tabIndex > 0 || dx > 0)
					targetScrollX -= scrollOffset;
				scrollTo(targetScrollX, 0);
			}
		}
	}

	/**
	 * Create the default view to be used for tabs. This is used when no custom tab layout is set.
	 */
	protected TextView createDefaultTabView(Context context) {

		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		textView.setTextColor(Color.BLACK);
		// On API 11 and up this is replaced by the theme's selectableItemBackground, which gives
		// touch feedback.
		textView.setBackgroundResource(R.color.white);

		if(Build.VERSION.SDK_INT >= 11) {

			TypedValue outValue = new TypedValue();
			getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
			textView.setBackgroundResource(outValue.resourceId);
		}
		
		if(Build.VERSION.SDK_INT >= 14) 
			textView.setAllCaps(true);
		// This is 16dp of padding on every side, for example 24 px at density 1.5.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);

		return textView;
	}

	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();

		if(viewPager != null) {

			// A dx of 0 aligns the tab of the current page, and this runs again each time the view
			// is attached.
			scrollToTab(viewPager.getCurrentItem(), 0);
		}
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer) {

		tabStrip.setCustomTabColorizer(tabColorizer);
	}

	public void setDividerColors(int... colors) {

		tabStrip.setDividerColors(colors);
	}

	/**
	 * The listener is only stored here. The ViewPager's own listener slot is taken by the
	 * PageChangeForwarder that setViewPager installs.
	 */
	public void setOnPageChangeListener(OnPageChangeListener listener) {

		this.pageChangeListener = listener;
	}

	public void setSelectedIndicatorColors(int... colors) {

		tabStrip.setSelectedIndicatorColors(colors);
	}

	public void setViewPager(ViewPager viewPager) {

		// Clearing first stops tabs from an earlier pager from piling up. With a null pager the
		// strip stays empty.
		tabStrip.removeAllViews();

		this.viewPager = viewPager;
		if(viewPager != null) {

			// ViewPager holds one listener set this way, so this replaces any listener set on the
			// pager before.
			viewPager.setOnPageChangeListener(new PageChangeForwarder(this));
			populateTabs();
		}
	}

}
