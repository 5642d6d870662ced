/*
 * Shows the seat map image for one coach class. The class comes from the seatViewKey argument, a
 * TrainClass ordinal written by SeatMapFragment.putSeatClassArgument. That ordinal both indexes
 * coach_map_array for the heading and selects the drawable. The toolbar and menu behave like
 * SeatMapFragment's: mainList resets to home and Up goes back.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.other.TouchImageView;

public class SeatMapViewFragment extends Fragment {
	AppCompatActivity activity;
	Context context;
	Toolbar toolbar;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an AppCompatActivity. The same object also serves as the context whose
		// theme setSeatMapImage uses.
		this.activity=(AppCompatActivity)activity;
		this.context=this.activity;
		// Needed so this fragment's menu callbacks are invoked.
		setHasOptionsMenu(true);
		RailApiHelper.trackScreen(this.activity, getString(R.string.a_seat_map_view_screen));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// If the view still exists, the keyboard is hidden through its window token as the
			// screen closes.
			if (getView() != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Unlike SeatMapFragment, this screen inflates a fresh view on every call. Passing
		// attachToRoot false leaves it to the fragment manager to add the view to container.
		View rootView = inflater.inflate(R.layout.activity_seat_map_view, container, false);

		Resources resources=getResources();
		String[] seatClassArray=resources.getStringArray(R.array.coach_map_array);
		// The index stays 0 both when there are no arguments and when the key is missing. It then
		// shows the first array entry and the class whose ordinal is 0.
		int seatClassIndex=0;
		Bundle args=getArguments();
		if(args!=null){
			seatClassIndex=args.getInt(RailApiHelper.seatViewKey,0);
		}

		TextView textView=(TextView)rootView.findViewById(R.id.seatClassName);
		// The ordinal indexes the array directly, so coach_map_array needs an entry for every
		// ordinal passed in. A larger value throws ArrayIndexOutOfBoundsException.
		textView.setText(seatClassArray[seatClassIndex]);
		TouchImageView imageView=(TouchImageView)rootView.findViewById(R.id.seatMap);
		// Each TrainClass ordinal selects exactly one drawable. An ordinal with no branch sets no
		// image here.
		if(seatClassIndex ==RailApiHelper.TrainClass.SLEEPER.ordinal()){
			setSeatMapImage(imageView,R.drawable.sleeper);
		}else if(seatClassIndex ==RailApiHelper.TrainClass.GARIB_RATH81.ordinal()){
			setSeatMapImage(imageView,R.drawable.garibrath);
		}else if(seatClassIndex ==RailApiHelper.TrainClass.GARIB_RATH78.ordinal()){
			setSeatMapImage(imageView,R.drawable.garibrath78_seat);
		}else if(seatClassIndex ==RailApiHelper.TrainClass.THREE_TIER_SLEEPER.ordinal()){
			setSeatMapImage(imageView,R.drawable.three_tier_sleeper);
		}else if(seatClassIndex ==RailApiHelper.TrainClass.TWO_TIER_SLEEPER.ordinal()){
			setSeatMapImage(imageView,R.drawable.two_tier_sleeper);
		}else if(seatClassIndex ==RailApiHelper.TrainClass.ONE_TIER_SLEEPER.ordinal()){
			setSeatMapImage(imageView,R.drawable.one_tier_sleeper);
		}else if(seatClassIndex ==RailApiHelper.TrainClass.CC_SHATABDI.ordinal()){
			setSeatMapImage(imageView,R.drawable.cc_shatabdi);
		}else if(seatClassIndex ==RailApiHelper.TrainClass.EC_SHATABDI.ordinal()){
			setSeatMapImage(imageView,R.drawable.ecshatabdi);
		}else if(seatClassIndex ==RailApiHelper.TrainClass.SECOND_SITTING.ordinal()){
			setSeatMapImage(imageView,R.drawable.second_seating);
		}else if(seatClassIndex ==RailApiHelper.TrainClass.FIRST_CLASS.ordinal()){
			setSeatMapImage(imageView,R.drawable.firstclass);
		}else if(seatClassIndex ==RailApiHelper.TrainClass.DOUBLE_DECKER.ordinal()){
			setSeatMapImage(imageView,R.drawable.double_decker);
		}

		// This installs this screen's toolbar as the activity's action bar. SeatMapFragment
		// re-installs its own when the user comes back.
		toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		activity.setSupportActionBar(toolbar);
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		activity.getSupportActionBar().setTitle(R.string.title_activity_seat_map);
		return rootView;
	}
	/**
	 * Getting a drawable together with a theme needs the two-argument getDrawable added in
	 * Lollipop. Older versions fall back to the one-argument form.
	 */
	void setSeatMapImage(TouchImageView imageView,int drawableId){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			imageView.setImageDrawable(getResources().getDrawable(drawableId, context.getTheme()));
		} else {
			imageView.setImageDrawable(getResources().getDrawable(drawableId));
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.seat_map_view, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			// mainList resets to the home screen and Up goes back one step. Any other item goes to
			// the default handling.
			case R.id.mainList:
				Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(activity);
				return true;
			case android.R.id.home:
				Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
