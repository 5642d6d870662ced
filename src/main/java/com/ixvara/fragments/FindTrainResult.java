/*
 * Shows the trains found for a route or single-train search and lets the user sort, filter and
 * open per-train actions. onCreateView reads the search parameters and calls loadTrains, which
 * either reads saved trains or runs TrainSearchTask. The task's result reaches setTrainList
 * through onTrainsLoaded and setTrains, which also saves the list on a background thread.
 * trainList keeps the full result while adapter.trains holds what is shown, so filtering replaces
 * only the adapter's list. Per-train options lead to fare, seat availability, live status or route
 * screens, with an extra fare lookup when a train lacks class data.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.ixvara.adapter.FindTrainResultAdapter;
import com.ixvara.gson_models.ErailFare;
import com.ixvara.gson_models.TrainFilterModel;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.indianrailways.Train_Rail_Fare_Enquiry_ResultsActivity;
import com.ixvara.json.RailApiHelper;
import com.ixvara.model.SelectableItem;
import com.ixvara.models.FareEnquiryQueryParameters;
import com.ixvara.models.FindTrainParameters;
import com.ixvara.models.FindTrainResultTrainListObject;
import com.ixvara.models.NtesSearchTrains;
import com.ixvara.models.SeatAvailabilityParameters;
import com.ixvara.other.NetworkChecker;
import com.ixvara.retry.RetryConfig2;
import com.ixvara.retry.ViewUiHelper;
import com.ixvara.volley.HeaderedStringRequest;
import com.solvoza.notificationlist.volley.MySingleton;
import com.solvoza.notificationlist.utils.LibConstants;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FindTrainResult extends Fragment
{
    /**
     * Fields marked with InjectView or InjectViews are filled by ButterKnife.inject in
     * onCreateView and must not be used before it.
     */
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.no_records_text)
    TextView no_records_text;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.progressBar)
    ProgressWheel progressBar;
    @InjectView(R.id.sourceDestination)
    TextView sourceDestination;
    @InjectView(R.id.date)
    TextView date;
    @InjectView(R.id.extraDataContainer)
    View extraDataContainer;
    @InjectView(R.id.progressText)
    TextView pgsText;
    @InjectView(R.id.retry)
    Button Retry;
    @InjectView(R.id.retryingTextView)
    TextView retryingTextView;
    @InjectView(R.id.departureContainer)
    View departureContainer;
    /**
     * progressBar is in this list too, so hiding the progress views also hides it.
     */
    @InjectViews({R.id.progressBar, R.id.progressLayout})
    List<View> viewProgressList;
    /**
     * sortButtons and imageArrows are index-aligned; applySort chooses the arrow at the same
     * position as the button.
     */
    @InjectViews({R.id.departureButton, R.id.arrivalButton, R.id.travelButton, R.id.fareButton})
    List<View> sortButtons;
    @InjectViews({R.id.departureArrow, R.id.arrivalArrow, R.id.travelArrow, R.id.fareArrow})
    List<ImageView> imageArrows;
    Context context;
    /**
     * The host is cast to AppCompatActivity in onAttach, so this fragment only works inside such
     * an activity.
     */
    AppCompatActivity activity;
    View rootView;
    boolean adsLoaded;
    /**
     * Created by setTrainList on the first non-empty list and reused afterwards. Sorting,
     * filtering, ads and fare updates all act on it.
     */
    FindTrainResultAdapter adapter;
    /**
     * The full, unfiltered result. Filtering builds a separate list and hands only that to the
     * adapter, so this list stays available for the next filter.
     */
    List<FindTrainResultTrainListObject> trainList;
    SearchView searchView;
    /**
     * Shared by reference with FilterTrainsFragment, which edits it. null means no filter is
     * applied.
     */
    public TrainFilterModel filterModel;
    /**
     * Holds at most one entry: the id of the last pressed sort button, mapped to true for
     * ascending.
     */
    Map<Integer, Boolean> sortStates;
    /**
     * Set to the parsed search date in showSearchDetails.
     */
    Calendar calendar;
    /**
     * Only the dialog from the latest showProgress call is kept; hideProgress dismisses it.
     */
    ProgressDialog progressDialog;
    FindTrainParameters searchParameters;
    boolean adsPending;
    /**
     * When true, trains are read from the database instead of being searched again.
     */
    boolean offlineMode;
    /**
     * Cancelled whenever a search finishes, whatever its result.
     */
    CountDownTimer retryTimer;
    int pendingRequestCount;
    Handler uiHandler;
    /**
     * Request code for the seat availability screen; onActivityResult only reacts to results
     * carrying it.
     */
    private final int activityRequestCode;

    /**
     * Sets up shared state before any lifecycle call. The Handler binds to the Looper of the
     * thread that constructs the fragment, which postToUi relies on.
     */
    public FindTrainResult()
    {
        activityRequestCode = 5;
        sortStates = new HashMap<Integer, Boolean>();
        uiHandler = new Handler();
        calendar = Calendar.getInstance();
    }

    /**
     * setHasOptionsMenu lets the fragment add the menu built in onCreateOptionsMenu.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) getActivity();
        this.context = context;
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is cached across view recreations, so binding, argument reading and
        // the train search happen only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.find_train_result, null);
            ButterKnife.inject(this, rootView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            // The arguments must carry findTrainParameters, since searchParameters is dereferenced
            // just below.
            Bundle args = getArguments();
            if (args != null) {
                searchParameters = (FindTrainParameters) args.getSerializable("findTrainParameters");
                offlineMode = args.getBoolean("offline");
            }
            extraDataContainer.setVisibility(View.VISIBLE);
            showSearchDetails();
            // Sort buttons only get listeners for route searches; a single-train search hides the
            // whole departure sort bar.
            if (!searchParameters.SingleTrainSearch) {
                for (View sortButton : sortButtons) {
                    sortButton.setOnClickListener(new FindTrainResultClickListener(this));
                }
            } else {
                departureContainer.setVisibility(View.GONE);
            }
            // Screen tracking runs only on the first inflation, not when the cached view is
            // reused.
            RailApiHelper.trackScreen(activity, getString(R.string.a_find_train_result_screen));
            loadTrains();
        } else {
            // A cached view must be detached from its old parent before it is returned, because
            // Android refuses to add a view that already has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdOpened();
        // The adsLoaded check runs on every view creation, cached or not.
        try {
            if (adsLoaded)
                RailApiHelper.reloadMainScreen(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on each view creation, so the activity's action bar is this fragment's toolbar
        // again whenever the screen returns from the back stack.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(R.string.title_activity_find_train_result);

        Retry.setOnClickListener(new RetryClickListener4(this));

        return rootView;
    }

    /**
     * Fills the header from searchParameters. The route is shown only when a source code is
     * present, and the date is reparsed from the display format into dd/MM/yyyy. A parse failure
     * skips the remaining steps, leaving calendar unchanged and the date not clickable.
     */
    final void showSearchDetails() {
        try {
            if (!TextUtils.isEmpty(searchParameters.getSourceStationCode())) {
                sourceDestination.setText(String.format("%s -> %s",
                        searchParameters.getSourceStationCode(), searchParameters.getDestinationStationCode()));
            }
            Date dateC = RailApiHelper.displayDateFormat.parse(searchParameters.date);
            date.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(dateC));
            calendar.setTime(dateC);
            date.setOnClickListener(new DateButtonClickListener(this));
            date.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-applies filterModel each time the screen resumes, which is how changes made in
     * FilterTrainsFragment reach the list. It then refreshes the menu so the filter icon matches.
     */
    @Override
    public void onResume() {
        super.onResume();
        applyFilters();
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            // The applied-filter icon is used only when a filter model exists and isSearchEmpty
            // reports false.
            if (filterModel == null || filterModel.isSearchEmpty()) {
                menu.findItem(R.id.filterTrains).setIcon(getResources().getDrawable(R.drawable.filter_trains));
            } else {
                menu.findItem(R.id.filterTrains).setIcon(getResources().getDrawable(R.drawable.filter_trains_applied));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no filter model, trainList is shown unchanged. Otherwise newTrains is the output. An
     * empty search copies every train into it, and the loop removes those failing a filter. A
     * non-empty search starts it empty, and the loop over trainList only adds matches. Removals go
     * through the iterator of newTrains, so trainList stays whole for later filters.
     */
    private void applyFilters() {
        try {
            if (filterModel != null) {
                if (trainList != null) {
                    List<FindTrainResultTrainListObject> newTrains = new ArrayList<FindTrainResultTrainListObject>();
                    String fromSearch = filterModel.trainNumberName;
                    boolean fromSearchEmpty = TextUtils.isEmpty(fromSearch);
                    if (fromSearchEmpty) {
                        for (FindTrainResultTrainListObject train : trainList) {
                            newTrains.add(train);
                        }
                    }

                    Iterator<FindTrainResultTrainListObject> iterator;
                    // An empty newTrains here means a search term was given, or trainList itself
                    // is empty, so the loop reads trainList directly.
                    if (newTrains.size() == 0) {
                        iterator = trainList.iterator();
                    } else {
                        iterator = newTrains.iterator();
                    }

                    while (iterator.hasNext()) {
                        FindTrainResultTrainListObject train = iterator.next();
                        // A name/number search only collects matches; the other filters are skipped
                        if (!fromSearchEmpty) {
                            // Example: the search "raj" matches any name containing "Rajdhani", in
                            // any case. The search "123" matches numbers starting with 123, such
                            // as 12301, but not 41230.
                            if (train.getTrainName().toLowerCase().contains(fromSearch.trim().toLowerCase())
                                    || train.getTrainNumber().startsWith(fromSearch.trim())) {
                                newTrains.add(train);
                            }
                            continue;
                        }

                        String[] runningDays = train.getRunningDays();
                        // A train passes the day filter if any one of its running days is
                        // selected. Trains with no running-day data are never removed by this
                        // check.
                        if (filterModel.weekDays.size() > 0 && runningDays != null) {
                            boolean doNotShow = true;
                            for (String runningDay : runningDays) {
                                if (filterModel.weekDays.contains(runningDay)) {
                                    doNotShow = false;
                                    break;
                                }
                            }
                            if (doNotShow) {
                                iterator.remove();
                                continue;
                            }
                        }

                        // Classes use the same any-match rule: a train listing SL and 3A stays if
                        // either of them is selected.
                        if (filterModel.classSet.size() > 0) {
                            List<String> classes = train.getTrainAvailabilityClasses();
                            boolean hideTrain = true;
                            for (String clazz : classes) {
                                if (filterModel.classSet.contains(clazz)) {
                                    hideTrain = false;
                                    break;
                                }
                            }
                            if (hideTrain) {
                                iterator.remove();
                                continue;
                            }
                        }

                        // With the pantry filter on, only trains whose Pantry value is non-zero
                        // remain.
                        if (filterModel.pantry && train.Pantry == 0) {
                            iterator.remove();
                            continue;
                        }

                        // Type filtering removes a train only when its type appears in
                        // FilterTrainsFragment.trainTypes and is not selected. A train with an
                        // empty or unlisted type always stays.
                        if (filterModel.trainType.size() > 0 && !TextUtils.isEmpty(train.TrainType)
                                && FilterTrainsFragment.trainTypes.contains(train.TrainType)
                                && !filterModel.trainType.contains(train.TrainType)) {
                            iterator.remove();
                        }
                    }
                    showTrains(newTrains);
                }
            } else {
                showTrains(trainList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the live status request from the train and the searched route, tags the caller, and
     * opens it on the back stack. Without a connection it only shows a toast.
     */
    void openTrainStatus(FindTrainResultTrainListObject train) {
        NetworkChecker networkChecker = new NetworkChecker(context);
        if (networkChecker.isConnected()) {
            NtesSearchTrains ntesTrain = new NtesSearchTrains();
            ntesTrain.Train = train.trainNumber;
            ntesTrain.Name = train.trainName;
            ntesTrain.sourceToDestination = searchParameters.sourceStationCode + " - " + searchParameters.destinationStationCode;
            ntesTrain.Tag_From = "FindTrainResult";
            Bundle bundle = new Bundle();
            bundle.putSerializable("ntesSearchTrains", ntesTrain);
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, LiveTrainStatusDetailed.newInstance(bundle), true);
        } else {
            Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the route screen with this train number preselected; it also needs a connection.
     */
    void openRoute(FindTrainResultTrainListObject train) {
        NetworkChecker networkChecker = new NetworkChecker(context);
        if (networkChecker.isConnected()) {
            Bundle bundle = new Bundle();
            SelectableItem selectableItem = new SelectableItem();
            selectableItem.label = train.trainNumber;
            selectableItem.selected = true;
            bundle.putSerializable("activityResultParamenters", selectableItem);
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, Route.newInstance(bundle), true);
        } else {
            Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When adsPending is set, the screen is left as soon as its view exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (adsPending) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
        }
    }

    /**
     * Persists a fetched result off the UI thread, holding RailApiHelper.lock for the whole save.
     * It writes to the shared searchParameters field, so the fragment sees the saved or reused
     * parameters afterwards.
     */
    class SaveTrainsRunnable implements Runnable
    {
        final FindTrainResult outer = FindTrainResult.this;
        final List<FindTrainResultTrainListObject> trains;

        SaveTrainsRunnable(List<FindTrainResultTrainListObject> trains) {
            this.trains = trains;
        }

        @Override
        public void run() {
            synchronized (RailApiHelper.lock) {
                try {
                    if (trains != null && trains.size() > 0) {
                        // A single-train search has no route of its own. It takes the endpoints of
                        // the first result, sets the class name to ALL CLASS, and posts
                        // ReloadRunnable to the UI handler.
                        if (searchParameters.SingleTrainSearch) {
                            FindTrainResultTrainListObject firstTrain = trains.get(0);
                            searchParameters.destinationStationCode = firstTrain.destinationStationCode;
                            searchParameters.destinationStation = firstTrain.to;
                            searchParameters.sourceStation = firstTrain.from;
                            searchParameters.sourceStationCode = firstTrain.sourceStationCode;
                            searchParameters.travelClassName = "ALL CLASS";
                            postToUi(new ReloadRunnable(this));
                        }

                        FindTrainParameters previousParameters = null;
                        // Only parameters without a database id are matched against earlier rows.
                        // If an identical search exists, its row replaces searchParameters, so the
                        // trains attach to it instead of to a new duplicate.
                        if (searchParameters.getId() == null) {
                            previousParameters = findPreviousParameters(searchParameters);
                        }

                        if (previousParameters != null) {
                            searchParameters = previousParameters;
                        } else {
                            searchParameters.save();
                        }
                        // The bulk insert always uses whichever parameters object was settled on
                        // above.
                        FindTrainResultTrainListObject.insertFeedsInBulk(searchParameters, trains, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Offline mode reads saved trains whether or not there is a connection. Online mode needs a
     * connection and runs TrainSearchTask; without one it shows a toast and leaves the list
     * untouched.
     */
    final void loadTrains() {
        no_records_text.setVisibility(View.GONE);
        NetworkChecker networkChecker = new NetworkChecker(context);
        if (networkChecker.isConnected()) {
            if (searchParameters != null) {
                if (offlineMode) {
                    loadSavedTrains();
                    // Only the connected offline case marks the adapter as having more data.
                    if (adapter != null) {
                        adapter.hasMore = true;
                    }
                } else {
                    // From Honeycomb on, plain execute runs AsyncTasks one after another on a
                    // single thread. The thread pool lets this search run alongside other tasks.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        new TrainSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new TrainSearchTask().execute();
                    }
                }
            }
        } else if (offlineMode) {
            loadSavedTrains();
        } else {
            Toast.makeText(context, getResources().getString(R.string.internet_message), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saved trains exist only for parameters that have a database id; otherwise nothing is loaded.
     */
    private void loadSavedTrains() {
        if (searchParameters != null && searchParameters.getId() != null) {
            setTrainList(searchParameters.items());
        }
    }

    /**
     * Starts the results activity in its seat availability mode with this train and the search.
     * The user's choice comes back through onActivityResult.
     */
    private void openSeatAvailability(FindTrainResultTrainListObject train) {
        try {
            NetworkChecker networkChecker = new NetworkChecker(context);
            if (networkChecker.isConnected()) {
                Bundle args = new Bundle();
                args.putSerializable("findTrainResultTrainListObject", train);
                args.putSerializable("findTrainParameters", searchParameters);
                args.putInt("fragmentsNames", Train_Rail_Fare_Enquiry_ResultsActivity.FragmentKind.SeatAvailability.ordinal());
                Intent fareIntent = new Intent(context, Train_Rail_Fare_Enquiry_ResultsActivity.class);
                fareIntent.putExtra("bundle", args);
                startActivityForResult(fareIntent, activityRequestCode);
            } else {
                Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * data is read only for an OK result carrying the seat request code. The returned bundle, when
     * present, opens the Availability screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == activityRequestCode && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getBundleExtra("bundle");
            if (bundle != null) {
                Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, Availability.newInstance(bundle), true);
            }
        }
    }

    /**
     * Called from the background search for each attempt; it hops to the UI thread to apply the
     * data source change.
     */
    private void setDataSource(final RailApiHelper.DataSource dataSource) {
        activity.runOnUiThread(new ProgressBarColorRunnable2(this, dataSource));
    }

    /**
     * Hides the soft keyboard from this view's window before leaving, then returns the activity to
     * its main screen state.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (getView() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            RailApiHelper.returnToMainScreen(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressViews() {
        for (View progressView : viewProgressList) {
            progressView.setVisibility(View.GONE);
        }
    }

    private void showProgressViews() {
        for (View progressView : viewProgressList) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * fetchTrains calls this from the worker thread on every attempt, so it posts to the UI
     * thread.
     */
    void showLoading() {
        getActivity().runOnUiThread(new CountdownStarterRunnable(this));
    }

    /**
     * Fetches trains on a background thread and hands them to onTrainsFetched on the UI thread.
     * errorMessage carries error text from the attempts.
     */
    private class TrainSearchTask extends AsyncTask<String, Void, List<FindTrainResultTrainListObject>> {
        String errorMessage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressViews();
            Retry.setVisibility(View.GONE);
        }

        @Override
        protected List<FindTrainResultTrainListObject> doInBackground(String... strings) {
            return fetchTrains(strings);
        }

        @Override
        protected void onPostExecute(List<FindTrainResultTrainListObject> trains) {
            onTrainsFetched(trains);
        }

        /**
         * Tries up to getRetryCount attempts and returns the first non-empty list, or null. With a
         * count of 3, attempt 0 calls searchTrains, while attempts 1 and 2 show the retrying text
         * and call scrapeTrains. An exception only moves on to the next attempt. A count of zero
         * or less makes one searchTrains call outside any catch.
         */
        protected List<FindTrainResultTrainListObject> fetchTrains(String... query) {
            int retryCount = RetryConfig2.getRetryCount();
            if (retryCount > 0) {
                // The first attempt uses the API, later attempts the local source
                for (int i = 0; i < retryCount; i++) {
                    try {
                        showLoading();
                        Pair<String, List<FindTrainResultTrainListObject>> pair = null;
                        if (i == 0) {
                            setDataSource(RailApiHelper.DataSource.API);
                            pair = RailApiHelper.searchTrains(context, searchParameters);
                        } else {
                            if (i >= 1) {
                                ViewUiHelper.showViewOnUiThread(getActivity(), retryingTextView);
                            }
                            setDataSource(RailApiHelper.DataSource.LOCAL);
                            pair = RailApiHelper.scrapeTrains(context, searchParameters);
                        }
                        if (pair != null) {
                            if (pair.first != null) {
                                // A later attempt's error text overwrites an earlier one, and the
                                // text is kept even if a later attempt returns trains.
                                errorMessage = pair.first;
                            }
                            if (pair.second != null && pair.second.size() > 0) {
                                return pair.second;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Pair<String, List<FindTrainResultTrainListObject>> pair = RailApiHelper.searchTrains(context, searchParameters);
                if (pair.second != null && pair.second.size() > 0) {
                    return pair.second;
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread. Any filter from a previous result is cleared before the new
         * trains are shown, and the menu is refreshed so the filter icon resets.
         */
        protected void onTrainsFetched(List<FindTrainResultTrainListObject> trains) {
            super.onPostExecute(trains);
            trackPnrHistory();
            retryingTextView.setVisibility(View.GONE);
            if (retryTimer != null) {
                retryTimer.cancel();
            }
            try {
                if (filterModel != null) {
                    filterModel.clearData();
                    activity.supportInvalidateOptionsMenu();
                }
                onTrainsLoaded(errorMessage, trains);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the app mode to the PNR_HISTORY screen id each time a search finishes.
     */
    private void trackPnrHistory() {
        RailApiHelper.setAppMode(activity, ScreenId.PNR_HISTORY);
    }

    /**
     * A non-empty result is shown and saved through setTrains. An empty one clears both trainList
     * and the adapter's list. It then shows the error text if there is one, or else the no-train
     * message set just below.
     */
    private void onTrainsLoaded(String errorMessage, List<FindTrainResultTrainListObject> trains) {
        try {
            hideProgressViews();
            if (retryTimer != null) {
                retryTimer.cancel();
            }
            no_records_text.setText(getString(R.string.no_train_found));
            boolean empty = (trains == null || trains.size() == 0);
            if (!empty) {
                try {
                    setTrains(trains);
                    // trainList is checked again because that list, not the argument, is what was
                    // actually shown.
                    empty = trainList == null || trainList.size() == 0;
                    if (empty) {
                        no_records_text.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    no_records_text.setVisibility(View.VISIBLE);
                }
            } else {
                if (trainList != null) {
                    trainList.clear();
                    if (adapter != null) {
                        adapter.trains.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                Retry.setVisibility(View.GONE);
                no_records_text.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(errorMessage)) {
                    no_records_text.setText(errorMessage);
                }
            }
            // Seat availability fetching is started for both outcomes once the list state is
            // settled.
            adapter.fetchSeatAvailability();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the list first, then saves it on a new thread. The saver works on the same list object
     * the adapter now holds.
     */
    private void setTrains(final List<FindTrainResultTrainListObject> trains) {
        setTrainList(trains);
        new Thread(new SaveTrainsRunnable(trains)).start();
    }

    /**
     * Builds a where clause whose placeholders line up with args in order. A null date, class or
     * class name becomes an "is null" test with no argument. Example: with a date, no
     * station_class and travelClassName ALL CLASS, args are destination name, destination code,
     * source name, source code, date and ALL CLASS: six values for six placeholders.
     */
    private FindTrainParameters findPreviousParameters(FindTrainParameters newParameters) {
        List<String> args = new ArrayList<String>();
        args.add(newParameters.destinationStation);
        args.add(newParameters.destinationStationCode);
        args.add(newParameters.sourceStation);
        args.add(newParameters.sourceStationCode);

        String whereClause = "" + (newParameters.date != null ? "DestinationStation=? and DestinationStationCode=? and SourceStation=? and SourceStationCode=? and  TravelDate=?" : "DestinationStation=? and DestinationStationCode=? and SourceStation=? and SourceStationCode=? and  TravelDate is null");
        if (newParameters.date != null) {
            args.add(newParameters.date);
        }

        whereClause += " and " + (newParameters.station_class != null ? "TravelClass=?" : "TravelClass is null");
        if (newParameters.station_class != null) {
            args.add(newParameters.station_class);
        }

        whereClause += " and " + (newParameters.travelClassName != null ? "TravelClassName=?" : "TravelClassName is null");
        if (newParameters.travelClassName != null) {
            args.add(newParameters.travelClassName);
        }

        FindTrainParameters others = FindTrainParameters.checkForPreviousEntry(whereClause, args.toArray(new String[args.size()]));
        return others;
    }

    /**
     * Only a non-empty list replaces trainList. A null or empty list just shows the no-records
     * text and keeps the previous list and adapter.
     */
    private void setTrainList(List<FindTrainResultTrainListObject> list) {
        try {
            if (list != null) {
                int size = list.size();

                if (size > 0) {
                    trainList = list;
                    updateSubtitle(size);
                    if (adapter == null) {
                        adapter = new FindTrainResultAdapter(context, list, new TrainItemClickListener2(this), searchParameters);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.trains = trainList;
                        adapter.notifyDataSetChanged();
                    }
                    // Clearing sortStates first makes applySort start fresh with ascending
                    // departure order, instead of toggling an earlier sort.
                    sortStates.clear();
                    applySort(sortButtons.get(0).getId());
                    // Ad positions are computed from the count of trains now in the adapter.
                    List<Integer> list1 = RailApiHelper.getAdPositions(adapter.trains.size(), LibConstants.AdPositionMode.MEDIUM);
                    applyNativeAds(list1);
                    return;
                }
            }
            no_records_text.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets every train's ad state, then marks the given positions for a native ad when ads are
     * allowed. Positions past the end are skipped: with positions 3 and 10 and eight trains, only
     * index 3 is marked.
     */
    private void applyNativeAds(List<Integer> adPositionsList) {
        try {
            if (adapter != null && adapter.trains != null) {
                for (FindTrainResultTrainListObject train : adapter.trains) {
                    train.initializeForNativeAd();
                }
            }

            if (LibConstants.showAds && LibConstants.canShowFacebookAds()) {
                int size = adapter.trains.size();
                for (int index : adPositionsList) {
                    if (index < size) {
                        FindTrainResultTrainListObject train = adapter.trains.get(index);
                        train.loadNativeAd = true;
                    }
                }
                adapter.adLoadedListener = new AdLoadedListener(this);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passenger trains get the shorter option array. TrainOptionClickListener maps the chosen
     * index by the same isPassengerTrain flag, so the arrays and its two switches must stay in
     * step.
     */
    void showOptionsDialog(FindTrainResultTrainListObject train) {
        ArrayAdapter trainOptionAdapter = new ArrayAdapter<String>(context,
                android.R.layout.select_dialog_singlechoice, train.isPassengerTrain ? getResources().getStringArray(R.array.train_list_option_two) : getResources().getStringArray(R.array.train_list_option));

        AlertDialog.Builder trainOptionsDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.select_options)
                .setAdapter(trainOptionAdapter, new TrainOptionClickListener(train))
                .setNegativeButton(R.string.dialog_cancel, null);

        AlertDialog dialog = trainOptionsDialog.create();
        dialog.show();
    }

    /**
     * A train with no class data and amIfromNtes of 1 gets its fare from the erail lookup, which
     * is cached in erailFare after the first fetch. Other trains need a connection. Passenger
     * trains then show the stored erail fare, and the rest open the fare enquiry with the train's
     * own station codes.
     */
    final void showFare(FindTrainResultTrainListObject train) {
        if (TextUtils.isEmpty(train.trainAvailableClasses) && train.amIfromNtes == 1) {
            if (TextUtils.isEmpty(train.erailFare)) {
                fetchErailFare(train, FareAction.FARE);
            } else {
                showMessage(null, getString(R.string.fare_text_one) + " " + train.erailFare);
            }
        } else {
            NetworkChecker checker = new NetworkChecker(context);
            if (checker.isConnected()) {
                if (train.isPassengerTrain) {
                    showMessage(null, getString(R.string.fare_text_one) + " " + train.erailFare);
                } else {
                    FareEnquiryQueryParameters fareParams = new FareEnquiryQueryParameters();
                    // A ZZ class from the search is not passed on, so the enquiry goes out without
                    // a class.
                    if (!TextUtils.isEmpty(searchParameters.station_class)) {
                        if (!searchParameters.getStation_class().equalsIgnoreCase("ZZ"))
                            fareParams.setTrainClass(searchParameters.getStation_class());
                    }
                    fareParams.setTrainNumber(train.getTrainNumber());
                    fareParams.setSourceStationCode(train.getSourceStationCode());
                    fareParams.setDestinationStationCode(train.getDestinationStationCode());

                    openFareEnquiry(fareParams, train);
                }
            } else {
                Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * sortStates keeps one entry. Pressing the same button flips its direction; a different button
     * starts ascending. Example: departure, departure, arrival gives ascending, descending, then
     * ascending by arrival. Only the departure, arrival and travel ids sort; for any other id no
     * sort runs and the first arrow is the one updated.
     */
    void applySort(int id) {
        if (sortStates.size() == 0) {
            sortStates.put(id, true);
        } else {
            Map.Entry<Integer, Boolean> sortState = sortStates.entrySet().iterator().next();
            if (id == sortState.getKey()) {
                sortStates.put(id, !sortState.getValue());
            } else {
                sortStates.clear();
                sortStates.put(id, true);
            }
        }
        // All arrows are hidden first so only the active column shows one, and none is shown for
        // single-train searches.
        for (View view : imageArrows) {
            view.setVisibility(View.GONE);
        }
        boolean ascending;
        ImageView imageView = imageArrows.get(0);
        if (id == R.id.departureButton) {
            imageView = imageArrows.get(0);
            ascending = sortStates.get(id).booleanValue();
            if (ascending) {
                sortByDepartureTime(SortOrder.ASCENDING);
            } else {
                sortByDepartureTime(SortOrder.DESCENDING);
            }
        } else if (id == R.id.arrivalButton) {
            imageView = imageArrows.get(1);
            ascending = sortStates.get(id).booleanValue();
            if (ascending) {
                sortByArrivalTime(SortOrder.ASCENDING);
            } else {
                sortByArrivalTime(SortOrder.DESCENDING);
            }
        } else if (id == R.id.travelButton) {
            imageView = imageArrows.get(2);
            ascending = sortStates.get(id).booleanValue();
            if (ascending) {
                sortByTravelTime(SortOrder.ASCENDING);
            } else {
                sortByTravelTime(SortOrder.DESCENDING);
            }
        }
        if (!searchParameters.SingleTrainSearch) {
            imageView.setVisibility(View.VISIBLE);
        }
        if (sortStates.get(id)) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.ascending_arrow));
        } else {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.descending_arrow));
        }
    }

    /**
     * Uses the same test as showFare. A train with no class data and amIfromNtes of 1 first needs
     * the erail lookup to learn its classes, unless it is already a passenger train. Passenger
     * trains only get an alert.
     */
    final void checkSeatAvailability(FindTrainResultTrainListObject train) {
        if (TextUtils.isEmpty(train.trainAvailableClasses) && train.amIfromNtes == 1) {
            if (!train.isPassengerTrain) {
                fetchErailFare(train, FareAction.SEAT_AVAILABILITY);
            } else {
                showMessage(getString(R.string.passenger_train_alert_title), getString(R.string.passenger_train_alert_message));
            }
        } else if (train.isPassengerTrain) {
            showMessage(getString(R.string.passenger_train_alert_title), getString(R.string.passenger_train_alert_message));
        } else {
            openSeatAvailability(train);
        }
    }

    /**
     * Builds a GET request with the whitespace-stripped train number and station codes for one
     * adult. It queues the request with a 2500 ms timeout, two retries and a 1.5 backoff
     * multiplier. The blocking progress dialog shown afterwards is dismissed at the start of the
     * response handler.
     */
    private void fetchErailFare(FindTrainResultTrainListObject train, FareAction fareAction) {
        try {
            NetworkChecker checker = new NetworkChecker(context);
            if (checker.isConnected()) {
                String url = "http://erail.in/data.aspx?Action=GetTrainFare&train="
                        + train.trainNumber.replaceAll("\\s+", "") + "&from="
                        + train.sourceStationCode.replaceAll("\\s+", "")
                        + "&to=" + train.destinationStationCode.replaceAll("\\s+", "")
                        + "&adult=1&child=0&sfemale=0&farecon=&smale=0";
                HeaderedStringRequest stringRequest = new HeaderedStringRequest(Request.Method.GET, url,
                        new FareResponseListener(train, fareAction), new ErrorResponseListener(this), null, null);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 2, 1.5f));
                MySingleton.getInstance(context).addToRequestQueue(stringRequest);
                showProgress();
            } else {
                Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the train and the action that asked for the fare, so one response handler serves
     * both the fare path and the seat availability path.
     */
    private class FareResponseListener implements Response.Listener<String> {
        final FindTrainResultTrainListObject train;
        final FareAction action;

        public FareResponseListener(FindTrainResultTrainListObject train, FareAction fareAction) {
            this.train = train;
            this.action = fareAction;
        }

        @Override
        public void onResponse(String response) {
            handleFareResponse(response);
        }

        /**
         * A reply with only a GN fare marks the train as a passenger train. Otherwise the non-GN
         * classes are joined: GN, SL and 3A give SL,3A. amIfromNtes then drops to 0, so later
         * checks take the normal paths. A null or empty parse shows the raw response, or a default
         * message when the response is empty.
         */
        public void handleFareResponse(String response) {
            try {
                hideProgress();
                List<ErailFare> fares = RailApiHelper.parseErailFares(response);
                boolean noDataFound = fares == null;
                if (!noDataFound) {
                    int fareLength = fares.size();
                    noDataFound = fareLength == 0;
                    if (!noDataFound) {
                        saveFares(fares, train);
                        if (fareLength == 1 && fares.get(0).clazz.equalsIgnoreCase("GN")) {
                            train.isPassengerTrain = true;
                            try {
                                train.save();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (ErailFare fare : fares) {
                                if (!fare.clazz.equalsIgnoreCase("GN")) {
                                    stringBuilder.append(fare.clazz).append(",");
                                }
                            }
                            if (stringBuilder.length() > 0) {
                                // Drops the trailing comma left by the loop.
                                stringBuilder.setLength(stringBuilder.length() - 1);
                                train.trainAvailableClasses = stringBuilder.toString();
                                train.amIfromNtes = 0;

                                try {
                                    train.save();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                        // The requested action runs only after the train has been updated, so the
                        // seat path sees the new classes or passenger flag.
                        switch (action) {
                            case FARE:
                                showMessage(null, getString(R.string.fare_text_one) + " " + train.erailFare);
                                break;
                            case SEAT_AVAILABILITY:
                                if (train.isPassengerTrain)
                                    showMessage(getString(R.string.passenger_train_alert_title), getString(R.string.passenger_train_alert_message));
                                else {
                                    if (!TextUtils.isEmpty(train.trainAvailableClasses)) {
                                        openSeatAvailability(train);
                                    }
                                }
                        }

                    }
                }
                if (noDataFound) {
                    if (!TextUtils.isEmpty(response)) {
                        showMessage(null, response);
                    } else {
                        showMessage(null, getString(R.string.could_not_fetch_data));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Indexes follow the arrays chosen in showOptionsDialog. Passenger trains have status at 0 and
     * route at 1. Other trains have seat availability, fare, status and route at 0 to 3.
     */
    private class TrainOptionClickListener implements DialogInterface.OnClickListener {
        final FindTrainResultTrainListObject train;
        public TrainOptionClickListener(FindTrainResultTrainListObject train) {
            this.train = train;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (train.isPassengerTrain) {
                onPassengerOption(which);
            } else {
                onTrainOption(which);
            }
        }

        private void onPassengerOption(int which) {
            switch (which) {
                case 0:

                    openTrainStatus(train);
                    break;
                case 1:
                    openRoute(train);
                    break;
            }
        }

        private void onTrainOption(int which) {
            switch (which) {
                case 0:

                    checkSeatAvailability(train);
                    break;
                case 1:
                    showFare(train);
                    break;
                case 2:

                    openTrainStatus(train);
                    break;
                case 3:
                    openRoute(train);
                    break;
            }
        }
    }

    /**
     * Builds one line per fare with the amount and class, skipping GN when other classes exist; a
     * lone GN fare is kept with its class left blank. Example: fares GN 100 and SL 200 give a
     * single line for 200 SL. The text is saved on the train and the list redrawn.
     */
    private void saveFares(List<ErailFare> fares, FindTrainResultTrainListObject train) {
        StringBuilder stringBuilder = new StringBuilder();
        int length = fares.size();
        for (ErailFare fare : fares) {
            if (fare.clazz.equalsIgnoreCase("GN") && length > 1) {
                continue;
            }
            stringBuilder.append("\u20B9 ").append(fare.fare).append(" ")
                    .append(fare.clazz.equalsIgnoreCase("GN") ? "" : fare.clazz).append("\n");
        }
        // Removes the newline that ends the last line.
        if (stringBuilder.length() > 1) {
            stringBuilder.setLength(stringBuilder.length() - 1);
        }
        train.erailFare = stringBuilder.toString();
        try {
            train.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * title may be null, which gives a dialog with only the message and an OK button.
     */
    void showMessage(String title, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title).setMessage(message).setPositiveButton(R.string.dialog_ok, null);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses any earlier dialog before creating a new non-cancelable one, so at most one dialog
     * started here is open.
     */
    private void showProgress() {
        try {
            hideProgress();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void hideProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Name, number, station codes and running days come from the train. Class, quota choice, date
     * and station names come from the search. The codes are therefore the train's own, while the
     * names are the searched ones.
     */
    public static void copyParameters(SeatAvailabilityParameters seatAvailabilityParameters,
                                      FindTrainParameters searchParameters, FindTrainResultTrainListObject train) {
        seatAvailabilityParameters.trainName = train.trainName;
        seatAvailabilityParameters.trainNumber = train.trainNumber;
        seatAvailabilityParameters.station_class = searchParameters.station_class;
        seatAvailabilityParameters.travelClassName = searchParameters.travelClassName;
        seatAvailabilityParameters.date = searchParameters.date;
        seatAvailabilityParameters.monthOfYear = searchParameters.monthOfYear;
        seatAvailabilityParameters.dayOfMonth = searchParameters.dayOfMonth;
        seatAvailabilityParameters.year = searchParameters.year;
        seatAvailabilityParameters.sourceStationCode = train.sourceStationCode;
        seatAvailabilityParameters.destinationStationCode = train.destinationStationCode;

        seatAvailabilityParameters.sourceStation = searchParameters.sourceStation;
        seatAvailabilityParameters.destinationStation = searchParameters.destinationStation;
        seatAvailabilityParameters.choosedSeatClass = searchParameters.choosedSeatClass;
        seatAvailabilityParameters.runsOn = train.runsOn;
    }

    /**
     * Keeps the search quota only if it is GN, CK or PT, and otherwise uses GN; a quota of LD, for
     * example, becomes GN. Offline, it can only show a fare enquiry saved earlier for this train's
     * database id. Online, saved travel preferences (age at index 0, concession at index 1) let it
     * open the result directly. Without them, the results activity is started with the same bundle
     * instead.
     */
    private void openFareEnquiry(FareEnquiryQueryParameters fareParams, FindTrainResultTrainListObject train) {
        String quota = searchParameters.getStation_quota();
        if (quota != null && (quota.equals("GN") || quota.equals("CK") || quota.equals("PT"))) {
            fareParams.setTrainQuota(quota);
        } else {
            fareParams.setTrainQuota("GN");
        }
        fareParams.setDateYear(searchParameters.getYear());
        fareParams.setDateDay(searchParameters.getDayOfMonth());
        fareParams.setDateMonth(searchParameters.getMonthOfYear());
        fareParams.runsOn = train.runsOn;

        Bundle bundle = new Bundle();
        bundle.putSerializable("enquiryQueryParameters", fareParams);
        bundle.putSerializable("findTrainResultTrainListObject", train);
        bundle.putInt("fragmentsNames", Train_Rail_Fare_Enquiry_ResultsActivity.FragmentKind.FareEnquirySecond.ordinal());

        NetworkChecker checker = new NetworkChecker(context);
        if (!checker.isConnected()) {
            if (train.getId() != null) {
                FareEnquiryQueryParameters databaseEnquiries = FareEnquiryQueryParameters.getFareEnquiryQueryParamer(train.getId());
                if (databaseEnquiries != null) {
                    fareParams.setmId(databaseEnquiries.getId());
                }
            }
            if (fareParams.getId() == null) {
                Toast.makeText(context, getString(R.string.no_saved_fare), Toast.LENGTH_SHORT).show();
            } else {
                FareEnquiryResult fareEnquiryResult = new FareEnquiryResult();
                fareEnquiryResult.setArguments(bundle);
                Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, fareEnquiryResult, true);
            }
        } else {
            String[] travelPreferences = RailApiHelper.getTravelPreferences(context);
            if (travelPreferences == null) {
                Intent enquiryIntent = new Intent(context, Train_Rail_Fare_Enquiry_ResultsActivity.class);
                enquiryIntent.putExtra("bundle", bundle);
                startActivity(enquiryIntent);
            } else {
                fareParams.setAge(travelPreferences[0]);
                fareParams.setConcession(travelPreferences[1]);
                FareEnquiryResult fareEnquiryResult = new FareEnquiryResult();
                fareEnquiryResult.setArguments(bundle);
                Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, fareEnquiryResult, true);
            }
        }
    }

    /**
     * The filter item is hidden for single-train searches, matching the guard in
     * onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.find_train_result, menu);
        menu.findItem(R.id.filterTrains).setVisible(!searchParameters.SingleTrainSearch);
        setupSearchListener();
    }

    /**
     * The filter screen opens only once trainList exists. It gets this fragment and the current
     * filterModel by reference, and its changes take effect in onResume.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {

            case android.R.id.home:
                // Up navigation goes back one screen, while mainList clears to the home screen.
                Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
                break;
            case R.id.mainList:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(activity);
                break;
            case R.id.filterTrains:
                if (!searchParameters.SingleTrainSearch) {
                    if (trainList != null) {
                        FilterTrainsFragment filterTrainsFragment = FilterTrainsFragment.newInstance(null);
                        filterTrainsFragment.findTrainResult = this;
                        filterTrainsFragment.filterModel = filterModel;
                        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, filterTrainsFragment, true);
                    } else {
                        Toast.makeText(context, getString(R.string.filter_result_wait), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Sorts adapter.trains in place. When that list is the same object as trainList, the full
     * result is reordered too.
     */
    private void sortByTravelTime(SortOrder sortOrder) {
        try {
            Collections.sort(adapter.trains, new TravelTimeComparator(this, sortOrder));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sortByArrivalTime(SortOrder sortOrder) {
        try {
            Collections.sort(adapter.trains, new ArrivalTimeComparator(this, sortOrder));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sortByDepartureTime(SortOrder sortOrder) {
        try {
            Collections.sort(adapter.trains, new DepartureTimeComparator(this, sortOrder));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until searchView has been assigned.
     */
    private void setupSearchListener() {
        if (searchView != null) {
            searchView.setOnQueryTextListener(new TrainSearchQueryListener2(this));
        }
    }

    /**
     * Filtered output replaces only the adapter's list; trainList stays the full result. An empty
     * list hides the recycler and shows the filter message, and a null list changes nothing.
     */
    void showTrains(List<FindTrainResultTrainListObject> list) {
        if (list != null) {
            int size = list.size();
            if (size == 0) {
                no_records_text.setText(getString(R.string.no_result_with_given_filter));
                no_records_text.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                adapter.trains = list;
                adapter.notifyDataSetChanged();
                no_records_text.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            updateSubtitle(size);
            System.out.println("List Items size: " + size);
        }
    }

    /**
     * Example: 12 trains give "12" followed by the result_found string.
     */
    private void updateSubtitle(int size) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(String.format("%d %s", size, getString(R.string.result_found)));
        }
    }

    /**
     * Used by the save thread to reach the UI thread through the Handler made in the constructor.
     */
    private void postToUi(Runnable runnable) {
        uiHandler.post(runnable);
    }

    /**
     * Passed to the comparators to choose the direction of each sort.
     */
    enum SortOrder {
        ASCENDING, DESCENDING
    }

    enum PageMode {
        NORMAL, PAGINATION
    }

    /**
     * Tells FareResponseListener which step to take after the erail fare arrives.
     */
    enum FareAction {
        SEAT_AVAILABILITY, FARE
    }
}
