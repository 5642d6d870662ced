/*
 * Opens the seat map for a tapped coach class. It records SEAT_MAP as the app mode, puts that
 * row's TrainClass ordinal into a new Bundle, and shows a SeatMapViewFragment carrying those
 * arguments through the main activity.
 */
package com.ixvara.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.json.RailApiHelper;

class SeatMapItemClickListener implements AdapterView.OnItemClickListener {
	final SeatMapFragment fragment;

	SeatMapItemClickListener(SeatMapFragment seatMapFragment) {
		this.fragment = seatMapFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle args=new Bundle();
		RailApiHelper.setAppMode(fragment.activity,ScreenId.SEAT_MAP);
		// For a position outside 0–10, the bundle stays empty and the view fragment shows class
		// index 0.
		SeatMapFragment.putSeatClassArgument(position,args);
		Fragment fragment2 = new SeatMapViewFragment();
		fragment2.setArguments(args);
		Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(fragment.activity, fragment2, true);
	}
}
