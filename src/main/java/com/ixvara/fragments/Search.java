/*
 * Runs a two-page PNR screen: a search page with a numeric input and a history page listing saved
 * results from DatabaseHelper. A search checks for a 10-digit entry, stores it as the last PNR,
 * then runs PnrFetchTask in the background; it calls RailApiHelper with a per-request retry count
 * and either opens the result screen, falls back to a stored row, or shows an error dialog.
 * History is reloaded on each view creation, split into upcoming and previous trips, sorted, and
 * bound to an ExpandableHistoryAdapter with native-ad slots. The fields searchResults,
 * currentResult, foundInHistory and departureHaltTime are shared by the argument handling, the
 * fetch task and the history merge. The root view is inflated once and reused on later view
 * creations.
 */
package com.ixvara.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognizerIntent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.ixvara.adapter.AlarmPagerAdapter;
import com.ixvara.adapter.ExpandableHistoryAdapter;
import com.ixvara.gson_models.ApiPnrNumber;
import com.ixvara.gson_models.SearchResult;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.ItineraryShareHelper;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.model.PassengerInfo;
import com.ixvara.models.PnrShareDialogItem;
import com.ixvara.orm.DatabaseHelper;
import com.ixvara.other.NetworkChecker;
import com.ixvara.pnrtrackerservice.PnrTrackerService;
import com.ixvara.retry.RetryConfig;
import com.ixvara.retry.RetryLookup;
import com.solvoza.notificationlist.models.ServerHandShake;
import com.solvoza.notificationlist.utils.LibConstants;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Search extends Fragment {

    /**
     * onActivityResult matches this code to take the speech recognizer's results.
     */
    private static final int VOICE_RECOGNITION_REQUEST_CODE = 1;

    View searchView;
    View historyView;
    ViewPager viewPager;
    /**
     * History rows in display order. loadHistory and sortHistoryByDate replace the list,
     * addResultToHistory edits it in place, and the adapter receives it through setSearchResults.
     */
    ArrayList<SearchResult> searchResults;
    ExpandableHistoryAdapter historyAdapter;
    ItineraryShareHelper pendingCallback;
    Toolbar toolbar;
    ActionBar actionBar;
    View rootView;
    Button clearButton;
    TextView brandText;
    RecyclerView historyList;
    TextView noRecordsText;
    SharedPreferences prefs;
    /**
     * Set from the "searchResult" argument or by a finished fetch; fetchPnr writes it from the
     * background thread.
     */
    SearchResult currentResult;

    /**
     * showProgress and hideProgress change the visibility of both views at once.
     */
    @InjectViews({R.id.progressBar, R.id.progressLayout}) List<View> viewProgressList;

    @InjectView(R.id.progressBar) ProgressWheel progressBar;
    @InjectView(R.id.progressText) TextView pgsText;
    @InjectView(R.id.retry) Button Retry;
    @InjectView(R.id.retryingTextView) TextView retryingTextView;

    AppCompatActivity activity;
    ListAdapter listAdapter;
    Context context;
    /**
     * Read from the arguments only when a PNR extra is present; when it is non-null,
     * addResultToHistory saves currentResult to the database before merging.
     */
    String departureHaltTime = null;

    LocalBroadcastManager localBroadcastManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity; any other context makes this cast throw.
        this.activity = (AppCompatActivity) context;
        this.context = context;
        // The "last_pnr" entry in this file is written on each valid search and put back into the
        // input when the view is first created while online.
        prefs = activity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        // Only a toast is shown; the fragment still attaches and builds its views while offline.
        if (!new NetworkChecker(context).isConnected()) {
            Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }
        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu would not
        // run.
        setHasOptionsMenu(true);
        RailApiHelper.trackScreen(activity, getString(R.string.a_search_screen));
    }

    /**
     * Applies the search result passed in the bundle and switches to the history view.
     * @param bundle the bundle from the intent
     */
    public void applyArguments(Bundle bundle) {
        // With no PNR extra, the saved result is fetched again or shown from history; with a PNR
        // extra, it is merged into history and matching rows are expanded. Either way the pager
        // then moves to the history page.
        if (bundle != null) {
            try {
                // If the stored value is not a SearchResult, the exception is logged and
                // currentResult keeps its previous value.
                currentResult = (SearchResult) bundle.getSerializable("searchResult");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String pnr = bundle.getString(PnrTrackerService.EXTRA_PNR);
            if (pnr == null) {
                if (currentResult != null) {
                    searchSavedResult();
                }
            } else {
                try {
                    if (currentResult != null) {
                        // Uses the departureHaltTime stored by onCreateView, not a value from this
                        // bundle, so a save happens only if that earlier value was non-null.
                        addResultToHistory(departureHaltTime);
                        if (searchResults != null && searchResults.size() > 0) {
                            // The loop does not break, so every matching row is expanded and the
                            // list ends scrolled to the last match.
                            for (int position = 0; position < searchResults.size(); position++) {
                                SearchResult result = searchResults.get(position);
                                if (currentResult.Pnr.equals(result.Pnr)) {
                                    foundInHistory = true;
                                    scrollToHistoryItem(position);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //switch to History view
            if (viewPager != null) {
                // Page 1 is the history page, because AlarmPagerAdapter gets searchView first and
                // historyView second.
                viewPager.setCurrentItem(1, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The manager is set only on the first-inflation path of onCreateView, and the receiver is
        // registered there.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(databaseUpdateReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Hides the soft keyboard only while a view still exists. Any failure, including in
            // returnToMainScreen, is only logged.
            if (getView() != null) {
                //close the soft keyboard
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            RailApiHelper.returnToMainScreen(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached: the first call builds and wires everything, and later calls
        // detach the cached root from its old parent so it can be returned again, since a view can
        // have only one parent.
        if (rootView == null) {
            // With a null parent, the layout params declared on the layout's root element are not
            // applied.
            rootView = inflater.inflate(R.layout.activity_search, null);
            // This must run before setupSearchView, which sets a listener on the injected Retry
            // button.
            ButterKnife.inject(this, rootView);

            setupToolbar(rootView);
            // Both pages must exist before the pager adapter below is built from searchView and
            // historyView.
            setupSearchView(inflater);
            setupHistoryView(inflater);

            viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
            viewPager.setAdapter(
                    new AlarmPagerAdapter(
                            searchView,
                            historyView,
                            new String[]{getString(R.string.pnr_search), getString(R.string.history)}));

            TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tablayout);
            tabLayout.setupWithViewPager(viewPager);

            viewPager.addOnPageChangeListener(new SearchPageChangeListener(this));

            // currentResult is non-null here only if setupHistoryView found a SearchResult in the
            // arguments.
            if (currentResult != null) {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    String pnr = bundle.getString(PnrTrackerService.EXTRA_PNR);
                    if (pnr == null) {
                        searchSavedResult();
                    } else {
                        departureHaltTime = bundle.getString("DepartureHaltTime");
                        try {
                            // At this point searchResults is still the empty list from
                            // setupHistoryView, so addResultToHistory falls through to
                            // loadHistory, whose first bind marks foundInHistory when a stored row
                            // has the same PNR.
                            addResultToHistory(departureHaltTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //switch to History view if the result is in history, otherwise to Search view
                    if (viewPager != null && foundInHistory) {
                        viewPager.setCurrentItem(1, true);
                    } else if (searchResults.size() == 0 || !foundInHistory) {
                        viewPager.setCurrentItem(0, true);
                    }
                }
            }

            // The receiver is registered only once per cached root view, and onDestroy unregisters
            // it.
            this.localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("database_updated");

            localBroadcastManager.registerReceiver(databaseUpdateReceiver, intentFilter);

            // Pre-fills the input with the last searched PNR, but only when RailApiHelper reports
            // the device as online.
            if(RailApiHelper.isOnline(this.context)){
                pnrInput.setText(prefs.getString("last_pnr", null));
            }

        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        // These three calls run on every onCreateView, including reuse, so the toolbar is
        // reattached to the activity and the history list is reloaded from the database each time.
        RailApiHelper.reloadMainScreen(activity);
        setupToolbar(rootView);
        loadHistory();
        return rootView;
    }


    /**
     * Hides both views in viewProgressList.
     */
    private void hideProgress() {
        for (View v : viewProgressList) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Shows both views in viewProgressList.
     */
    private void showProgress() {
        for (View v : viewProgressList) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switch the activity to the PNR history mode.
     */
    final void openHistoryScreen() {
        RailApiHelper.setAppMode(activity, ScreenId.PNR_HISTORY);
    }

    /**
     * Expand the specified item and scroll to it.
     *
     * @param position position of the item to be expanded and scrolled.
     */
    void scrollToHistoryItem(int position) {
        // Needs historyAdapter, which bindHistoryAdapter creates, and the layout manager that
        // setupHistoryView sets on historyList.
        historyAdapter.setExpanded(position, true);
        RecyclerView.LayoutManager layoutManager = historyList.getLayoutManager();
        layoutManager.scrollToPosition(position);
    }

    /**
     * Set up toolbar for this screen.
     *
     * @param rootView root view to hook up corresponding views.
     */
    private void setupToolbar(View rootView) {
        // The toolbar is set as the support action bar on every call, so a reused root view gets
        // its toolbar back after another screen has replaced it.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        actionBar = activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.title_activity_search);
    }

    AutoCompleteTextView pnrInput;

    private void setupSearchView(LayoutInflater inflater) {
        searchView = inflater.inflate(R.layout.search_view, null);
        brandText = (TextView) searchView.findViewById(R.id.ixvara);
        pnrInput = (AutoCompleteTextView) searchView.findViewById(R.id.autoComplete);
        // A raw input type gives a numeric keyboard without adding a digits-only key listener, so
        // the length check in submitPnrSearch counts whatever characters reach the field.
        pnrInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        clearButton = (Button) searchView.findViewById(R.id.calc_clear_txt_Prise);
        pnrInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchView.findViewById(R.id.btnSEARCH).setOnClickListener(new SearchClickListener(this));
        // Retry is an injected field, so ButterKnife.inject must already have run on the root
        // view.
        Retry.setOnClickListener(new RetryClickListener5(this));
        clearButton.setOnClickListener(new VoiceSearchClickListener(this));
        brandText.setOnClickListener(new WebsiteClickListener(this));
        pnrInput.setOnKeyListener(new EnterKeyListener(this));
    }


    private void setupHistoryView(LayoutInflater inflater) {
        historyView = inflater.inflate(R.layout.activity_history, null);
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Reads the same "searchResult" argument as applyArguments; a failed cast is
                // logged and currentResult stays unchanged.
                currentResult = (SearchResult) bundle.getSerializable("searchResult");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        noRecordsText = (TextView) historyView.findViewById(R.id.no_records_text);
        historyList = (RecyclerView) historyView.findViewById(R.id.recyclerView);
        historyList.setLayoutManager(new LinearLayoutManager(context));
        // An empty placeholder until loadHistory replaces it at the end of onCreateView.
        searchResults = new ArrayList<>();
    }

    /**
     * Fetch the current result again when online, otherwise show it from history.
     */
    private void searchSavedResult() {
        // Online, the saved PNR is fetched again with forceFetch false; offline, the stored result
        // is merged into the history list without any request.
        NetworkChecker checker = new NetworkChecker(context);
        if (checker.isConnected()) {
            ApiPnrNumber pnrNumber;
            if (currentResult != null) {
                pnrNumber = new ApiPnrNumber();
                pnrNumber.PnrNumber = currentResult.Pnr;
                startPnrFetch(pnrNumber, false);
            }
        } else {
            //do not query API and simply show result
            addResultToHistory(departureHaltTime);
        }
    }

    /**
     * Set by submitPnrSearch when a typed PNR matches a history row.
     */
    boolean matchFound;

    /**
     * If the request is considered valid, start API request to fetch detail
     * for the given PNR.
     */
    final void submitPnrSearch() {
        // The keyboard is hidden before any dialog or page change so it does not cover them.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(pnrInput.getWindowToken(), 0);

        try {
            NetworkChecker checker = new NetworkChecker(context);
            if (checker.isConnected()) {
                String valueEntered = pnrInput.getText().toString();
                // Checks run in order: empty input gives the pnr_empty dialog, and any other
                // length than 10 gives pnr_less_length; for example "12345" gets the second dialog
                // and no request is made.
                if (valueEntered.equals("")) {
                    //get resources
                    final CharSequence message = getResources().getString(
                            R.string.pnr_empty);
                    //show alert box with message
                    final AlertDialog.Builder builder = new AlertDialog.Builder(
                            context);
                    builder.setMessage(message);
                    builder.setPositiveButton(getString(R.string.dialog_ok),
                            null);
                    final AlertDialog show = builder.create();
                    show.show();
                } else if (valueEntered.length() != 10) {
                    final CharSequence message = getResources().getString(
                            R.string.pnr_less_length);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(
                            context);
                    builder.setMessage(message);
                    builder.setPositiveButton(getString(R.string.dialog_ok),
                            null);
                    final AlertDialog show = builder.create();
                    show.show();
                } else {
                    // commit writes synchronously, so the PNR is stored before the fetch starts.
                    prefs.edit().putString("last_pnr", valueEntered).commit();

                    String pnrNumber = pnrInput.getText().toString();
                    ApiPnrNumber pnrNumberObject = new ApiPnrNumber();
                    pnrNumberObject.PnrNumber = pnrNumber;

                    //now we must check if this pnr is already persisted in history.
                    //if yes, get the associated response model and present accordingly.
                    if (searchResults != null) {
                        int size = searchResults.size();
                        if (size > 0) {
                            // On the first matching row the history page opens, the row is
                            // expanded and a fetch starts with forceFetch false, and the method
                            // returns; with no match the fetch below uses forceFetch true.
                            for (int position = 0; position < size; position++) {
                                SearchResult result = searchResults.get(position);
                                if (pnrNumberObject.PnrNumber.equals(result.Pnr)) {
                                    matchFound = true;
                                    viewPager.setCurrentItem(1, true);
                                    scrollToHistoryItem(position);
                                    startPnrFetch(pnrNumberObject, false);
                                    return;
                                }
                            }
                        }
                    }
                    //end check if this pnr is already persisted
                    startPnrFetch(pnrNumberObject, true);
                }
            } else {
                Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start API request to fetch detail for the given PNR.
     *
     * @param pnrNumberObject PNR
     */
    final void startPnrFetch(ApiPnrNumber pnrNumberObject, boolean forceFetch) {
        // A visible progressBar counts as a running fetch. PnrFetchTask and PlatformInfoTask both
        // show it in onPreExecute, so a second request only gets the please_wait toast.
        NetworkChecker checker = new NetworkChecker(context);
        if (checker.isConnected()) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                // From API 11 on, plain execute runs tasks one after another, so the thread pool
                // executor lets this task run beside other AsyncTasks.
                if (Build.VERSION.SDK_INT >= 11)
                    new PnrFetchTask(pnrNumberObject, forceFetch).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    new PnrFetchTask(pnrNumberObject, forceFetch).execute();
            } else {
                Toast.makeText(context, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Labels and drawable icons for the share dialog entries.
     */
    PnrShareDialogItem shareItems[] = {
            new PnrShareDialogItem("Email", R.drawable.gmail),
            new PnrShareDialogItem("WhatsApp", R.drawable.wapp),
            new PnrShareDialogItem("Message", R.drawable.message),
    };

    /**
     * Fetches platform details for one SearchResult off the UI thread, then writes them onto that
     * result, stores it and refreshes the history list.
     */
    public class PlatformInfoTask extends AsyncTask<Void, Void, PassengerInfo> {

        final SearchResult result;

        public PlatformInfoTask(SearchResult result) {
            this.result = result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        protected PassengerInfo fetchPlatformInfo(Void... voids) {
            PassengerInfo platformInfo = null;
            // Up to two attempts: the first uses RailApiHelper.fetchPlatformInfo, the second uses
            // scrapePlatformInfo. An exception counts as a null result, and the loop stops at the
            // first non-null one; for example, if the first call throws, the second runs.
            for (int i = 0; i < 2; i++) {
                try {
                    if (i == 0) {
                        // Runs on the background thread; showFetchSource posts the source change
                        // to the UI thread.
                        showFetchSource(RailApiHelper.DataSource.API);
                        platformInfo = RailApiHelper.fetchPlatformInfo(result);
                    } else {
                        showFetchSource(RailApiHelper.DataSource.LOCAL);
                        platformInfo = RailApiHelper.scrapePlatformInfo(result);
                    }
                } catch (Exception E) {
                    E.printStackTrace();
                }
                if (platformInfo != null)
                    break;
            }
            return platformInfo;
        }

        @Override
        protected PassengerInfo doInBackground(Void... voids) {
            return fetchPlatformInfo(voids);
        }

        protected void applyPlatformInfo(PassengerInfo platformInfo) {
            super.onPostExecute(platformInfo);
            // Any exception while applying the result is logged, so the dialog may not appear if
            // an earlier step fails.
            try {
                progressBar.setVisibility(View.GONE);
                if (platformInfo != null) {
                    // The platform fields are written onto the task's SearchResult, stored with
                    // DatabaseHelper.insert, and the adapter is then told to redraw.
                    result.DeparturePlatform = platformInfo.name;
                    result.ArrivalPlatform = platformInfo.idNumber;
                    result.CoachPosition = platformInfo.nationality;
                    DatabaseHelper.insert(result);
                    historyAdapter.notifyDataSetChanged();
                } else {
                    //show alert box with message
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(getString(R.string.platform_info_error));
                    builder.setPositiveButton(getString(R.string.dialog_ok), null);
                    final AlertDialog show = builder.create();
                    show.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(PassengerInfo platformInfo) {
            applyPlatformInfo(platformInfo);
        }
    }

    /**
     * Shows the current data source on the UI thread.
     */
    void showFetchSource(RailApiHelper.DataSource source){
        // runOnUiThread is needed because PlatformInfoTask calls this from doInBackground.
        activity.runOnUiThread(new ProgressColorRunnable3(this, source));
    }

    /**
     * fetchPnr declares its own local retryCount, so this field is not read there.
     */
    int pendingAttempts, retryCount = 0;

    void showFetchingStatus() {
        getActivity().runOnUiThread(new CountdownStarter3(this));
    }

    /**
     * Cancelled, if set, in PnrFetchTask.showResult before the status views are hidden.
     */
    CountDownTimer retryTimer;

    @SuppressLint("NewApi")
    class PnrFetchTask extends AsyncTask<String, Void, SearchResult> {
        final Search search = Search.this;
        ApiPnrNumber pnrRequest;
        boolean forceFetch;
        /**
         * The first element of the pair from refreshPnrStatusWithView, used as the dialog text
         * when no result arrives; showInvalidPnrDialog replaces an empty value with invalid_pnr_a.
         */
        String lastMessage;

        public PnrFetchTask(ApiPnrNumber pnrNumberObject, boolean forceFetch) {
            this.pnrRequest = pnrNumberObject;
            this.forceFetch = forceFetch;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            showProgress();
            Retry.setVisibility(View.GONE);
        }

        protected SearchResult fetchPnr(String... params) {
            try {
                // Runs in the background, so both status updates are posted to the UI thread.
                showFetchingStatus();
                getActivity().runOnUiThread(new EmptyRunnable(this));
                SearchResult pnrStatus = new SearchResult();
                pnrStatus.Pnr = pnrRequest.PnrNumber;
                ServerHandShake.getMeFromPreferences(ServerHandShake.class);
                // The retry count is looked up for the PNR_STATUS request type and passed on
                // together with retryingTextView, which the helper uses to show retry status.
                int retryCount = RetryLookup.getRetryCountForRequest(RetryConfig.PNR_STATUS);
                Pair pairResult = RailApiHelper.refreshPnrStatusWithView(context, retryingTextView, pnrStatus,
                        retryCount, new SearchSourceCallback(this), false);
                if (pairResult != null) {
                    lastMessage = (String) pairResult.first;
                }
                // Only a non-null second element counts as success; it becomes currentResult from
                // this background thread. Every other outcome, including an exception, returns
                // null.
                if (pairResult != null && pairResult.second != null) {
                    currentResult = (SearchResult) pairResult.second;
                    return currentResult;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected SearchResult doInBackground(String... params) {
            return fetchPnr(params);
        }

        @Override
        protected void onPostExecute(SearchResult result) {
            showResult(result);
        }

        protected void showResult(SearchResult result) {
            super.onPostExecute(result);

            try {
                // The retry countdown is stopped before the status text and progress views are
                // hidden.
                if (retryTimer != null) {
                    retryTimer.cancel();
                }
                retryingTextView.setVisibility(View.GONE);
                hideProgress();
                // Results that arrive while the fragment is not visible are not shown.
                if (isVisible()) {

                    // A failed fetch falls back to the database: a stored row for the PNR opens
                    // the result screen, otherwise the invalid-PNR dialog appears.
                    if (result == null) {
                        //check again if this PNR exists in database.
                        SearchResult fetchedResult = DatabaseHelper.getSearchResult(pnrRequest.PnrNumber);
                        if (fetchedResult == null) {
                            showInvalidPnrDialog(lastMessage);
                        } else {
                            openResultScreen(fetchedResult);
                        }
                    } else {
                        //update the history with the latest model
                        reloadCurrentResult();
                        openResultScreen(result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens up the PNR result screen with given result.
     *
     * @param result PNR result to be passed as argument.
     */
    private void openResultScreen(SearchResult result) {
        // The result travels under the "object" key in the arguments of a new PnrResult fragment,
        // which replaces this one through the main activity.
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", result);

        PnrResult pnrResultScreen = new PnrResult();
        pnrResultScreen.setArguments(bundle);

        Indian_Railways_IRCTC_Train_PNR_MainActivity.replaceFragment(activity, pnrResultScreen, true);
    }

    /**
     * Set by addResultToHistory and the first bind in bindHistoryAdapter when currentResult's PNR
     * is in the list; onCreateView reads it to choose the pager page.
     */
    boolean foundInHistory = false;

    /**
     * Save the current result to the database.
     */
    private void saveCurrentResult() {
        try {
            // A failed insert is only logged, so the in-memory merge in addResultToHistory still
            // goes ahead.
            DatabaseHelper.insert(currentResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * Update the history with the latest model.
    * */
    private void reloadCurrentResult() {
        try {
            addResultToHistory(departureHaltTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update the result if already exists.
     * Otherwise insert at the beginning of result list.
     *
     * @param haltTime save the result to database if not null
     */
    private void addResultToHistory(String haltTime) {
        try {
            // haltTime only decides whether currentResult is saved; its value is not used
            // otherwise.
            if (haltTime != null) {
                saveCurrentResult();
            }
            // With a null or empty list, loadHistory reloads from the database, including any row
            // just saved, and rebinds the adapter.
            if (searchResults != null && searchResults.size() > 0) {
                int historyIndex = -1;
                for (int i = 0; i < searchResults.size(); i++) {
                    SearchResult result = searchResults.get(i);
                    if (result.Pnr.equals(currentResult.Pnr)) {
                        historyIndex = i;
                        //replace the stored item with the current result
                        foundInHistory = true;
                        // Replaces in place: currentResult is inserted at the matched index, and
                        // the old row, now shifted one place, is removed. For example, [A,B,C]
                        // with B matched at 1 becomes [A,B',B,C], then [A,B',C].
                        if (historyIndex != searchResults.size()) {
                            searchResults.add(historyIndex, currentResult);
                            searchResults.remove(historyIndex + 1);
                        } else {
                            searchResults.add(historyIndex, currentResult);
                            searchResults.remove(historyIndex - 1);
                        }
                        break;
                    }
                }

                //if the item is new, simply add at the top of the array
                if (historyIndex == -1) {
                    // A new PNR goes to the top without date sorting; it moves into date order on
                    // the next loadHistory.
                    searchResults.add(0, currentResult);
                }

                historyAdapter.setSearchResults(searchResults);
                historyAdapter.notifyDataSetChanged();
            } else {
                loadHistory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an alert dialog displaying invalid PNR message with a positive button.
     */
    private void showInvalidPnrDialog(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty server message falls back to the invalid_pnr_a string.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.invalid_pnr_a);
        }
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.dialog_ok), null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case VOICE_RECOGNITION_REQUEST_CODE:
                // Only the first recognition candidate is used, and only when the result is
                // RESULT_OK with non-null data.
                if (resultCode == AppCompatActivity.RESULT_OK && null != data) {
                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String countString = extractDigits(text.get(0));
                    countString = countString.replace(" ", "");
                    pnrInput.setText(countString);
                }
                break;

        }
    }


    //keep only the digits of the given string
    public String extractDigits(String src) {
        // Keeps characters for which Character.isDigit is true, which includes digits from
        // non-Latin scripts; for example "PNR 12 34-5" gives "12345".
        String digits = "";
        for (char c : src.toCharArray()) {
            if (Character.isDigit(c)) {
                digits += c;
            }
        }
        return digits;
    }

    /**
     * Split history items into upcoming and previous trips and sort each list by date.
     */
    private void sortHistoryByDate() {
        // Each row is classed by its boarding date, or by ArrivalDate plus ArrivalTime when the
        // time contains ':' and the arrival date is non-empty. Rows dated before now are marked
        // isPrevious. A row whose date fails to parse is logged and left out of both lists.
        try {
            if (searchResults != null) {
                int size = searchResults.size();
                if (size > 0) {
                    /// Splitting the history based on the current date
                    ArrayList<SearchResult> previousTripList = new ArrayList<>();
                    ArrayList<SearchResult> upcomingTripList = new ArrayList<>();

                    // Formatter to parse boarding date
                    SimpleDateFormat fmt1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

                    // Formatter to parse arrival timestamps
                    SimpleDateFormat fmt2 = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);

                    Date now = Calendar.getInstance().getTime();
                    for (int position = 0; position < size; position++) {
                        SearchResult result = searchResults.get(position);
                        try {
                            Date date = fmt1.parse(result.BoardingDate);
                            if (!TextUtils.isEmpty(result.ArrivalTime) && result.ArrivalTime.contains(":")) {
                                if (!TextUtils.isEmpty(result.ArrivalDate)) {
                                    date = fmt2.parse(result.ArrivalDate + " " + result.ArrivalTime);
                                }
                            }

                            //now compare with today's date.
                            if (date.before(now)) {
                                result.isPrevious = true;
                                previousTripList.add(result);
                            } else {
                                upcomingTripList.add(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    //sort the list by corresponding dates
                    Collections.sort(upcomingTripList, new AscendingDateComparator(this, fmt1));
                    // The upcoming and previous groups use separate ascending and descending
                    // comparators, both given the boarding-date format.
                    Collections.sort(previousTripList, new DescendingDateComparator(this, fmt1));

                    // Only the first row of each group is flagged, for the adapter to use.
                    if (previousTripList.size() > 0)
                        previousTripList.get(0).firstPreviousTrip = true;

                    if (upcomingTripList.size() > 0)
                        upcomingTripList.get(0).firstUpcomingTrip = true;

                    // Upcoming trips come first, then previous ones. The list is replaced only if
                    // the combined list is non-empty, so if no row parsed, the database order is
                    // kept.
                    upcomingTripList.addAll(previousTripList);
                    if (upcomingTripList.size() > 0)
                        searchResults = upcomingTripList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadHistory() {
        // Visibility is reset to "has rows" first and changed back below if the reload finds none.
        noRecordsText.setVisibility(View.GONE);
        historyList.setVisibility(View.VISIBLE);

        try {
            // If loading or sorting throws, searchResults keeps whatever it held before.
            searchResults = DatabaseHelper.getSearchResultArrayList(false, context, null);
            sortHistoryByDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (searchResults == null || searchResults.size() == 0) {
            noRecordsText.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
            // Empty history calls onAdClosed on the main activity; if the host is another activity
            // type, the cast failure is only logged.
            try {
                ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdClosed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bindHistoryAdapter();
        }
    }

    private void bindHistoryAdapter() {

        try {
            noRecordsText.setVisibility(View.GONE);
            // The first bind creates the adapter and expands every row whose PNR matches
            // currentResult, which must be non-null here; later binds only swap in the new list.
            if (historyList.getAdapter() == null) {
                try {
                    historyAdapter = new ExpandableHistoryAdapter(context, searchResults, historyItemListener);
                    historyList.setAdapter(historyAdapter);

                    if (searchResults != null && searchResults.size() > 0) {
                        for (int position = 0; position < searchResults.size(); position++) {
                            SearchResult result = searchResults.get(position);
                            if (currentResult.Pnr.equals(result.Pnr)) {
                                foundInHistory = true;
                                scrollToHistoryItem(position);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                historyAdapter.setSearchResults(searchResults);
                historyAdapter.notifyDataSetChanged();
            }

            //update toolbar
            activity.supportInvalidateOptionsMenu();

            // Ad slots are worked out from the adapter's row count in FREQUENT mode.
            int size = historyAdapter.searchResults.size();
            List<Integer> positions =
                    RailApiHelper.getAdPositions(
                            size,
                            LibConstants.AdPositionMode.FREQUENT);

            showNativeAds(positions);

            try {
                // More than one row calls onAdOpened, otherwise onAdClosed; for example, a single
                // saved PNR gives onAdClosed.
                if (size > 1) {
                    ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdOpened();
                } else {
                    ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdClosed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNativeAds(List<Integer> adPositions) {
        try {
            if (historyAdapter != null && historyAdapter.searchResults != null) {
                // Every row is reset for native ads before any is marked, so slots from a previous
                // bind do not carry over.
                for (SearchResult result : historyAdapter.searchResults) {
                    result.initializeForNativeAd();
                }
            }

            if (LibConstants.showAds) {
                if (LibConstants.canShowFacebookAds()) {
                    int totalItems = historyAdapter.searchResults.size();
                    for (int pos : adPositions) {
                        // Positions past the end are skipped; with 3 rows and positions [2,5],
                        // only row 2 is marked.
                        if (pos < totalItems) {
                            SearchResult result = historyAdapter.searchResults.get(pos);
                            result.loadNativeAd = true;
                            result.facebookId = getString(R.string.fb_home_placement_id);
                        }
                    }
                    historyAdapter.adLoadedListener = new SearchAdLoadedListener(this);
                    historyAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.clear_all_history, menu);
        MenuItem clearMenuItem = menu.findItem(R.id.clear_all_history);
        // Hidden at inflation; onPrepareOptionsMenu decides its visibility later.
        clearMenuItem.setVisible(false);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        try {
            MenuItem clearMenuItem = menu.findItem(R.id.clear_all_history);
            MenuItem abbAbbreviationsMenuItem = menu.findItem(R.id.abbreviations);

            // Both items are visible only on page 1 with a non-empty adapter; the search page and
            // an empty history hide them.
            if (viewPager.getCurrentItem() == 1) {
                if (historyAdapter != null && historyAdapter.searchResults.size() > 0) {
                    clearMenuItem.setVisible(true);
                    abbAbbreviationsMenuItem.setVisible(true);
                } else {
                    clearMenuItem.setVisible(false);
                    abbAbbreviationsMenuItem.setVisible(false);
                }
            } else {
                clearMenuItem.setVisible(false);
                abbAbbreviationsMenuItem.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returned as the handled flag: true for the three ids below, otherwise the superclass
        // result.
        boolean clearHistory = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.goHome(activity);
                break;
            case R.id.clear_all_history:
                confirmClearHistory();
                break;
            case R.id.abbreviations:
                Bundle b = new Bundle();
                b.putString("tag", "frompnrresult");
                Indian_Railways_IRCTC_Train_PNR_MainActivity
                        .addFragment(activity, AbbreviationsIRCTC.newInstance(b), true);
                break;
            default:
                clearHistory = super.onOptionsItemSelected(item);
                break;
        }
        return clearHistory;

    }

    /**
     * Shows an alert dialog asking user for confirmation
     * to clear the history.
     */
    public void confirmClearHistory() {
        //show alert dialog to confirm
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.delete_all_pnr_alert));
        // Only the positive button runs ClearHistoryClickListener; the negative button just
        // dismisses the dialog.
        builder.setPositiveButton(getString(R.string.dialog_ok),
                new ClearHistoryClickListener(this));
        builder.setNegativeButton(getString(R.string.dialog_cancel), null);
        builder.show();
    }


    /**
     * Created with the fragment, so it already exists when bindHistoryAdapter passes it to a new
     * adapter.
     */
    private ExpandableHistoryAdapter.HistoryActionListener historyItemListener = new SearchHistoryListener(this);

    // Receives the "database_updated" broadcast
    BroadcastReceiver databaseUpdateReceiver = new SearchReceiver(this);

}
