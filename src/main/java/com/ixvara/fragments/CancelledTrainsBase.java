/*
 * A host fragment that shows two train lists as tabs of a ViewPager linked to a TabLayout. The
 * "cancelOrRescheduled" argument selects the tab set: two CancelledTrains lists, fully and
 * partially cancelled, or the rescheduled and diverted lists. The tabs and adapter are built only
 * on the first onCreateView, and later calls reuse rootView. Every call then makes the toolbar the
 * action bar and sets its up arrow and title, and the home item goes back through the main
 * activity.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.adapter.FragmentTabsAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;

import java.io.Serializable;

public class CancelledTrainsBase extends Fragment {
	AppCompatActivity activity;
	Context context;
	View rootView;

	@InjectView(R.id.toolbar) Toolbar toolbar;
	@InjectView(R.id.viewPager) ViewPager viewPager;
	@InjectView(R.id.tablayout) TabLayout tablayout;

	/**
	 * Read from the arguments; when null, fragments and titles stay null and the adapter gets null
	 * arrays.
	 */
	CancelledTrainsType listType;
	/**
	 * Set only inside the switch, so it stays null when there is no list type.
	 */
	String title;


	public static Fragment newInstance(Bundle bundle){
		Fragment f = new CancelledTrainsBase();
		if(bundle != null){
			f.setArguments(bundle);
		}
		return f;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		activity = (AppCompatActivity) getActivity();
		setHasOptionsMenu(true);

		// Reports the screen on every attach.
		RailApiHelper.trackScreen(activity, getString(R.string.a_cancelled_train));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if(getView() != null) {
				InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.cancelled_train_base, container, false);
			ButterKnife.inject(this, rootView);

			Bundle bundle = getArguments();
			Fragment[] fragments = null;
			String[] titles=null;
			// Without arguments, no adapter is set and the tab layout is not linked to the pager.
			if(bundle != null) {
				listType = (CancelledTrainsType) bundle.getSerializable("cancelOrRescheduled");
				if(listType != null){
					switch (listType){
						case CANCELLED_TRAINS:
							Pair<Fragment[], String[]> cancelled = cancelledTabs();
							fragments = cancelled.first;
							titles = cancelled.second;
							title = getString(R.string.trains_cancelled);
							break;

						case RESCHEDULED_TRAINS:
							Pair<Fragment[], String[]> rescheduled = rescheduledTabs();
							fragments = rescheduled.first;
							titles = rescheduled.second;

							title = getString(R.string.trains_rescheduled_short);
							break;
					}
				}
				// Child fragment manager, so the tab fragments are owned by this fragment.
				FragmentTabsAdapter adapter = new FragmentTabsAdapter(getChildFragmentManager(),fragments,titles);
				viewPager.setAdapter(adapter);

				// The page listener is added only once, because this branch runs only on first
				// inflation.
				viewPager.addOnPageChangeListener(new CancelledTrainsPageListener(this));
				tablayout.setupWithViewPager(viewPager);
			}
		} else {
			// Do not inflate the layout again.
			// The returned View of onCreateView will be added into the fragment.
			// However it is not allowed to be added twice even if the parent is same.
			// So we must remove rootView from the existing parent view group
			// (it will be added back).
			ViewGroup parent = (ViewGroup)rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		try {
			((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdClosed();
		}catch (Exception e){e.printStackTrace();}
		// This runs on every call, including reuse of rootView, so the action bar is bound again
		// to this fragment's toolbar.
		activity.setSupportActionBar(toolbar);
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		activity.getSupportActionBar().setTitle(title);

		return rootView;
	}

	/**
	 * Fragments and titles pair by index, so index 0 of each array is the first tab.
	 */
	private Pair<Fragment[],String[]> rescheduledTabs(){
		Fragment[] fragments = new Fragment[]{
				TrainsRescheduled.newInstance(null),
				TrainsDiverted.newInstance(null),
		};
		String[] titles = new String[]{
				getString(R.string.rescheduled),
				getString(R.string.trains_diverted)
		};
		return new Pair<>(fragments,titles);
	}

	private Pair<Fragment[],String[]> cancelledTabs(){
		Bundle fullyCancel = new Bundle();
		// CancelledTrains reads this key in its background load to choose which kind of
		// cancellation to fetch.
		fullyCancel.putSerializable("TrainType",CancelledTrains.TrainType.FULLY_CANCELLED);

		Bundle partiallyCancel = new Bundle();
		partiallyCancel.putSerializable("TrainType",CancelledTrains.TrainType.PARTIALLY_CANCELLED);

		Fragment[] fragments = new Fragment[]{
				CancelledTrains.newInstance(fullyCancel),
				CancelledTrains.newInstance(partiallyCancel),
		};
		String[] titles = new String[]{
				getString(R.string.f_c_trins),
				getString(R.string.p_c_trains)
		};
		return new Pair<>(fragments,titles);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home consumes the event; every other item is left to the superclass.
		boolean result=true;
		switch (item.getItemId()){
			case android.R.id.home:
				Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
				break;
			default:result = super.onOptionsItemSelected(item);break;
		}
		return result;
	}

	/**
	 * Stored in the arguments under "cancelOrRescheduled" and read back in onCreateView.
	 */
	public static enum CancelledTrainsType implements Serializable {
		CANCELLED_TRAINS,
		RESCHEDULED_TRAINS,
	}
}
