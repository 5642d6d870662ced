/*
 * Hosts a pager of widget help images under a toolbar with a close action. onAttach keeps the host
 * as an AppCompatActivity. After binding, onCreateView gives the pager an adapter built from
 * drawable ids looked up by name, and installs the toolbar as the action bar. Both the up arrow
 * and the cross item finish the activity.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.adapter.ImagePagerAdapter;
import com.ixvara.indianrailways.R;

public class WidgetFragmentFirst extends Fragment {
	@InjectView(R.id.viewPager)
	ViewPager viewPager;
	@InjectView(R.id.dotIndicator)
	View dotIndicator;
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	AppCompatActivity activity;
	Context context;
	/**
	 * Number of pages; getWidgetImageIds builds one drawable name per page.
	 */
	int pageCount = 3;

	public static Fragment newInstance(Bundle extra) {
		WidgetFragmentFirst fragment = new WidgetFragmentFirst();
		if (extra != null) {
			fragment.setArguments(extra);
		}
		return fragment;
	}

	public WidgetFragmentFirst() {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if (getView() != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be an AppCompatActivity, or this cast throws ClassCastException.
		activity = (AppCompatActivity) context;

		this.context = context;
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent, so the layout's root params from a container are not applied.
		View view = inflater.inflate(R.layout.widget_fragment_first, null);

		ButterKnife.inject(this, view);

		viewPager.setAdapter(new ImagePagerAdapter(getChildFragmentManager(), getWidgetImageIds()));

		viewPager.addOnPageChangeListener(new DotIndicatorPageListener2(WidgetFragmentFirst.this));

		// Needs the bound toolbar, so this must come after ButterKnife.inject.
		activity.setSupportActionBar(toolbar);
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		activity.getSupportActionBar().setTitle(R.string.title_activity_widget);

		return view;
	}

	/**
	 * Names run from widget_info_1 to widget_info_<pageCount>, so pageCount 3 gives widget_info_1,
	 * widget_info_2 and widget_info_3; getIdentifier yields 0 for a name with no drawable.
	 */
	private int[] getWidgetImageIds() {
		int size = pageCount;
		int[] imageIds = new int[size];
		String packageName = activity.getPackageName();
		for (int i = 0; i < size; i++) {
			String imageName = "widget_info_" + (i + 1);
			imageIds[i] = getResources().getIdentifier(imageName, "drawable", packageName);
		}
		return imageIds;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up and cross both finish the whole activity and consume the event; any other item goes
		// to the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				activity.finish();
				return true;
			case R.id.cross:
				activity.finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.fare_cross_second, menu);
	}
}
