/*
 * A fragment that loads and lists cancelled trains of one kind, chosen by the "TrainType"
 * argument, and shows a message when there is nothing to list. onCreateView inflates the layout
 * once and starts loadTrains. LoadTrainsTask then fetches the data in the background, retrying
 * when configured to, and onPostExecute stores trainData, fills both date spinners, sorts the
 * trains and shows them or an error. While a load runs, the progress bar's visibility acts as the
 * busy flag that canStartLoading checks. cachedTrains keeps the last non-empty sorted list so that
 * showTrainList can put it back into the adapter.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.ixvara.adapter.CancelledTrainAdapter;
import com.ixvara.gson_models.CancelledTrainData;
import com.ixvara.gson_models.TrainsRescheduledModel;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.other.NetworkChecker;
import com.ixvara.retry.RetryConfig2;
import com.ixvara.retry.ViewUiHelper;
import com.solvoza.notificationlist.models.ServerHandShake;
import com.solvoza.notificationlist.utils.LibConstants;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class CancelledTrains extends Fragment {

	/**
	 * These are assigned by ButterKnife.inject in onCreateView and are null before that call.
	 */
	@InjectView(R.id.recyclerView) RecyclerView recyclerView;
	@InjectView(R.id.progressBar) ProgressWheel progressBar;
	@InjectView(R.id.errorText) TextView errorText;
	@InjectView(R.id.numberOfTrains) TextView numberOfTrains;
	@InjectView(R.id.datespinner) Spinner datespinner;
	@InjectView(R.id.progressText) TextView pgsText;

	@InjectView(R.id.retry)
	Button Retry;
	@InjectView(R.id.retryingTextView)
	TextView retryingTextView;
	/**
	 * Cancelled in onPostExecute when set, so the countdown stops once a load finishes.
	 */
	CountDownTimer countDownTimer;

	Context context;
	/**
	 * Cast from getActivity in onAttach; a host that is not an AppCompatActivity fails at that
	 * cast.
	 */
	AppCompatActivity activity;
	View rootView;
	/**
	 * Passed as input to every fetch call and replaced only when a result carries data, so an
	 * earlier result survives a failed reload.
	 */
	CancelledTrainData trainData;
	/**
	 * The action view of the dateSpinner menu item; it stays null until onCreateOptionsMenu runs,
	 * and populateMenuDateSpinner skips it while it is null.
	 */
	Spinner menuDateSpinner;
	/**
	 * The progress bar and the progress layout are always shown or hidden together.
	 */
	@InjectViews({R.id.progressBar,R.id.progressLayout}) List<View> viewProgressList;

	/**
	 * Set only when a load returns at least one train, after sorting.
	 */
	List<TrainsRescheduledModel> cachedTrains;
	boolean needsReload;
	int pendingCount = 0;
	/**
	 * A single listener instance is shared by the in-layout spinner and the menu spinner.
	 */
	AdapterView.OnItemSelectedListener itemSelectedListener = new SpinnerItemSelectedListener(this);

	/**
	 * Arguments are set only for a non-null bundle; without a "TrainType" entry, doInBackground
	 * passes a null train type to the fetch.
	 */
	public static Fragment newInstance(Bundle bundle){
		Fragment f = new CancelledTrains();
		if(bundle != null){
			f.setArguments(bundle);
		}
		return f;
	}

	@Override
	public void onDestroyView() {
		// Hides the soft keyboard when the view goes away; any failure is only printed.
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
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		activity = (AppCompatActivity) getActivity();
		// Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
		// fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView outlives view destruction, so inflating, injecting and the first load happen
		// once per fragment instance; later calls only detach the old view from its parent.
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.cancelled_trains, container, false);
			ButterKnife.inject(this, rootView);

			RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
			recyclerView.setLayoutManager(mLayoutManager);

			loadTrains();

		}else {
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
		// Any host that is not the main activity throws here; the exception is caught and printed.
		try {
			((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdClosed();
		}catch (Exception e){
			e.printStackTrace();
		}
		try{
			if(needsReload){
				RailApiHelper.reloadMainScreen(activity);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		// Runs on every onCreateView, replacing the listener set by the previous call.
		Retry.setOnClickListener(new RetryClickListener(this));
		return rootView;
	}

	/**
	 * Called from doInBackground, so the UI change is posted to the UI thread.
	 */
	private void setDataSource(final RailApiHelper.DataSource dataSource){
		activity.runOnUiThread(new ProgressColorRunnable(this,dataSource));
	}

	private void hideProgressRows(){
		for(View view: viewProgressList){
			view.setVisibility(View.GONE);
		}
	}

	private void showProgressRows(){
		for(View view: viewProgressList){
			view.setVisibility(View.VISIBLE);
		}
	}


	void startCountdown(){
		getActivity().runOnUiThread(new CountdownStarter(this));
	}

	private void openPnrHistory(){
		RailApiHelper.trackScreen(activity,ScreenId.PNR_HISTORY);
	}


    private class LoadTrainsTask extends AsyncTask<Void,Void,Pair<String,CancelledTrainData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing the progress rows makes canStartLoading refuse new loads until onPostExecute
            // hides them again.
            showProgressRows();
            Retry.setVisibility(View.GONE);
        }
    	protected Pair<String,CancelledTrainData> doInBackground(Void... voids) {
			Pair<String,CancelledTrainData> result = null;

			Bundle bundle = getArguments();
			TrainType trainType = null;
			if(bundle != null){
				trainType = (TrainType) bundle.getSerializable("TrainType");
			}

			// Each pass overwrites result, and the loop stops at the first non-null result. A pass
			// that throws leaves the previous pass's result in place.
			int retryCount = RetryConfig2.getRetryCount();
			// With a retry count of 3, up to three passes run, and the retrying text appears from
			// the second pass (i = 1). With a count of 0 or less, a single API parse runs outside
			// any try block.
			if(retryCount > 0) {
				for (int i = 0; i < retryCount; i++) {
					try {
						if(i >= 1) {
							ViewUiHelper.showViewOnUiThread(getActivity(),retryingTextView);
						}
						startCountdown();
						// The server handshake decides between local scraping and the API
						ServerHandShake handShake = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
						// Only MntesScrapping == 1 selects the local fetch; a missing handshake, a
						// null Response or any other value uses the API parse.
						if (handShake != null && handShake.Response != null && handShake.Response.MntesScrapping == 1) {
							setDataSource(RailApiHelper.DataSource.LOCAL);
							result = RailApiHelper.fetchCancelledTrains(trainData, trainType);
						} else {
							setDataSource(RailApiHelper.DataSource.API);
							result = RailApiHelper.parseCancelledTrains(trainData, trainType, null);
						}
						// A null result from a pass, like an exception, moves on to the next pass.
						if (result != null) {
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else {
				result = RailApiHelper.parseCancelledTrains(trainData, trainType, null);
			}
			return result;
		}

    	/**
    	 * Runs on the UI thread. The whole body is in a try block, so an exception while updating
    	 * a view is printed and the remaining updates are skipped.
    	 */
    	protected void onPostExecute(Pair<String,CancelledTrainData> data){
    		super.onPostExecute(data);


			try{
				hideProgressBar();
				// Reports ScreenId.PNR_HISTORY through trackScreen after every load, whether it
				// succeeded or failed.
				openPnrHistory();
				if(countDownTimer != null){
					countDownTimer.cancel();
				}
				retryingTextView.setVisibility(View.GONE);

				hideProgressRows();


				// A null pair shows the Retry button; a pair without trains falls back to its own
				// message (first), or to the server-busy text when that message is empty.
				if(data != null) {
					String errorMsg = data.first;


					CancelledTrainData trainData = data.second;
					if(trainData != null){
						CancelledTrains.this.trainData = trainData;
						populateDateSpinner();
						showTrainCount(CancelledTrains.this.trainData.heading);
						// Rebuilding the menu calls onCreateOptionsMenu again, which fills
						// menuDateSpinner with the new dates.
						activity.supportInvalidateOptionsMenu();

						List<TrainsRescheduledModel> trains = trainData.cancelledTrainModels;
						if(trains != null){
							// The sort uses the models' natural ordering and happens in place, so
							// cachedTrains and the adapter both hold the sorted list.
							Collections.sort(trains);
						}
						if(trains != null && trains.size() > 0){
							cachedTrains = trains;
							showTrains(trains);
						}else {
							if(!TextUtils.isEmpty(errorMsg)){
								showErrorText(errorMsg);
							}else{
								showErrorText(getString(R.string.railway_server_busy));
							}
						}
					}else{
						if(!TextUtils.isEmpty(errorMsg)){
							showErrorText(errorMsg);
						}else{
							showErrorText(getString(R.string.railway_server_busy));
						}
					}
				}else{
					// The Retry button appears only when the task returned no pair at all.
					Retry.setVisibility(View.VISIBLE);
					showErrorText(getString(R.string.railway_server_busy));
				}

			}catch (Exception e){
				e.printStackTrace();
			}


    	}
    }

	/**
	 * The guard and network check run first; on SDK 11 and later the task runs on the thread pool
	 * instead of queuing on the default serial executor.
	 */
	final void loadTrains(){
		if(canStartLoading()){
			NetworkChecker checker = new NetworkChecker(context);
			if(checker.isConnected()){
				if(Build.VERSION.SDK_INT >= 11){
					new LoadTrainsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else{
					new LoadTrainsTask().execute();
				}
			}else {
				showErrorText(getString(R.string.internet_message));
			}
		}
	}
	
	/**
	 * The first call creates the adapter; later calls swap its list. The ad positions are then
	 * computed from the new list size.
	 */
	void showTrains(List<TrainsRescheduledModel> trains){
		try {
			CancelledTrainAdapter adapter = (CancelledTrainAdapter) recyclerView.getAdapter();
			if (adapter == null) {
				adapter = new CancelledTrainAdapter(trains, new TrainItemClickListener(this));
				recyclerView.setAdapter(adapter);
			} else {
				adapter.trains = trains;
				adapter.notifyDataSetChanged();
			}

			loadNativeAds(RailApiHelper.getAdPositions(adapter.trains.size(), LibConstants.AdPositionMode.MEDIUM));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Clears every model's ad state, then flags the models at the given positions. A position at
	 * or beyond the list size is ignored: with 5 trains and positions [3, 8], only index 3 is
	 * flagged.
	 */
	private void loadNativeAds(List<Integer> adPositions) {
		try {
			CancelledTrainAdapter adapter = (CancelledTrainAdapter) recyclerView.getAdapter();
			if (adapter != null && adapter.trains != null) {
				for (TrainsRescheduledModel model : adapter.trains) {
					model.initializeForNativeAd();
				}
			}
			if(LibConstants.showAds && LibConstants.canShowFacebookAds()) {
				int adPosition;
				int count = adapter.trains.size();
				for (Integer adPos : adPositions) {
					adPosition = adPos;
					if (adPosition < count) {
						adapter.trains.get(adPosition).loadNativeAd = true;
					}
				}
				adapter.adLoader = new FacebookAdLoadedListener(this);
				adapter.notifyDataSetChanged();
			}
		}catch (Exception e){e.printStackTrace();}
	}
	
	/**
	 * Once an adapter exists, a list has been shown before, so that list stays visible and the
	 * message appears as a toast; otherwise the message replaces the list.
	 */
	private void showErrorText(String message){
		try {

			CancelledTrainAdapter adapter = (CancelledTrainAdapter) recyclerView.getAdapter();
			errorText.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
			if (adapter == null) {
				errorText.setText(message);
				errorText.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
			} else {
				errorText.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}catch (Exception e){e.printStackTrace();}
	}
	
	private void hideProgressBar(){
		try {
			progressBar.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}catch (Exception e){e.printStackTrace();}
	}

	/**
	 * Returns early until both the data and the menu exist; whichever arrives last triggers the
	 * fill, through the menu rebuild after a load.
	 */
	private void populateMenuDateSpinner(){
		if(trainData == null || trainData.date == null ||  menuDateSpinner == null){
			return;
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<>(context,R.layout.action_bar_drop_down_text, trainData.date);
		menuDateSpinner.setAdapter(adapter);
		menuDateSpinner.setSelection(trainData.selectedPosition);
		menuDateSpinner.setOnItemSelectedListener(itemSelectedListener);
	}

	/**
	 * Same as the menu variant but with its own item layout; datespinner is injected, so only the
	 * data is checked.
	 */
	private void populateDateSpinner(){
		if(trainData == null || trainData.date == null ){
			return;
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<>(context,R.layout.action_bar_drop_down_text_cancelbase, trainData.date);
		datespinner.setAdapter(adapter);
		datespinner.setSelection(trainData.selectedPosition);
		datespinner.setOnItemSelectedListener(itemSelectedListener);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.cancelled_trains, menu);

		MenuItem item = menu.findItem(R.id.dateSpinner);
		menuDateSpinner = (Spinner) MenuItemCompat.getActionView(item);
		populateMenuDateSpinner();

		item = menu.findItem(R.id.action_search);
		item.setVisible(true);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
		searchView.setQueryHint(getString(R.string.search_train));
		// search_src_text is the SearchView's inner text field, coloured white here.
		SearchView.SearchAutoComplete searchTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
		searchTextView.setTextColor(Color.WHITE);
		MenuItemCompat.setOnActionExpandListener(item,new SearchMenuCollapseListener(this));
		setupSearchView(searchView);

	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		try {
			MenuItem item = menu.findItem(R.id.dateSpinner);
			// Runs on every menu preparation, so the menu's date spinner is always hidden after it
			// is created and filled.
			item.setVisible(false);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void setupSearchView(SearchView searchView){
		searchView.setOnQueryTextListener(new TrainSearchQueryListener(this));
	}
	
	/**
	 * cachedTrains is set just before showTrains, which creates the adapter, so the adapter is
	 * expected to exist whenever the list is non-null.
	 */
	final void showTrainList(){
		if(cachedTrains != null){
			CancelledTrainAdapter adapter = (CancelledTrainAdapter) recyclerView.getAdapter();
			adapter.trains = cachedTrains;
			adapter.notifyDataSetChanged();
			showRecyclerView();
		}
	}
	

	/**
	 * Unlike showErrorText, this always replaces the list, even when an adapter exists.
	 */
	void showErrorMessage(String message){
		errorText.setText(message);
		errorText.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
	}
	
	final void showRecyclerView(){
		errorText.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
	}

	/**
	 * The progress bar's visibility serves as the busy flag; while a load runs, a "please wait"
	 * toast is shown instead of starting a second load.
	 */
	private boolean canStartLoading(){
		if(progressBar.getVisibility()==View.VISIBLE){
			Toast.makeText(context,getString(R.string.please_wait),Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Shows the heading of the loaded data, or hides the view when the heading is null or empty.
	 */
	private void showTrainCount(String numberOfTrains){
		if(!TextUtils.isEmpty(numberOfTrains)){
			this.numberOfTrains.setText(numberOfTrains);
			this.numberOfTrains.setVisibility(View.VISIBLE);
		}else{
			this.numberOfTrains.setVisibility(View.GONE);
		}
	}


	/**
	 * Stored in the arguments under the "TrainType" key, which is why it is Serializable.
	 */
	public static enum TrainType implements Serializable{
		FULLY_CANCELLED,
		PARTIALLY_CANCELLED,
	}

}
