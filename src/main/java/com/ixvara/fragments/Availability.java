/*
 * Shows seat availability for one train search: it reads search parameters from the fragment
 * arguments, shows stored results when a saved record exists, and otherwise runs a background
 * fetch whose results are shown and then saved. onCreateView builds the view only once and keeps
 * it in rootView, so later calls detach and reuse it. The toolbar's list navigation picks the fare
 * class; a change rewrites seatParameters and reloads without the cache. FetchAvailabilityTask
 * repeats its request up to a configured count, choosing between an API parse and a local fetch,
 * and onPostExecute either shows the rows or the error with a retry button. The share intent is
 * rebuilt from availabilityList each time the list is shown and when the menu is created.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.ixvara.adapter.AvailabilityAdapter;
import com.ixvara.adapter.SpinnerTextAdapter;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.json.RailApiHelper.DataSource;
import com.ixvara.models.AvailabilityListObject;
import com.ixvara.models.AvailabilityObject;
import com.ixvara.models.DateStack;
import com.ixvara.models.FindTrainResultTrainListObject;
import com.ixvara.models.SeatAvailabilityParameters;
import com.ixvara.orm.Cache;
import com.ixvara.other.NetworkChecker;
import com.ixvara.retry.RetryConfig;
import com.ixvara.retry.RetryLookup;
import com.ixvara.retry.ViewUiHelper;
import com.solvoza.notificationlist.models.ServerHandShake;
import com.solvoza.notificationlist.utils.LibConstants;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Availability extends Fragment implements ActionBar.OnNavigationListener {
	@InjectView(R.id.progressText)
	TextView pgsText;
	/**
	 * Toggled together by showProgress and hideProgress, so the bar and its layout are always
	 * shown or hidden as a pair.
	 */
	@InjectViews({R.id.progressBar, R.id.progressLayout})
	List<View> viewProgressList;
	SeatAvailabilityParameters seatParameters;
	FindTrainResultTrainListObject trainResult;
	View rootView;
	Toolbar toolbar;
	Context context;
	/**
	 * Parallel arrays: spinner position i shows fareClasses[i] and sends fareClassCodes[i] as the
	 * class code.
	 */
	String[] fareClasses, fareClassCodes;
	View prev6DaysView, next6DaysView;
	boolean offline;
	List<AvailabilityListObject> availabilityList;
	AvailabilityAdapter adapter;
	View headerView;
	View nextPreviousContainer;
	/**
	 * Only set on the thread-pool path in loadAvailability; onNavigationItemSelected cancels it
	 * when it is still running, and while it is null there is nothing to cancel.
	 */
	FetchAvailabilityTask fetchTask = null;
	@InjectView(R.id.retry)
	Button Retry;
	@InjectView(R.id.retryingTextView)
	TextView retryingTextView;
	private ShareActionProvider shareActionProvider;
	String[] quotas, quotaCodes, runsOn;
	ProgressWheel progressWheel;
	ListView listView;
	TextView fromText, toText, quotaText, trainNumberText, noRecordsText;
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
	SimpleDateFormat dayDateFormat = new SimpleDateFormat("E dd MMM, yyyy");
	/**
	 * Distinct travel dates added through addDateStack; showList shows the previous-days control
	 * only when this holds at least one entry.
	 */
	List<DateStack> dateStacks = new ArrayList<DateStack>();
	/**
	 * loading is true from onPreExecute until onPostExecute; navigationEnabled gates
	 * onNavigationItemSelected, which ignores selections and returns false while it is false.
	 */
	boolean loading, navigationEnabled;
	ActionBar actionBar;
	AppCompatActivity activity;
	int pendingCount;
	CountDownTimer retryTimer;

	/**
	 * With a null bundle no arguments are set, so onCreateView finds no train result or parameters
	 * and skips the class-list and cache logic that needs them.
	 */
	public static Fragment newInstance(Bundle bundle) {
		Availability fragment = new Availability();
		if (bundle != null) {
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	/*
	 * Fragment life cycle
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an AppCompatActivity, otherwise this cast throws; the same activity
		// also serves as the context.
		this.activity = (AppCompatActivity) activity;
		context = this.activity;
		// Needed so onCreateOptionsMenu runs and the share provider is found.
		setHasOptionsMenu(true);
		RailApiHelper.trackScreen(this.activity,getString(R.string.a_availability_screen));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built and the first load started only on the first call; later calls reuse
		// rootView as it was left.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.availability, null);
			ButterKnife.inject(this, rootView);
			// Must run before the actionBar calls further down, because it is what assigns
			// actionBar.
			initToolbar(rootView);
			headerView = LayoutInflater.from(context).inflate(
					R.layout.availability_header_file, null);
			// These locals shadow the fields and are copied into them further down, after the
			// header views are found.
			FindTrainResultTrainListObject trainResult = null;
			SeatAvailabilityParameters seatParameters = null;
			Bundle bundle = getArguments();
			if (bundle != null) {
				trainResult = (FindTrainResultTrainListObject) bundle
						.getSerializable("findTrainResultTrainListObject");
				seatParameters = (SeatAvailabilityParameters) bundle
						.getSerializable("seatAvailabilityParameters");
				if(seatParameters != null){
					// For example "MON,WED" gives two entries; when runsOn is absent the
					// next/previous container stays hidden.
					if(seatParameters.runsOn != null)
						runsOn = seatParameters.runsOn.split(",");
				}
				offline = bundle.getBoolean("offline");
				// The mere presence of this string argument hides the get-fare button, whatever
				// its value.
				if(bundle.getString("FareEnquiryResultActivity")!=null){
					headerView.findViewById(R.id.getFare).setVisibility(View.GONE);
				}
			}
			// Class code "ZZ" takes the class list from the train's own classes; any other code
			// uses the fixed resource arrays.
			if (trainResult != null && seatParameters != null && seatParameters.station_class.equals("ZZ")) {
				Pair<String[], String[]> lists = RailApiHelper
						.getClassNamesAndCodes(context, trainResult
								.getTrainAvailabilityClasses());
				this.fareClasses = lists.first;
				this.fareClassCodes = lists.second;
			} else {
				this.fareClasses = getResources().getStringArray(
						R.array.station_class_fare);
				this.fareClassCodes = getResources().getStringArray(
						R.array.station_class_codes_fare);
			}
			SpinnerTextAdapter spinnerTextAdapter = new SpinnerTextAdapter(
					context,
					R.layout.my_challenge_spinner_adapter_dropdown_view,
					fareClasses);
			spinnerTextAdapter
					.setDropDownViewResource(R.layout.my_challenge_spinner_adapter_item_view);
			// List mode with an empty title puts the class spinner in place of the title, and this
			// fragment receives its selection callbacks.
			this.actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			this.actionBar.setTitle("");
			this.actionBar.setListNavigationCallbacks(spinnerTextAdapter, this);
			// Station Quota
			this.quotas = getResources().getStringArray(R.array.station_quota);
			this.quotaCodes = getResources().getStringArray(
					R.array.station_quota_codes);
			progressWheel = (ProgressWheel) rootView
					.findViewById(R.id.progressBar);
			this.nextPreviousContainer = headerView
					.findViewById(R.id.nextPreviousContainer);
			if (runsOn == null) {
				this.nextPreviousContainer.setVisibility(View.GONE);
			} else {
				this.nextPreviousContainer.setVisibility(View.VISIBLE);
			}
			View footerView = LayoutInflater.from(context).inflate(R.layout.availability_footer_file, null);
			this.trainNumberText = (TextView) headerView.findViewById(R.id.trainNumber);
			this.fromText = (TextView) headerView.findViewById(R.id.from);
			this.toText = (TextView) headerView.findViewById(R.id.to);
			this.quotaText = (TextView) headerView.findViewById(R.id.trainQuota);
			this.next6DaysView = headerView.findViewById(R.id.next6Days);
			this.prev6DaysView = headerView.findViewById(R.id.prev6Days);
			this.noRecordsText = (TextView) rootView
					.findViewById(R.id.no_records_text);
			this.listView = (ListView) rootView.findViewById(R.id.listView);
			// Header and footer are added here, before showList ever sets an adapter on the list.
			this.listView.addHeaderView(headerView);
			this.listView.addFooterView(footerView);
			this.trainResult = trainResult;
			this.seatParameters = seatParameters;
			headerView.findViewById(R.id.getFare).setOnClickListener(
					new AvailabilityFareClickListener(this));
			headerView.findViewById(R.id.trainRoute).setOnClickListener(
					new BookRouteClickListener(this));
			this.next6DaysView.setOnClickListener(new NextDateClickListener(this));
			prev6DaysView.setOnClickListener(new PreviousDateClickListener(this));
			// Restores the spinner to the requested class: station_class for a normal search,
			// choosedSeatClass when the class is "ZZ", compared case-insensitively; with no match
			// the first item stays selected, and a null seatParameters throws and is caught here.
			try {
				if (!this.seatParameters.station_class.equals("ZZ")) {
					for (int i = 0; i < fareClassCodes.length; i++) {
						if (fareClassCodes[i].equalsIgnoreCase(this.seatParameters.station_class)) {
							// Any navigation callback this causes is ignored while
							// navigationEnabled is still false.
							actionBar.setSelectedNavigationItem(i);
							break;
						}
					}
				} else {
					for (int i = 0; i < fareClassCodes.length; i++) {
						if (fareClassCodes[i].equalsIgnoreCase(this.seatParameters.choosedSeatClass)) {
							actionBar.setSelectedNavigationItem(i);
							break;
						}
					}
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			headerView.findViewById(R.id.trainQuotaClick)
					.setOnClickListener(new RefreshClickListener(this));
			headerView.findViewById(R.id.bookTicket).setOnClickListener(
					new BookTicketOpenListener(this));
			// Posted 1500 ms later on the current thread's looper through a new Handler.
			new Handler().postDelayed(new EnableFlagRunnable(this), 1500);
			// The first load may use stored results instead of the network.
			loadAvailability(true);
		} else {
			// A view can have only one parent, so the reused root is detached from its old
			// container before it is returned and attached again.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		// Only works when hosted by the main activity; any other host throws and the exception is
		// swallowed.
		try {
			((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity)
					.onAdClosed();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs on both paths so a reused toolbar is registered again with the current activity; on
		// the first path it runs twice.
		initToolbar(rootView);
		Retry.setOnClickListener(new ReloadClickListener(this));
		return rootView;
	}

	private void openPnrHistory() {
		RailApiHelper.setAppMode(activity,ScreenId.PNR_HISTORY);
	}

	/**
	 * Add date to {@link #dateStacks}
	 * 
	 * @return false if date exists
	 */
	final boolean addDateStack() {
		DateStack dateStack = new DateStack();
		dateStack.dayOfMonth = this.seatParameters.dayOfMonth;
		dateStack.monthOfYear = this.seatParameters.monthOfYear;
		dateStack.year = this.seatParameters.year;
		boolean dateAdded = false;
		// contains compares with DateStack.equals, so whether a date counts as a duplicate depends
		// on that method.
		if (!this.dateStacks.contains(dateStack)) {
			this.dateStacks.add(dateStack);
			dateAdded = true;
		}
		return dateAdded;
	}
	 /**
	  * Makes this layout's toolbar the activity's support action bar and caches it; the up arrow
	  * reports android.R.id.home to onOptionsItemSelected.
	  */
	 private void initToolbar(View rootView) {
	        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
	        activity.setSupportActionBar(toolbar);
	        actionBar = activity.getSupportActionBar();
	        actionBar.setDisplayHomeAsUpEnabled(true);
	    }
	final void showQuotaDialog() {
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_dropdown_item, quotas);
		// No item is preselected (-1); positions in quotas line up with quotaCodes.
		new AlertDialog.Builder(context).setTitle(R.string.select_quota)
				.setSingleChoiceItems(spinnerArrayAdapter, -1,
				// DialogInterface.OnClickListener
						new AvailabilityQuotaListener(this)).create().show();
	}

	/*
	 * Load feeds
	 */
	void loadAvailability(boolean loadFromCache) {
		noRecordsText.setVisibility(View.GONE);
		// The list is hidden only when no rows are shown yet, so a reload keeps the old rows
		// visible while fetching.
		if (availabilityList == null || availabilityList.size() <= 0) {
			listView.setVisibility(View.GONE);
		}
		try {
			if (seatParameters != null) {
				// The cache path needs a saved id on the parameters; when a stored
				// AvailabilityObject exists, it and its rows are shown and the method returns
				// without any network call.
				if (loadFromCache && this.seatParameters.getId() != null) {
					AvailabilityObject availability = AvailabilityObject
							.getAvailabilityObject(this.seatParameters.getId());
					if (availability != null) {
						List<AvailabilityListObject> availabilityListObjects = AvailabilityListObject
								.getAvailabilityObjects(availability.getId());
						AvailabilityObject oldSeatAvailabilityParameters = availability;
						listView.setVisibility(View.VISIBLE);
						showTrainInfo(oldSeatAvailabilityParameters);
						showList(oldSeatAvailabilityParameters,
								availabilityListObjects);
						// No need to fetch data if we have recorded data.
						return;
					}
				}
			}
		} catch (Exception e) {
			// Any failure in the cache lookup falls through to the network fetch below.
			e.printStackTrace();
		}
		NetworkChecker networkChecher = new NetworkChecker(context);
		if (networkChecher.isConnected()) {
			if (this.seatParameters != null) {
				// From Honeycomb on, the thread pool executor lets the task run in parallel with
				// other tasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					fetchTask = new FetchAvailabilityTask();
					fetchTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				} else {
					new FetchAvailabilityTask().execute(new String[] {});
				}
			}
		} else {
			Toast.makeText(context,
					getResources().getString(R.string.internet_message),
					Toast.LENGTH_LONG).show();
			// Offline on the first load leaves the screen; a reload after a class change does not
			// get here, because onNavigationItemSelected checks the connection first.
			if (loadFromCache) {
				Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(this.activity);
				Toast.makeText(
								context,
								getString(R.string.s_t_empty_history),
								Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void setDataSource(DataSource dataSource) {
		// Called from the background thread in doInBackground, so the color change is posted to
		// the UI thread.
		activity.runOnUiThread(new AvailabilityBarColorTask(this, dataSource));
	}

	/*
	 * Inner class
	 */
	private class FetchAvailabilityTask
			extends
			AsyncTask<String, Integer, Pair<String, Pair<AvailabilityObject, ArrayList<AvailabilityListObject>>>> {
		/**
		 * Default message, replaced by the message part of each attempt's result.
		 */
		String errorMessage = Cache.getContext().getResources().getString(R.string.railway_server_busy);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading = true;
			showProgress();
			Retry.setVisibility(View.GONE);
		}

		@Override
		protected Pair<String, Pair<AvailabilityObject, ArrayList<AvailabilityListObject>>> doInBackground(
				String... params) {
			Pair<String, Pair<AvailabilityObject, ArrayList<AvailabilityListObject>>> availabilityResult = null;
			// Returns null when the task was cancelled before it began.
			if (!isCancelled()) {
				int retryCount = RetryLookup.getRetryCountForRequest(RetryConfig.TrainSeatAvailability);
				// For example, with a count of 3 attempt 0 parses from the API and attempts 1 and
				// 2 fetch locally, stopping early once a result carries data; the retrying text
				// shows from attempt 1.
				if (retryCount > 0) {
					for (int retry = 0; retry < retryCount; retry++) {
						try {
							if (retry >= 1) {
								ViewUiHelper.showViewOnUiThread(getActivity(), retryingTextView);
							}
							refreshProgressText();
							ServerHandShake meFromPreferences = ServerHandShake.
									 getMeFromPreferences(ServerHandShake.class);
							// A stored handshake whose Scrapping flag is 1 forces the local fetch
							// on every attempt.
							if (meFromPreferences != null &&
									meFromPreferences.Response != null &&
									meFromPreferences.Response.Scrapping == 1) {
								setDataSource(DataSource.LOCAL);
								availabilityResult = RailApiHelper
									.fetchSeatAvailability(seatParameters, activity);
							} else if (retry == 0) { // Fetch it first from API.
								setDataSource(DataSource.API);
								availabilityResult = RailApiHelper
									.parseSeatAvailability(seatParameters, null);
							} else { // Fall back to the local source on later attempts.
								setDataSource(DataSource.LOCAL);
								availabilityResult = RailApiHelper.fetchSeatAvailability
																(seatParameters, activity);
							}
							// A null result throws here, is caught below, and the loop moves on to
							// the next attempt.
							errorMessage = availabilityResult.first;
							if (availabilityResult.second != null) {
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// Fetch using parseSeatAvailability method without retry
					// since the retry count is not positive.
					availabilityResult = RailApiHelper
							.parseSeatAvailability(seatParameters, null);
				}
			}
			return availabilityResult;
		}

		@Override
		protected void onPostExecute(
				Pair<String, Pair<AvailabilityObject, ArrayList<AvailabilityListObject>>> availabilityResult) {
			super.onPostExecute(availabilityResult);
			// Runs on every completion, success or failure, before the progress views are hidden.
			Availability.this.openPnrHistory();
			retryingTextView.setVisibility(View.GONE);
			hideProgress();
			try {
				progressWheel.setVisibility(View.GONE);
				loading = false;
				if (retryTimer != null) {
					retryTimer.cancel();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Success means the result carries a data pair; any failure inside showResults is
				// caught so the progress state is already cleared.
				if (availabilityResult != null
						&& availabilityResult.second != null) {
					try {
						showResults(availabilityResult.second.first,
								availabilityResult.second.second);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Retry.setVisibility(View.VISIBLE);
					// When rows are already on screen the error only shows as a toast and the old
					// rows stay; otherwise the error text replaces the list.
					if (availabilityList != null
							&& availabilityList.size() > 0) {
						showToast(this.errorMessage);
					} else {
						noRecordsText.setVisibility(View.VISIBLE);
						noRecordsText.setText(errorMessage);
						listView.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	} 
	private void hideProgress() {
		for(View view: this.viewProgressList)
			view.setVisibility(View.GONE);
	}

	private void showProgress() {
		for(View view: this.viewProgressList)
		view.setVisibility(View.VISIBLE);
	}

	/*
	 * Update UI
	 */

	void refreshProgressText() {
		// Posts the progress-text update to the UI thread because it is called from
		// doInBackground.
		this.getActivity().runOnUiThread(new AvailabilityRefreshTask(this));
	}
    /**
     * Shows the result, then saves it: the parameters first, then the availability object that
     * refers to them, then its rows keyed on that object's id. The saved parameters id is what the
     * cache path in loadAvailability looks up next time.
     */
    private void showResults(AvailabilityObject availabilityObject,ArrayList<AvailabilityListObject> availabilityListObjects){
    	showTrainInfo(availabilityObject);
    	showList(availabilityObject,availabilityListObjects);
    	if(seatParameters != null){
    		if(trainResult != null){
    			if(trainResult.getId() != null){
    				this.seatParameters.findTrainResultTrainListObject = trainResult.getId();
    			}
    		}
    		seatParameters.save();
    		availabilityObject.seatAvailabilityParameters = seatParameters;
    		availabilityObject.save();
    		// Rows are bulk inserted only when there are some and the object received an id on
    		// save.
    		if(availabilityListObjects.size() > 0){
    			if(availabilityObject.getId() != null)
    			AvailabilityListObject.insertFeedsInBulk(availabilityObject, availabilityListObjects, 0);
    		}
    	}
    }
    private void showTrainInfo(AvailabilityObject availabilityObject){
    	if(availabilityObject != null){
    		trainNumberText.setText(availabilityObject.trainNumber);
    		fromText.setText(availabilityObject.source);
    		toText.setText(availabilityObject.destination);
    		quotaText.setText(availabilityObject.trainQuota);
    	}
    }
    private void showList(AvailabilityObject availabilityObject,List<AvailabilityListObject> availabilityListObjects){
    	// A null list is treated as empty; availabilityList is replaced either way, so the share
    	// text always follows the latest result.
    	if(availabilityListObjects==null) availabilityListObjects = new ArrayList<AvailabilityListObject>();
    	String[] columnHeaders = new String[2];
    	// The two class names become the adapter's column headers and later the share text header.
    	columnHeaders[0] = availabilityObject.classOne;
    	columnHeaders[1] = availabilityObject.classTwo;
    	this.availabilityList = availabilityListObjects;
    	if(availabilityListObjects.size() > 0){
    		listView.setVisibility(View.VISIBLE);
    		adapter = new AvailabilityAdapter(context, availabilityListObjects, columnHeaders);
    		listView.setAdapter(adapter);
    		try{
    			if(dateStacks.size() > 0){
    				prev6DaysView.setVisibility(View.VISIBLE);
    			}else{
    				prev6DaysView.setVisibility(View.GONE);
    			}
    		}catch (Exception e) {
    			e.printStackTrace();
			}
    		updateShareIntent();
    	}else{
    		listView.setVisibility(View.GONE);
    		// Shows noRecordsText with whatever text it already holds; no new message is set here.
    		noRecordsText.setVisibility(View.VISIBLE);
    		updateShareIntent();
    	}
    }
    private void showToast(String text){
    	if(text != null)
    	Toast.makeText(context,text,Toast.LENGTH_LONG).show();
    }
    // Menu and Options Item.
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up goes back, mainList resets to the home screen, and any other item is left to the
		// superclass.
		boolean ret = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(this.activity);
			break;
		case R.id.mainList:
			Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(this.activity);
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.availability, menu);
		// Locate MenuItem with ShareActionProvider
		MenuItem item = menu.findItem(R.id.availabilityShare);
		// Fetch and store ShareActionProvider
		shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
		updateShareIntent();
	}

    private void updateShareIntent() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // With no rows the intent carries only type and subject, and no text.
            if(availabilityList != null && availabilityList.size() != 0){
            	StringBuilder shareAvailabilityBuilder = new StringBuilder();
            	// Each header part is guarded on its own, so a failure there still leaves the row
            	// lines in the text.
            	try{
            	shareAvailabilityBuilder.append(trainNumberText.getText().toString()+"<br><br>");
            	}catch (Exception e) {
					e.printStackTrace();
				}
            	try{
            		String[] headers = this.adapter.getLabels();
            		String headersString = "Date | "+headers[0]+" | "+headers[1];
            	shareAvailabilityBuilder.append(headersString+"<br><br>");
            	}catch (Exception e) {
					e.printStackTrace();
				}
                      for (int i = 0; i < availabilityList.size(); i++) {
                    	  String availability = "";
                    	  AvailabilityListObject object = availabilityList.get(i);
                    	  // One HTML line per row, for example "date | status | second
                    	  // status<br>", in list order.
                    	  availability += object.getTrainDateOfDeparture()+" | "+object.getTrainStatus()+" | "+object.getSecondTrainStatus()+"<br>";
                    	  shareAvailabilityBuilder.append(availability);
                      }
                      	shareIntent.setType("text/plain");
                		shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                				"Seat Availability");
                		shareIntent.putExtra(
                				Intent.EXTRA_TEXT,
                				Html.fromHtml(shareAvailabilityBuilder.toString()+"<br><br>Thanks,<br>Sent from Railway App for "+LibConstants.androidIphoneUrl()[0] +
                				"<br>Download iPhone App "+LibConstants.androidIphoneUrl()[1]));
            }else{
            	shareIntent.setType("text/plain");
        		shareIntent.putExtra(Intent.EXTRA_SUBJECT,
        				"Seat Availability");
        	}
            if (shareActionProvider != null)
                shareActionProvider.setShareIntent(shareIntent);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

	/**
	 * Returns false when navigation is disabled, when there are no parameters, or when anything
	 * throws. A running fetch is cancelled first so only the new class's request finishes; for
	 * "ZZ" searches station_class stays "ZZ" and only choosedSeatClass changes. For example,
	 * position 2 selects fareClassCodes[2], and the reload skips the cache.
	 */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		boolean ret = true;
		try {
			if (this.navigationEnabled) {
				if (fetchTask != null && fetchTask.getStatus() == AsyncTask.Status.RUNNING)
					fetchTask.cancel(true);
				if (this.seatParameters != null) {
					if (this.seatParameters.station_class.equals("ZZ")) {
						this.seatParameters.choosedSeatClass = fareClassCodes[itemPosition];
					} else {
						this.seatParameters.station_class = fareClassCodes[itemPosition];
					}
					NetworkChecker networkChecher = new NetworkChecker(
							context);
					if (networkChecher.isConnected()) {
						// Passing false skips the stored results, so the new class is always
						// fetched from the network.
						loadAvailability(false);
					} else {
						Toast.makeText(context,
								getString(R.string.internet_message),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					ret = false;
				}
			} else {
				ret = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Hides the soft keyboard using this view's window token while the view still exists.
			if (this.getView() != null) {
				InputMethodManager imm = (InputMethodManager) this.activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getView().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
