/*
 * Lets the user pick a train, load the stations on its schedule, choose one and look up the
 * platform that train uses there, keeping the last result for offline viewing. TrainNameAdapter
 * supplies train suggestions from RailwayDatabase, and loadSchedules runs ScheduleLoadTask, which
 * fills the schedules list and the parallel stationCodes and stationNames arrays behind the
 * station spinner. The spinner position indexes all three. The Get Platform button validates input
 * and runs PlatformLoadTask, which builds the request from trainInfo and the selected station
 * code, shows the platform number and saves it against that station's schedule row. When the view
 * is first built, restoreSelection rebuilds the same state from the saved train, its schedule and
 * the saved detail.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.ixvara.gson_models.ApiPlatformLocatorParams;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.NtesSearchTrains;
import com.ixvara.models.NtesTrainSchedule;
import com.ixvara.models.PlatformInfoTrain;
import com.ixvara.models.PlatformInfoTrainDetail;
import com.ixvara.models.TrainNames;
import com.ixvara.other.NetworkChecker;
import com.ixvara.retry.RetryConfig2;
import com.ixvara.retry.ViewUiHelper;
import com.ixvara.stationTrainDatabase.RailwayDatabase;
import com.solvoza.notificationlist.utils.ClearableAutoCompleteTextView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class PlatformLocator extends Fragment {

	@InjectView(R.id.functionalView)
	View functionalView;

	@InjectView(R.id.progressBar)
	ProgressWheel progressBar;


	@InjectView(R.id.trainSearch)
	ClearableAutoCompleteTextView trainSearch;

	/**
	 * Inflated once and reused on later onCreateView calls, so the selected train, stations and
	 * shown result survive the fragment's view being recreated.
	 */
	View rootView;

	@InjectView(R.id.stationsSpinner)
	Spinner stationsSpinner;

	@InjectView(R.id.toolbar)
	Toolbar toolbar;

	@InjectView(R.id.selectStation)
	TextView selectStation;

	@InjectView(R.id.result)
	TextView result;

	@InjectView(R.id.card_view)
	View card_view;

	@InjectView(R.id.platformHint)
	TextView platformHint;

	@InjectView(R.id.getPlatformInfo)
	View getPlatformInfo;


	@InjectView(R.id.progressText)
	TextView pgsText;

	@InjectView(R.id.retry)
	Button Retry;

	/**
	 * The progress wheel and its surrounding layout, switched on and off together by showProgress
	 * and hideProgress.
	 */
	@InjectViews({R.id.progressBar,R.id.progressLayout})
	List<View> viewProgressList;

	@InjectView(R.id.retryingTextView)
	TextView retryingTextView;

	AppCompatActivity activity;

	Context context;

	/**
	 * Index 0 holds the train number and index 1 the train name. searchPlatform does nothing
	 * online unless both are present, and ScheduleLoadTask reads index 1 when saving the train.
	 */
	List<String> trainInfo;

	/**
	 * Same order as stationCodes, stationNames and the spinner entries, so one spinner position
	 * picks the schedule row, the code sent to the server and the name shown in the result.
	 */
	List<NtesTrainSchedule> schedules;

	/**
	 * Cancelled, if set, when a platform lookup finishes.
	 */
	CountDownTimer retryTimer;

	int retryCount;

	PlatformInfoTrainDetail platformDetail;

	/**
	 * Both are null until a schedule is loaded. A null stationNames hides the station prompt and
	 * the button and makes validateInput fail.
	 */
	private String[] stationCodes, stationNames;


	/**
	 * Set by setTrainText to the opposite of its setDefaultStation flag.
	 */
	boolean userEdited;

	/**
	 * Arguments are attached only when a bundle is given.
	 */
	public static Fragment newInstance(Bundle args) {
		PlatformLocator fragment = new PlatformLocator();
		if (args != null) {
			fragment.setArguments(args);
		}
		return fragment;
	}


	/**
	 * The host activity is cast to AppCompatActivity, so the fragment needs one. The options menu
	 * is enabled so the toolbar's home button reaches onOptionsItemSelected.
	 */
	@Override
	public void onAttach(Context context1) {
		super.onAttach(context1);
		context = context1;
		activity = (AppCompatActivity) getActivity();
		setHasOptionsMenu(true);
		RailApiHelper.trackScreen(activity, getString(R.string.a_platform_locator));
	}

	/**
	 * Hides the soft keyboard left open by the train search field. Any failure is only logged.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if (getView() != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// All setup, including view injection and restoring the saved selection, runs only on the
		// first call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.platform_locator, container, false);
			ButterKnife.inject(this, rootView);
			activity.setSupportActionBar(toolbar);
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			activity.getSupportActionBar().setTitle(getString(R.string.pla_locator));

			// The spinner stays hidden until populateStations gives it entries.
			stationsSpinner.setVisibility(View.GONE);

			TrainNameAdapter trainNameAdapter = new TrainNameAdapter(context, trainSearch);
			trainSearch.setAdapter(trainNameAdapter);

			stationsSpinner.setOnItemSelectedListener(new PlatformTrainItemSelectedListener(this));

			// Runs before updateVisibility, so restored station names make the prompt and button
			// visible straight away.
			restoreSelection();

			updateVisibility();
		} else {
			// A view can have only one parent, so the reused root is detached from its old
			// container before the framework attaches it again.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		// Needs the main activity type. With any other host, the ClassCastException is caught and
		// logged.
		try {
			((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdClosed();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		trainSearch.dismissDropDown();
		Retry.setOnClickListener(new PlatformRetryClickListener(this));
		return rootView;
	}

	private void hideProgress() {
		for (View view : viewProgressList) {
			view.setVisibility(View.GONE);
		}
	}
	private void showProgress() {
		for (View view : viewProgressList) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets userEdited to false when the text is meant to select a default station.
	 */
	private void setTrainText(String text, boolean setDefaultStation) {
		userEdited = !setDefaultStation;
		trainSearch.setText(text);
	}

	/**
	 * Rebuilds the screen from the stored train and its stored schedule. If the stored platform
	 * detail points to a schedule row with the same id as the third entry, count reaches 2 and the
	 * spinner selects position 2.
	 */
	private void restoreSelection() {
		try {

			PlatformInfoTrain info = PlatformInfoTrain.getSingle();
			if (info != null) {
				trainInfo = new ArrayList<>();
				trainInfo.add(info.trainNumber);
				trainInfo.add(info.trainName);
				setTrainText(info.trainNumber + " - " + info.trainName, false);

				List<NtesTrainSchedule> list = info.getMyChilds();
				if (list != null && list.size() > 0) {
					populateStations(list);

					// Re-select the station of the last saved platform result
					PlatformInfoTrainDetail platformTrainDetail = PlatformInfoTrainDetail.getSingle();
					if (platformTrainDetail != null) {
						int count = 0;
						for (NtesTrainSchedule trainBwtStation : list) {
							// A detail saved without a schedule link matches nothing, so the
							// spinner keeps its default first entry.
							if (platformTrainDetail.ntesTrainSchedule != null && trainBwtStation.getId().equals(
									platformTrainDetail.ntesTrainSchedule.getId())) {

								stationsSpinner.setSelection(count);
								break;
							}
							count++;
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void updateVisibility() {
		// Station names exist only once a schedule is loaded, and the button is useless without
		// them.
		selectStation.setVisibility(stationNames == null ? View.GONE : View.VISIBLE);
		getPlatformInfo.setVisibility(stationNames == null ? View.GONE : View.VISIBLE);
	}

	@OnClick(R.id.getPlatformInfo)
	public void onViewsClicked(View v) {
		switch (v.getId()) {
			case R.id.getPlatformInfo:
				if (validateInput()) {
					searchPlatform();
				}
				break;
		}
	}

	/**
	 * The train text is checked first, so an empty field reports the train error even when
	 * stations are loaded. Only the existence of stationNames is checked, not trainInfo.
	 */
	final boolean validateInput() {
		boolean valid = false;
		if ((TextUtils.isEmpty(trainSearch.getText().toString()))) {
			showErrorDialog(getString(R.string.f_e_ac_train_no));
		} else {
			if (stationNames == null) {
				showErrorDialog(getString(R.string.p_l_no_station_selected));
			} else {
				valid = true;
			}
		}

		return valid;
	}

	/**
	 * Called from the background threads of both tasks, so the countdown runnable is posted to the
	 * UI thread.
	 */
	void showRetryStatus() {

		getActivity().runOnUiThread(new PlatformCountdownRunnable(this));
	}

	private void openPnrHistory() {
		RailApiHelper.setAppMode(activity, ScreenId.PNR_HISTORY);
	}

	/**
	 * Online, it starts a platform request for the selected station. Offline, it can only show a
	 * result saved earlier for that station, and it always shows the no-internet toast.
	 */
	final void searchPlatform() {

		if (new NetworkChecker(context).isNetworkAvailable()) {
			try {
				if (trainInfo != null && trainInfo.size() > 1) {
					ApiPlatformLocatorParams params = new ApiPlatformLocatorParams();
					// The train number is taken from the text in the search field, not from
					// trainInfo.
					params.train_number = RailApiHelper.getFirstWord(trainSearch.getText().toString());
					// Train name as a lowercase, dash-separated slug
					params.trainName = trainInfo.get(1).toLowerCase().replace("-", " ").replaceAll("\\s+", "-");
					params.boarding_platform = stationCodes[stationsSpinner.getSelectedItemPosition()].toLowerCase();
					// From Honeycomb on, a plain execute runs tasks one after another. The thread
					// pool lets this request run alongside other tasks.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						new PlatformLoadTask(params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						new PlatformLoadTask(params).execute();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}else{
			// Offline: show the stored result for the selected station, if any
			try {
				if(schedules!=null) {
					// Only rows that were stored have an id, and only those can have a saved
					// detail attached.
					NtesTrainSchedule trainBwtStation = schedules.get(stationsSpinner.getSelectedItemPosition());
					if(trainBwtStation.getId()!=null) {
						PlatformInfoTrainDetail savedDetail = trainBwtStation.getMyChild();
						if (savedDetail != null) {
							showResult(savedDetail);
						}
					}
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
			Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * &nbsp; keeps each phrase together; the platform number goes bold on its own line.
	 */
	void showResult(PlatformInfoTrainDetail platformTrainDetail){
		try {
			// Kept as the current result. The station name comes from the spinner position, so the
			// spinner must still show the station the detail was fetched for.
			platformDetail = platformTrainDetail;
			String message = getString(R.string.p_i_result_first) + "&nbsp;" + RailApiHelper.getFirstWord(trainSearch.getText().toString()) +
					"&nbsp;" + getString(R.string.p_i_result_second) + "&nbsp;" + stationNames[stationsSpinner.getSelectedItemPosition()] + "&nbsp;&nbsp;<br/><b>" + getString(R.string.p_i_result_third) + "&nbsp;" + platformTrainDetail.PlatFormNo + "</b>";
			result.setText(Html.fromHtml(message));
			card_view.setVisibility(View.VISIBLE);
			platformHint.setVisibility(View.VISIBLE);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void setDataSource(RailApiHelper.DataSource dataSource, boolean isBlank) {
		// Hands the data source for the current attempt to PlatformProgressColorRunnable on the UI
		// thread. isBlank is not passed on.
		activity.runOnUiThread(new PlatformProgressColorRunnable(this,dataSource));
	}

	/**
	 * Offline, no task starts and the current stations stay as they are.
	 */
	void loadSchedules(String trainNumber) {
		if (new NetworkChecker(context).isNetworkAvailable()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new ScheduleLoadTask(trainNumber).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				new ScheduleLoadTask(trainNumber).execute();
			}
		} else {
			Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
		}
	}

	private void showErrorDialog(String message) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(R.string.dialog_ok, null)
				.create()
				.show();
		// Hides any earlier result so it does not stay on screen next to the error.
		card_view.setVisibility(View.GONE);
	}

	private void showContent() {
		try {
			progressBar.setVisibility(View.GONE);
			functionalView.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * An error while building the arrays is caught on its own, so the adapter is still built from
	 * whatever the arrays then hold.
	 */
	private void populateStations(List<NtesTrainSchedule> schedules) {
		try {
			this.schedules = schedules;
			try {
				buildStationArrays();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, stationNames);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			stationsSpinner.setVisibility(View.VISIBLE);
			stationsSpinner.setAdapter(adapter);
			updateVisibility();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The arrays are sized to the list and filled in list order. A list of 3 schedules fills
	 * indices 0 to 2 of both arrays. A null list leaves the previous arrays in place.
	 */
	void buildStationArrays() {
		if (schedules != null) {
			int len = schedules.size();
			stationCodes = new String[len];
			stationNames = new String[len];
			int count = 0;
			for (NtesTrainSchedule trainBwtStation : schedules) {
				stationNames[count] = trainBwtStation.stationName;
				stationCodes[count] = trainBwtStation.stationCode;
				count++;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		int id = item.getItemId();

		// The toolbar home button goes back through the main activity. Other items go to the
		// default handling.
		if (id == android.R.id.home) {
			handled = true;
			Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
		}

		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	private class ScheduleLoadTask extends AsyncTask<Void, Void, Pair<String, List<NtesTrainSchedule>>> {
		String trainNumber;

		public ScheduleLoadTask(String trainNumber) {
			this.trainNumber = trainNumber;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Hides the retry button so it cannot be pressed while a load is running.
			showProgress();
			Retry.setVisibility(View.GONE);
		}

		@Override
		protected Pair<String, List<NtesTrainSchedule>> doInBackground(Void... params) {
			NtesSearchTrains searchTrains = new NtesSearchTrains();
			searchTrains.TrainNo = trainNumber;
			Pair<String, List<NtesTrainSchedule>> result = null;
			// With a retry count of 3, attempt 0 calls the API and attempts 1 and 2 use the local
			// fallback. The first result that carries a station list is returned. A retry count of
			// 0 or less makes a single API call.
			if (RetryConfig2.getRetryCount() > 0) {
				// First attempt goes to the API, later attempts to the local fallback
				for (int attempt = 0; attempt < RetryConfig2.getRetryCount(); attempt++) {
					try {
						showRetryStatus();
						if (attempt == 0) {
							setDataSource(RailApiHelper.DataSource.API, false);
							result = RailApiHelper.fetchTrainSchedule(searchTrains);
						} else {
							if (attempt >= 1) {
								ViewUiHelper.showViewOnUiThread(getActivity(), retryingTextView);
							}
							setDataSource(RailApiHelper.DataSource.LOCAL, false);
							result = RailApiHelper.scrapeTrainSchedule(searchTrains);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// A result with only a message counts as a failure, so the loop tries again.
					// If every attempt fails, null is returned, the message is dropped, and the
					// server-busy text is shown instead.
					if (result != null && result.second != null) {
						return result;
					}
				}
				return null;
			} else {
				result = RailApiHelper.fetchTrainSchedule(searchTrains);
			}
			return result;
		}

		@Override
		protected void onPostExecute(Pair<String, List<NtesTrainSchedule>> result) {
			super.onPostExecute(result);
			try {
				showContent();
				String message = null;
				retryingTextView.setVisibility(View.GONE);
				hideProgress();
				// Cleared first, so a failed load cannot leave the previous train's stations
				// behind the spinner.
				schedules = null;
				if (result != null) {
					message = result.first;
					schedules = result.second;
				}
				// A result without a list clears the stations, so the error dialog appears
				// whenever no schedule list was loaded for this train.
				if (schedules != null) {
					populateStations(schedules);
					try {
						// Replaces the stored train with this one and stores its schedule rows
						// linked to it. This gives the rows the ids that restoreSelection and
						// offline lookups need.
						PlatformInfoTrain.clearData();
						PlatformInfoTrain info = new PlatformInfoTrain();
						info.trainNumber = RailApiHelper.getFirstWord(trainSearch.getText().toString());
						// Needs trainInfo to hold the name. If it does not, the exception is
						// caught and nothing is saved, but the stations stay shown.
						info.trainName = trainInfo.get(1);
						info.save();
						card_view.setVisibility(View.GONE);
						NtesTrainSchedule.insertItemsInBulk(info, schedules, 0);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					// Clearing the arrays hides the button and makes validateInput reject a
					// platform search until a schedule loads.
					stationNames = null;
					stationCodes = null;
					stationsSpinner.setVisibility(View.GONE);
					updateVisibility();
					if(!TextUtils.isEmpty(message)) {
						showErrorDialog(message);
					}else {
						showErrorDialog(getString(R.string.railway_server_busy));
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private class PlatformLoadTask extends AsyncTask<Void, Void, PlatformInfoTrainDetail> {

		ApiPlatformLocatorParams params;

		public PlatformLoadTask(ApiPlatformLocatorParams pm) {
			params = pm;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@Override
		protected PlatformInfoTrainDetail doInBackground(Void... params1) {
			int attempts = RetryConfig2.getRetryCount();
			PlatformInfoTrainDetail PlatformInfoTrainDetail = null;
			if (attempts > 0) {
				// First attempt goes to the API, later attempts to the local fallback
				for (int attempt = 0; attempt < attempts; attempt++) {
					try {
						showRetryStatus();
						if (attempt >= 1) {
							ViewUiHelper.showViewOnUiThread(getActivity(), retryingTextView);
						}
						if (attempt == 0) {
							setDataSource(RailApiHelper.DataSource.API, false);
							PlatformInfoTrainDetail = RailApiHelper.fetchPlatformLocator(params);
						} else {
							if (attempt >= 1) {
								ViewUiHelper.showViewOnUiThread(getActivity(), retryingTextView);
							}
							setDataSource(RailApiHelper.DataSource.LOCAL, false);
							PlatformInfoTrainDetail = RailApiHelper.scrapePlatformLocator(params);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (PlatformInfoTrainDetail != null) {
						return PlatformInfoTrainDetail;
					}
				}
				return null;
			} else {
				PlatformInfoTrainDetail = RailApiHelper.fetchPlatformLocator(params);
			}
			return PlatformInfoTrainDetail;
		}

		@Override
		protected void onPostExecute(PlatformInfoTrainDetail result) {
			super.onPostExecute(result);
			try {
				// Sets the app mode to PNR history through RailApiHelper before handling the
				// result.
				openPnrHistory();

				if(retryTimer!=null){
					retryTimer.cancel();
				}
				retryingTextView.setVisibility(View.GONE);
				hideProgress();
				platformDetail = result;
				// A detail counts as found only when it has a platform number.
				if (platformDetail != null && !TextUtils.isEmpty(platformDetail.PlatFormNo)) {
					showResult(platformDetail);
					// Links the detail to the schedule row at the current spinner position. The
					// detail is saved only when that row has a stored id, which is what the
					// offline branch of searchPlatform relies on.
					platformDetail.ntesTrainSchedule = schedules.get(stationsSpinner.getSelectedItemPosition());
					if(platformDetail.ntesTrainSchedule!=null && platformDetail.ntesTrainSchedule.getId()!=null) {
						platformDetail.save();
					}
				} else {
					showErrorDialog(getString(R.string.p_l_not_found));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Supplies the train suggestions for the search field. getItem returns null and getItemId
	 * returns 0, so picks are handled by the click listener set on each row.
	 */
	public class TrainNameAdapter extends BaseAdapter implements Filterable {

		/**
		 * Gives code holding the adapter a reference to the enclosing fragment.
		 */
		final PlatformLocator locator = PlatformLocator.this;

		Context context;
		/**
		 * Created empty. performFiltering returns it for input shorter than 2 characters.
		 */
		ArrayList<TrainNames> allTrains;
		ArrayList<TrainNames> filteredTrains;
		TrainFilter filter;
		LayoutInflater inflater;
		AutoCompleteTextView inputView;

		public TrainNameAdapter(Context context, AutoCompleteTextView inputView) {

			this.context = context;
			this.filteredTrains = new ArrayList<>();
			this.allTrains = new ArrayList<>();
			inflater = LayoutInflater.from(context);
			this.inputView = inputView;
		}

		@Override
		public int getCount() {
			return filteredTrains.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused.
			convertView = inflater.inflate(R.layout.station_list_adapter_view, null);
			TextView tv = (TextView) convertView.findViewById(R.id.stationNameAndCode);
			// The tag carries the row position so the click listener can find the chosen train in
			// filteredTrains.
			tv.setTag(position);
			final TrainNames train = filteredTrains.get(position);
			tv.setOnClickListener(new PlatformTrainNameClickListener(this));
			tv.setText(train.TrainFullName);
			return convertView;
		}

		@Override
		public Filter getFilter() {
			if (filter == null) {
				filter = new TrainFilter();
			}
			return filter;
		}

		private class TrainFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();

				// "1" returns allTrains unchanged, while "12" queries RailwayDatabase.
				if (constraint == null || constraint.length() < 2) {
					results.values = allTrains;
					results.count = allTrains.size();
				} else {
					RailwayDatabase database = new RailwayDatabase();
					List<TrainNames> trainMatchList = new ArrayList<TrainNames>();
					try {
						trainMatchList = RailwayDatabase.searchTrains(constraint.toString());
						// A null search result becomes an empty list, so the count is 0 rather
						// than throwing.
						if (trainMatchList == null) {
							trainMatchList = new ArrayList<TrainNames>();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					results.values = trainMatchList;
					results.count = trainMatchList.size();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// With no matches, filteredTrains keeps its previous list and observers are told
				// the data is invalid. The list is replaced only when there is at least one match.
				if (results.count == 0) {
					notifyDataSetInvalidated();
				} else {
					filteredTrains = (ArrayList<TrainNames>) results.values;
					notifyDataSetChanged();
				}
			}
		}
	}
}
