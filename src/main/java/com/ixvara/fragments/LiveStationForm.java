/*
 * Shows a screen where the user types a station, runs a background lookup of the trains at that
 * station, and lists either the results or the saved stations. onCreateView inflates and binds the
 * views once, reuses them afterwards, and fills the list from saved stations when any exist. The
 * search button leads through submitSearch and startSearch to LoadTrainsTask; its worker thread
 * tries one or more data sources, and publishResult renders what comes back. The progress views
 * also serve as the busy flag: showProgress sets it before the task, hideProgress clears it after,
 * and isNotBusy reads the wheel's visibility. The stations field holds the last list shown so it
 * can be put back.
 */
package com.ixvara.fragments;

import android.app.AlertDialog;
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
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.ixvara.adapter.LiveStationAdapter;
import com.ixvara.adapter.StationSuggestionAdapter2;
import com.ixvara.gson_models.LiveStationData;
import com.ixvara.gson_models.LiveStationModel;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.FindTrainParameters;
import com.ixvara.models.RailwayStations;
import com.ixvara.other.NetworkChecker;
import com.ixvara.retry.RetryConfig2;
import com.ixvara.retry.ViewUiHelper;
import com.ixvara.stationTrainDatabase.RailwayDatabase;
import com.solvoza.notificationlist.models.ServerHandShake;
import com.solvoza.notificationlist.utils.ClearableAutoCompleteTextView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class LiveStationForm extends Fragment {
    CountDownTimer countDownTimer;
    Context context;
    AppCompatActivity activity;
    /**
     * Last non-empty list that was displayed, either saved stations or live results.
     * showStationList restores it into the adapter.
     */
    List stations;
    int pendingRetries;
    @InjectView(R.id.numberOfTrains) TextView numberOfTrains;
    @InjectView(R.id.recyclerView) RecyclerView recyclerView;
    @InjectView(R.id.progressBar) ProgressWheel progressBar;
    @InjectView(R.id.errorText) TextView errorText;
    @InjectView(R.id.stationTrainText) TextView stationTrainText;
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.progressText) TextView pgsText;
    @InjectView(R.id.retry) Button Retry;
    @InjectView(R.id.stationSearch) ClearableAutoCompleteTextView stationSearch;
    @InjectView(R.id.retryingTextView) TextView retryingTextView;
    /**
     * Kept across view destruction so onCreateView can return the same inflated tree instead of
     * inflating and binding again.
     */
    View rootView;
    public LiveStationForm() {
    }
    @InjectViews({ R.id.progressBar, R.id.progressLayout })
    List<View> viewProgressList;
    /**
     * Arguments are attached only when given, so a null bundle leaves the fragment with no
     * arguments at all.
     */
    public static Fragment newInstance(Bundle args) {
        LiveStationForm fragment = new LiveStationForm();
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context1) {
        // The host must be an AppCompatActivity or the cast throws. setHasOptionsMenu is needed
        // for onCreateOptionsMenu and onPrepareOptionsMenu to be called at all.
        super.onAttach(context1);
        context = context1;
        activity = (AppCompatActivity) getActivity();
        setHasOptionsMenu(true);
        RailApiHelper.trackScreen(activity, getString(R.string.a_live_station));
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is dismissed with the view's window token while the view still exists.
        // Failures here or in returning to the main screen are only logged.
        try {
            if (getView() != null){
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            RailApiHelper.returnToMainScreen(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On first creation the layout is inflated and bound, and saved stations are shown if
        // there are any. The menu is then invalidated so onPrepareOptionsMenu can reveal the
        // clear-history item.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_station_form, container, false);
            ButterKnife.inject(this, rootView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            stationSearch.setAdapter(new StationSuggestionAdapter2(context, stationSearch));
             List stationList = RailwayStations.getAll();
             if (stationList != null && stationList.size() > 0){
                 stations = stationList;
                displayStations(stationList, true);
                 activity.invalidateOptionsMenu();
             }
        }else {
            // A reused root may still be attached to its previous container. A view can have only
            // one parent, so it is detached here before being returned.
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if(parent != null)
                parent.removeView(rootView);
        }
        // The cast fails for any host other than the main activity. The exception is caught so the
        // screen still opens.
        try {
            ((Indian_Railways_IRCTC_Train_PNR_MainActivity)activity).onAdClosed();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            RailApiHelper.reloadMainScreen(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
        // These steps run on every creation, because the toolbar and action bar belong to the host
        // activity and another screen may have changed them.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(getString(R.string.title_activity_live_station_status));
        // The retry button gets a listener that holds this fragment.
        Retry.setOnClickListener(new LiveStationRetryListener(this));
        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_view_clear, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getString(R.string.search_train));
        // The query field inside the SearchView is fetched by its support library id so the typed
        // text can be drawn white.
        SearchView.SearchAutoComplete searchAutoCompleteTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoCompleteTextView.setTextColor(Color.WHITE);
        MenuItemCompat.setOnActionExpandListener(searchItem, new LiveStationMenuListener(this));
        bindSearchView(searchView);
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The clear-history item starts hidden. It is shown only when the adapter's first item is
        // a saved RailwayStations entry, so after a search fills the list with live results it
        // stays hidden.
        MenuItem menuItem = menu.findItem(R.id.clear_all_history);
        menuItem.setVisible(false);
        LiveStationAdapter adapter = (LiveStationAdapter) recyclerView.getAdapter();
        if (adapter != null){
            if (adapter.items.size() > 0){
                if (adapter.items.get(0) instanceof RailwayStations){
                    menuItem.setVisible(true);
                }else {
                    menuItem.setVisible(false);
                }
            }else{
                menuItem.setVisible(false);
            }
        }else{
            menuItem.setVisible(false);
        }
    }

    /**
     * puts the last loaded list back into the adapter and shows it
     * */
    final void showStationList() {
        // stations is set only beside a displayStations call, and that call installs an adapter
        // whenever none exists.
        if (stations != null){
            LiveStationAdapter adapter = (LiveStationAdapter) recyclerView.getAdapter();
            adapter.items = stations;
            adapter.notifyDataSetChanged();
            showRecyclerView();
        }
    }

    private void bindSearchView(SearchView searchView) {
        searchView.setOnQueryTextListener(new LiveStationSearchListener(this));
    }
    /**
     * Hiding and showing these views also switches the busy state that isNotBusy reads, since the
     * progress wheel is in the list.
     */
    private void hideProgress() {
        for (View view:viewProgressList) view.setVisibility(View.GONE);  }
    private void showProgress() {
        for (View view:viewProgressList) view.setVisibility(View.VISIBLE);
    }
    @SuppressWarnings("unused")
    @OnClick(R.id.getTrains)
    public void onViewsClicked(View view) { if (view.getId() == R.id.getTrains) {submitSearch();}}

    final void submitSearch() {
        try {
            // A failure to hide the keyboard is logged, and the search still goes ahead.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(stationSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            e.printStackTrace();
        }
        // An empty field shows a toast and stops here.
        if (hasStationInput()){
            FindTrainParameters parameters = new FindTrainParameters();
            // The typed text and a fresh parameters object are handed to resolveStations before
            // the search starts with those parameters.
            RailApiHelper.resolveStations(stationSearch.getText().toString(), null, parameters);
            startSearch(parameters);
        }
    }

    private void showHeading(String heading) {
        // A null or empty heading hides the header instead of showing blank text.
        if (!TextUtils.isEmpty(heading)){
            numberOfTrains.setText(heading);
            numberOfTrains.setVisibility(View.VISIBLE);
        }else{
            numberOfTrains.setVisibility(View.GONE);
        }
    }
    private void setSourceType(RailApiHelper.DataSource sourceType){
        // Called from the task's worker thread, so the work is posted to the UI thread rather than
        // touching views directly.
        activity.runOnUiThread(new ProgressColorRunnable2(this, sourceType));
    }

    /**
     * posts the countdown starter to the UI thread
     * */
    void updateRetryStatus() {
        // Called from the worker thread once per attempt, so the countdown starter is posted to
        // the UI thread.
        getActivity().runOnUiThread(new CountdownStarter2(this));
    }

    private void logHistory() {
        RailApiHelper.setAppMode(activity, ScreenId.PNR_HISTORY);
    }

    /**
     * start Async task if there is internet connection
     * */
    void startSearch(FindTrainParameters findTrainParameters) {
        // If a search is already running, a please-wait toast is shown and nothing else happens.
        // With no connection, only an internet toast is shown.
        if (isNotBusy()){
            NetworkChecker nc = new NetworkChecker(context);
            if (nc.isConnected()){
                // From Honeycomb on, plain execute() runs tasks one at a time on a shared serial
                // executor. The thread pool is used so this task does not queue behind other
                // tasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new LoadTrainsTask(findTrainParameters).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else{
                    new LoadTrainsTask(findTrainParameters).execute();
                }
                try {
                    // The station matching the source code in the parameters is saved while the
                    // task runs. A failed lookup or save is only logged.
                    RailwayStations stationModel = RailwayDatabase.findStationByCode(findTrainParameters.sourceStationCode);
                    // if station is in database, save it, else ignore
                    if (stationModel != null)
                        stationModel.save();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * updates the list shown to user
     * */
    final void displayStations(List stations, boolean flag) {
        try {
            // The first call creates the adapter with an item listener bound to this fragment.
            // Later calls swap its items and redraw.
            LiveStationAdapter adapter = (LiveStationAdapter) recyclerView.getAdapter();
            if (adapter == null){
                 adapter = new LiveStationAdapter(stations, new LiveStationItemListener(this));
                recyclerView.setAdapter(adapter);
            }else {
                adapter.items = stations;
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    final void showError(String str) {
        errorText.setText(str);
        errorText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
    final void showRecyclerView() {
        errorText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
    private void showMessage(String str) {
        try{
            // With no adapter yet, the error text replaces the list. Once a list exists it stays
            // visible and the message appears as a toast.
            LiveStationAdapter adapter = (LiveStationAdapter) recyclerView.getAdapter();
            if (adapter == null){
                errorText.setText(str);
                errorText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else{
                errorText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Background lookup whose result pairs a message with parsed data; either half, or the whole
     * pair, may be null.
     */
    private class LoadTrainsTask extends AsyncTask<Void, Void, Pair<String, LiveStationData>> {
        FindTrainParameters parameters;
        LoadTrainsTask(FindTrainParameters parameters) {
            this.parameters = parameters;
        }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress marks the screen busy. The retry button is hidden until the attempt
            // ends.
            showProgress();
            Retry.setVisibility(View.GONE);
        }

        protected Pair<String, LiveStationData> doInBackground(Void... voids) {
            return fetchLiveStations(voids);
        }

        protected Pair<String, LiveStationData> fetchLiveStations(Void... voids) {
            Pair<String, LiveStationData> response = null;
            // The number of attempts comes from RetryConfig2. Each attempt posts a countdown
            // update, and from the second attempt on it also shows the retrying notice. If the
            // stored handshake sets MntesScrapping to 1, every attempt uses
            // fetchLiveStationTrains. Otherwise the first attempt uses the API and later attempts
            // use scraping. For example, with 3 retries and no handshake, attempt 0 calls
            // parseLiveStationResponse; if that gives null, attempts 1 and 2 call
            // scrapeLiveStation.
            int retries = RetryConfig2.getRetryCount();
            if (retries > 0){
                for (int i = 0; i < retries; i++) {
                    try{
                        updateRetryStatus();
                        ServerHandShake serverHandShake = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
                        if (i >= 1){
                            ViewUiHelper.showViewOnUiThread(getActivity(), retryingTextView);
                        }
                        if (serverHandShake != null && serverHandShake.Response != null
                                && serverHandShake.Response.MntesScrapping == 1){
                            setSourceType(RailApiHelper.DataSource.LOCAL);
                            response = RailApiHelper.fetchLiveStationTrains(parameters, context);
                        }else{
                            if (i == 0){
                                setSourceType(RailApiHelper.DataSource.API);
                                response = RailApiHelper.parseLiveStationResponse(parameters, null);
                            }else{
                                setSourceType(RailApiHelper.DataSource.LOCAL);
                                response = RailApiHelper.scrapeLiveStation(parameters);
                            }
                        }
                    }catch (Exception e){
                        // An exception in one attempt is logged and the loop moves on to the next
                        // attempt.
                        e.printStackTrace();
                    }
                    // The loop ends at the first non-null pair.
                    if (response != null && (response != null || response.second != null)){
                        break;
                    }
                }
            }else {
                // With a retry count of zero or less, a single API request is made, with no status
                // updates or retrying notice.
                response = RailApiHelper.parseLiveStationResponse(parameters, null);
            }
            return response;
        }

        @Override protected void onPostExecute(Pair<String, LiveStationData> result) {
            publishResult(result);
        }

        protected void publishResult(Pair<String, LiveStationData> response) {
            super.onPostExecute(response);
            // Runs after every result, whether or not it succeeded.
            logHistory();
            try {
                showResults();
                // The countdown is cancelled and the retrying notice and progress are hidden
                // before the result is read. This clears the busy state on every outcome.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                retryingTextView.setVisibility(View.GONE);
                hideProgress();
                if (response != null){
                    String message = response.first;
                    LiveStationData liveStationData = response.second;
                    if (liveStationData != null){
                        showHeading(liveStationData.heading);
                        List<LiveStationModel> liveStations = liveStationData.liveStationModels;
                        // Only a non-empty list replaces stations. An empty list keeps the
                        // previous one on screen and shows the message, or the server-busy text
                        // when the message is empty.
                        if (liveStations != null && liveStations.size() > 0){
                            stations = liveStations;
                            showRecyclerView();
                            displayStations(liveStations, true);
                            activity.invalidateOptionsMenu();
                        }else{
                           if (!TextUtils.isEmpty(message)){
                               showMessage(message);
                           }else{
                               showMessage(getString(R.string.railway_server_busy));
                           }
                        }
                        // The message line is shown whenever the message is non-null, whether
                        // alongside the list or alongside an error.
                        if (message != null){
                            stationTrainText.setVisibility(View.VISIBLE);
                            stationTrainText.setText(message);
                        }else{
                            stationTrainText.setVisibility(View.GONE);
                        }

                    }else{
                        // Without parsed data, the returned message is shown, falling back to the
                        // server-busy text.
                        if (!TextUtils.isEmpty(message)){
                            showMessage(message);
                        }else{
                            showMessage(getString(R.string.railway_server_busy));
                        }
                    }
                }else{
                    // A null pair, which the retry loop returns when no attempt produced anything,
                    // shows the server-busy text.
                    showMessage(getString(R.string.railway_server_busy));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void showResults() {
        try {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private boolean isNotBusy() {
        boolean result = false;
        // A visible progress wheel is the only busy signal checked here, so it must be hidden at
        // the end of every task.
        if (progressBar.getVisibility() == View.VISIBLE){
            Toast.makeText(context, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        }else{
            result = true;
        }
        return  result;
    }
    private boolean hasStationInput() {
        boolean result = false;
        // Only a completely empty field is rejected; whitespace counts as input.
        if (TextUtils.isEmpty(stationSearch.getText().toString())){
            Toast.makeText(context, getString(R.string.l_s_empty_station), Toast.LENGTH_SHORT).show();
        }else{
            result = true;
        }
        return result;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result;
        int id = menuItem.getItemId();
        // Home goes back and consumes the event. Clear-history opens the confirmation dialog and
        // then still returns the superclass result.
        if (id == android.R.id.home){
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
            result = true;
        }else {
            if (id == R.id.clear_all_history){
                confirmClearHistory();
            }
            result = super.onOptionsItemSelected(menuItem);
        }
        return result;
    }

    void confirmClearHistory() {
        // The positive button is handled by ClearStationsListener and the negative button by
        // DismissDialogListener; both listeners are given this fragment.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.b_ti_are_you_sure))
                .setPositiveButton(context.getString(R.string.dialog_ok), new ClearStationsListener(this))
                .setNegativeButton(context.getString(R.string.dialog_cancel), new DismissDialogListener(this))
                .show();
    }


}
