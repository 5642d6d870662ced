/*
 * Lists the coach classes whose seat maps can be opened. The root view is inflated once and reused
 * whenever the fragment's view is recreated. Tapping a row goes through SeatMapItemClickListener,
 * which uses putSeatClassArgument to turn the row into a TrainClass ordinal and then opens
 * SeatMapViewFragment. The toolbar menu either resets to home or goes back through the main
 * activity.
 */
package com.ixvara.fragments;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.ListView;

import com.ixvara.adapter.SeatClassAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;

public class SeatMapFragment extends Fragment {
	AppCompatActivity activity;
	Context context;
	View rootView;
	Toolbar toolbar;
	ImageView closeAbbreviationsView;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be an AppCompatActivity, or this cast fails. Its support action bar is
		// needed for the toolbar setup in onCreateView.
		this.activity = (AppCompatActivity) context;
		this.context = context;
		// Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
		// this fragment.
		setHasOptionsMenu(true);
		RailApiHelper.trackScreen(activity,getString(R.string.a_seat_map_screen));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// The view may already be gone at this point. When it exists, its window token is used
			// to hide the soft keyboard as the screen closes.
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
		// Keeping rootView in a field means a return to this fragment reuses the built list
		// instead of inflating and wiring it again.
		if (rootView == null) {
			// This reuses the history layout. The close-abbreviations button in that layout is
			// hidden on this screen.
			rootView = inflater.inflate(R.layout.fragment_history, null);
			closeAbbreviationsView=(ImageView)rootView.findViewById(R.id.closeabbrivations);
			closeAbbreviationsView.setVisibility(View.GONE);
			ListView listView = (ListView) rootView.findViewById(R.id.listView);
			listView.setAdapter(new SeatClassAdapter(context));
			listView.setOnItemClickListener(new SeatMapItemClickListener(this));
		}else {
			// remove the dangling view
			ViewGroup parent = (ViewGroup) rootView.getParent();
			// A reused view still attached to its old container must be detached first. Otherwise
			// returning it throws IllegalStateException, because the child already has a parent.
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		// The toolbar is wired on both the new and the reused path. SeatMapViewFragment installs
		// its own toolbar as the action bar, so this one has to be set again on return.
		toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		activity.setSupportActionBar(toolbar);
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		activity.getSupportActionBar().setTitle(R.string.title_activity_seat_map);
		return rootView;
	}

	/**
	 * Stores the TrainClass ordinal for a list position under seatViewKey. Positions 0 to 10 each
	 * map to one class, for example 3 to THREE_TIER_SLEEPER. Any other position leaves args
	 * untouched, so SeatMapViewFragment falls back to index 0.
	 */
	public static void putSeatClassArgument(int position, Bundle args) {
		String dataKey = RailApiHelper.seatViewKey;
		if (position == 0) {
			args.putInt(dataKey, RailApiHelper.TrainClass.SLEEPER.ordinal());
		} else if (position == 1) {
			args.putInt(dataKey, RailApiHelper.TrainClass.GARIB_RATH81.ordinal());
		} else if (position == 2) {
			args.putInt(dataKey, RailApiHelper.TrainClass.GARIB_RATH78.ordinal());
		} else if (position == 3) {
			args.putInt(dataKey, RailApiHelper.TrainClass.THREE_TIER_SLEEPER.ordinal());
		} else if (position == 4) {
			args.putInt(dataKey, RailApiHelper.TrainClass.TWO_TIER_SLEEPER.ordinal());
		} else if (position == 5) {
			args.putInt(dataKey, RailApiHelper.TrainClass.ONE_TIER_SLEEPER.ordinal());
		} else if (position == 6) {
			args.putInt(dataKey, RailApiHelper.TrainClass.CC_SHATABDI.ordinal());
		} else if (position == 7) {
			args.putInt(dataKey, RailApiHelper.TrainClass.EC_SHATABDI.ordinal());
		} else if (position == 8) {
			args.putInt(dataKey, RailApiHelper.TrainClass.SECOND_SITTING.ordinal());
		} else if (position == 9) {
			args.putInt(dataKey, RailApiHelper.TrainClass.FIRST_CLASS.ordinal());
		} else if (position == 10) {
			args.putInt(dataKey, RailApiHelper.TrainClass.DOUBLE_DECKER.ordinal());
		}
	}

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Adds the seat_map menu items to the action bar. These include mainList, which is handled
    // below.
    inflater.inflate(R.menu.seat_map, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      // mainList resets to the home screen, and the Up arrow (android.R.id.home) goes back one
      // step. Both return true to mark the event consumed.
      case R.id.mainList:
        Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(activity);
        return true;
      case android.R.id.home:
        Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
        return true;
    }
    // Any other item goes to the default Fragment handling.
    return super.onOptionsItemSelected(item);
  }
}
