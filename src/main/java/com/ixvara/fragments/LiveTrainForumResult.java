/*
 * A fragment that lets the user pick a boarding station and a day for a train, then loads and
 * lists the train's live running status. onCreateView builds the view once and caches it; station
 * choices come either from the train's child schedules or from ScheduleLoadTask, which tries an
 * API and then scraping, saves the result and auto-selects the departure station. Selecting that
 * station, or tapping getLiveStatus after the day and busy checks pass, runs LiveResultLoadTask.
 * That task builds its request on the UI thread from the spinners, makes up to two attempts in the
 * background and fills the RecyclerView. The list schedules is shared state, and its order must
 * match the station spinner positions.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixvara.adapter.LiveTrainResultListAdapter;
import com.ixvara.gson_models.NtesFormLiveTrainPost;
import com.ixvara.gson_models.NtesLiveTrainResult;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.NtesSearchTrains;
import com.ixvara.models.NtesTrainSchedule;
import com.ixvara.other.NetworkChecker;
import com.solvoza.notificationlist.models.ServerHandShake;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LiveTrainForumResult extends Fragment {

    /**
     * Set in onAttach and used for adapters, toasts, dialogs and network checks.
     */
    Context context;
    /**
     * Cached so that a returning fragment reuses the same inflated layout, spinner contents and
     * results instead of rebuilding them.
     */
    View rootView;
    AppCompatActivity activity;
    /**
     * Indexed by stationsSpinner.getSelectedItemPosition() in isValidTravelDay and in
     * LiveResultLoadTask.onPreExecute, so it must stay aligned with stationNames.
     */
    private List<NtesTrainSchedule> schedules;
    /**
     * Built together by buildStationArrays, index-aligned with schedules; showError reads a null
     * stationNames as "no station list loaded yet".
     */
    private String[] stationNames, stationCodes;
    /**
     * Read from the "ntesSearchTrains" argument; stays null without arguments, in which case no
     * stations are loaded.
     */
    NtesSearchTrains searchTrains;
    /**
     * Holds the last list shown; onPostExecute clears it when a load returns no list.
     */
    List<NtesLiveTrainResult> liveResults;
    /**
     * Each injected field below is assigned by LiveTrainForumResult$$ViewInjector.inject when
     * onCreateView first inflates the layout.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Shown while schedules load; includedProgressBar is shown while live status loads, and
     * isNotBusy checks both.
     */
    @InjectView(R.id.progressBar)
    ProgressWheel progressBar;
    @InjectView(R.id.includedProgressBar)
    ProgressWheel includedProgressBar;
    @InjectView(R.id.includedErrorText)
    TextView includedErrorText;
    /**
     * Holds the station and day form; hidden while schedules load and replaced by errorText when
     * they fail before any station exists.
     */
    @InjectView(R.id.liveContainer)
    View liveContainer;
    @InjectView(R.id.dateSpinner)
    Spinner dateSpinner;
    @InjectView(R.id.stationsSpinner)
    Spinner stationsSpinner;
    @InjectView(R.id.errorText)
    TextView errorText;
    @InjectView(R.id.messageDataText)
    TextView messageDataText;

    /**
     * getActivity() must be an AppCompatActivity or the cast throws. setHasOptionsMenu lets the
     * home/up item reach onOptionsItemSelected.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (AppCompatActivity) getActivity();
        setHasOptionsMenu(true);
    }

    /**
     * Hides the soft keyboard for this view's window as the view goes away; any failure, such as a
     * null activity, is only logged.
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

    /**
     * The toolbar and action bar titles are set on every call, including when the cached rootView
     * is reused.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // First creation: inflate, inject views and load data. Later calls skip all of this and
        // keep the previous state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_train_form_result, container, false);
            ButterKnife.inject(this, rootView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            Bundle args = getArguments();
            if (args != null) {
                searchTrains = (NtesSearchTrains) args.getSerializable("ntesSearchTrains");
            }
            // Positions in this day array are read by getSelectedCalendar: 1 means yesterday, 2
            // means tomorrow, and any other position means today.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.l_day_array));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dateSpinner.setAdapter(adapter);

            // With an id, the stations come from getMyChilds without a network call, and no live
            // fetch starts by itself; without an id, schedules are fetched and the departure
            // station is auto-selected afterwards.
            if (searchTrains != null) {
                if (searchTrains.getId() != null) {
                    List<NtesTrainSchedule> trainSchedules = searchTrains.getMyChilds();
                    loadStations(trainSchedules);
                } else {
                    fetchSchedules();
                }
            }
            messageDataText.setVisibility(View.GONE);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // The cast fails if the host is another activity; that case is only logged.
        try {
            ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdClosed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        activity.setSupportActionBar(toolbar);
        ActionBar ab = activity.getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(getString(R.string.title_activity_train_live_status));
        String subTitle = "";
        if (searchTrains != null) {
            // Example: a Name of "X" gives the subtitle " (X)"; a null Name gives an empty
            // subtitle.
            subTitle = searchTrains.Name != null ? " (" + searchTrains.Name + ")" : "";
        }
        ab.setSubtitle(subTitle);
        return rootView;
    }

    /**
     * Order matters: the day check runs first and may show a dialog, and only then does the busy
     * check decide whether a new load may start. Any exception is logged and the click is ignored.
     */
    @OnClick({R.id.getLiveStatus})
    public void onViewsClicked(View v) {
        switch (v.getId()) {
            case R.id.getLiveStatus: {
                try {
                    if (isValidTravelDay()) {
                        if (isNotBusy()) {
                            fetchLiveStatus();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns false with a "please wait" toast while either progress wheel is visible, so a
     * schedule or live load in progress blocks a second one. If the check itself throws, it
     * returns true.
     */
    private boolean isNotBusy() {
        try {
            if (progressBar.getVisibility() == View.VISIBLE || includedProgressBar.getVisibility() == View.VISIBLE) {
                Toast.makeText(context, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * The OK button has no listener, so it only dismisses the dialog.
     */
    private void showDialog(String description) {
        AlertDialog builder = new AlertDialog.Builder(context)
                .setMessage(description)
                .setPositiveButton(R.string.dialog_ok, null).create();
        builder.show();
    }

    /**
     * Builds the travel date from the day spinner relative to now. For example, on a Wednesday
     * position 1 gives Tuesday and position 2 gives Thursday; Calendar.add carries over month and
     * year ends.
     */
    private Calendar getSelectedCalendar() {
        Calendar calendar = Calendar.getInstance();
        int selectedDay = dateSpinner.getSelectedItemPosition();
        if (selectedDay == 1) {
            calendar.add(Calendar.DATE, -1);
        } else if (selectedDay == 2) {
            calendar.add(Calendar.DATE, 1);
        }
        return calendar;
    }

    /**
     * selectionTitle of the selected station is upper-cased and holds its running days. The date
     * is valid if that text is "DAILY" or contains the English three-letter day name of the
     * selected date. For example, "MON WED FRI" with a Wednesday date contains "WED" and passes.
     * The match is on substrings. Any exception, such as a null schedules or nothing selected
     * (position -1), returns true, so the fetch still proceeds.
     */
    private boolean isValidTravelDay() {
        try {
            String source = schedules.get(stationsSpinner.getSelectedItemPosition()).selectionTitle.toUpperCase();
            String dayName = new SimpleDateFormat("EE", Locale.ENGLISH).format(getSelectedCalendar().getTime()).toUpperCase();
            boolean isValid = source.equals("DAILY") || source.contains(dayName);
            if (!isValid) {
                showDialog(getString(R.string.l_t_forum_invalid_date) + " " + source);
            }
            return isValid;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.closeActivity(activity);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Called after every live load to switch the app mode to ScreenId.ROUTE_SCHEDULE through
     * RailApiHelper.
     */
    private void openRouteSchedule() {
        RailApiHelper.setAppMode(activity, ScreenId.ROUTE_SCHEDULE);
    }

    /**
     * Does nothing but toast when offline. On API 11 and later, execute() runs tasks one at a
     * time, so executeOnExecutor with the thread pool lets this task run alongside other
     * AsyncTasks.
     */
    private void fetchLiveStatus() {
        if (new NetworkChecker(context).isConnected()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new LiveResultLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new LiveResultLoadTask().execute();
            }
        } else {
            Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The message text is always set. Before any adapter exists, it is shown inline; once results
     * have been shown, it goes to a toast instead and the inline text stays hidden.
     */
    private void showIncludedError(String message) {
        try {
            LiveTrainResultListAdapter adapter = (LiveTrainResultListAdapter) recyclerView.getAdapter();
            includedErrorText.setText(message);
            if (adapter == null) {
                includedErrorText.setVisibility(View.VISIBLE);
            } else {
                includedErrorText.setVisibility(View.GONE);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears any earlier inline error before the wheel appears.
     */
    private void showIncludedProgress() {
        try {
            includedErrorText.setVisibility(View.GONE);
            includedProgressBar.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void hideIncludedProgress() {
        try {
            includedProgressBar.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads live status for the station and date selected when the task starts. onPreExecute fixes
     * the request on the UI thread, doInBackground makes up to two attempts, and onPostExecute
     * updates the list or the error views.
     */
    class LiveResultLoadTask extends AsyncTask<Void, Void, Pair<String, List<NtesLiveTrainResult>>> {
        /**
         * An explicit reference to the enclosing fragment.
         */
        final LiveTrainForumResult result = LiveTrainForumResult.this;
        NtesFormLiveTrainPost requestPost;
        /**
         * The first non-empty message returned by any attempt; a later attempt does not overwrite
         * it.
         */
        String errorMessage;

        private LiveResultLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showIncludedProgress();
            messageDataText.setVisibility(View.GONE);
            requestPost = new NtesFormLiveTrainPost();
            requestPost.trainNo = searchTrains.Train;
            requestPost.jStation = schedules.get(stationsSpinner.getSelectedItemPosition()).stationCode;
            Calendar calendar = getSelectedCalendar();
            // The date is formatted with the English locale as a two-digit day, a three-letter
            // month and a four-digit year; jDateDay uses the same calendar, so it matches the day
            // checked by isValidTravelDay.
            requestPost.jDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(calendar.getTime());
            requestPost.jDateDay = new SimpleDateFormat("EE", Locale.ENGLISH).format(calendar.getTime());
        }

        @Override
        protected Pair<String, List<NtesLiveTrainResult>> doInBackground(Void... params) {
            Pair<String, List<NtesLiveTrainResult>> result = null;
            // result is not reset between attempts, so if the second attempt throws, the first
            // attempt's pair is returned. The loop stops early once a pair carries a non-null
            // list.
            for (int i = 0; i < 2; i++) {
                try {
                    Log.d("Live", "Running Live");
                    ServerHandShake sh = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
                    // The handshake is re-read from preferences on each attempt. When its
                    // MntesScrapping is 1, both attempts use fetchLiveTrainStatus and fall back to
                    // fetchLiveTrainRoute when that gives no list.
                    if (sh != null && sh.Response != null && sh.Response.MntesScrapping == 1) {
                        // doInBackground runs off the UI thread; showDataSource posts its view
                        // work to the UI thread.
                        showDataSource(RailApiHelper.DataSource.LOCAL, true);
                        result = RailApiHelper.fetchLiveTrainStatus(requestPost, context);
                        if (result.second == null) {
                            result = RailApiHelper.fetchLiveTrainRoute(requestPost, context);
                        }
                    } else {
                        // Otherwise the first attempt uses the API parser and the second the
                        // scraper, appending "#false" to jStation. Only the second attempt appends
                        // it, so it is added once at most.
                        if (i == 0) {
                            showDataSource(RailApiHelper.DataSource.API, true);
                            result = RailApiHelper.parseLiveTrainRoute(requestPost, context, null);
                        } else {
                            showDataSource(RailApiHelper.DataSource.LOCAL, true);
                            if (requestPost.jStation != null) {
                                requestPost.jStation += "#false";
                            }
                            result = RailApiHelper.scrapeLiveTrainRoute(requestPost, context);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (result != null) {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = result.first;
                    }
                    if (result.second != null) {
                        break;
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Pair<String, List<NtesLiveTrainResult>> liveResultHolder) {
            super.onPostExecute(liveResultHolder);
            try {
                hideIncludedProgress();
                openRouteSchedule();
                if (liveResultHolder == null || liveResultHolder.second == null) {
                    recyclerView.setVisibility(View.GONE);
                    liveResults = null;
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                if (liveResultHolder != null && liveResultHolder.second != null) {
                    liveResults = liveResultHolder.second;
                }
                // An existing adapter is reused by swapping its results and calling
                // notifyDataSetChanged, which keeps the RecyclerView's adapter instance stable.
                if (liveResults != null) {
                    LiveTrainResultListAdapter adapter = (LiveTrainResultListAdapter) recyclerView.getAdapter();
                    if (adapter == null) {
                        adapter = new LiveTrainResultListAdapter(liveResults);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.results = liveResults;
                        adapter.notifyDataSetChanged();
                    }
                    // A first value other than "success", in any case, is shown as a note above
                    // the results.
                    if (liveResultHolder != null && !TextUtils.isEmpty(liveResultHolder.first)) {
                        if (!liveResultHolder.first.equalsIgnoreCase("success")) {
                            messageDataText.setText(liveResultHolder.first);
                            messageDataText.setVisibility(View.VISIBLE);
                        }
                    }
                    // The Handler is created on the UI thread, so ForumScrollTask runs there 1500
                    // ms later with this task.
                    new Handler().postDelayed(new ForumScrollTask(this), 1500l);
                } else {
                    // When no list arrived, the saved attempt message is shown, or the server-busy
                    // string if every attempt returned an empty message.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        showIncludedError(errorMessage);
                    } else {
                        showIncludedError(getString(R.string.railway_server_busy));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Safe to call from doInBackground: runOnUiThread runs the ForumProgressColorRunnable at once
     * when already on the UI thread and otherwise queues it.
     */
    private void showDataSource(RailApiHelper.DataSource source, boolean isLiveStatus) {
        activity.runOnUiThread(new ForumProgressColorRunnable(this, isLiveStatus, source));
    }

    /**
     * Offline, it only toasts, so the form stays without stations.
     */
    private void fetchSchedules() {
        if (new NetworkChecker(context).isConnected()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new ScheduleLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new ScheduleLoadTask().execute();
            }
        } else {
            Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void selectDepartureStation() {
        try {
            if (searchTrains != null && !TextUtils.isEmpty(searchTrains.departureStationCode) && schedules != null) {
                int depLength = schedules.size();
                if (depLength > 0) {
                    for (int i = 0; i < depLength; i++) {
                        NtesTrainSchedule schedule = schedules.get(i);
                        if (searchTrains.departureStationCode.equals(schedule.stationCode)) {
                            stationsSpinner.setSelection(i);
                            fetchLiveStatus();
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tries the API first and scraping second, returning the first pair with a non-null list; if
     * both fail, it returns null.
     */
    private class ScheduleLoadTask extends AsyncTask<Void, Void, Pair<String, List<NtesTrainSchedule>>> {
        String errorMessage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected Pair<String, List<NtesTrainSchedule>> doInBackground(Void... params) {
            Pair<String, List<NtesTrainSchedule>> result = null;
            for (int i = 0; i < 2; i++) {
                try {
                    if (i == 0) {
                        showDataSource(RailApiHelper.DataSource.API, false);
                        result = RailApiHelper.fetchTrainSchedule(searchTrains);
                    } else {
                        showDataSource(RailApiHelper.DataSource.LOCAL, false);
                        result = RailApiHelper.scrapeTrainSchedule(searchTrains);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (result != null && result.second != null) {
                    return result;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Pair<String, List<NtesTrainSchedule>> scheduleHolder) {
            super.onPostExecute(scheduleHolder);
            try {
                hideLoading();
                if (scheduleHolder != null && scheduleHolder.second != null) {
                    // A failed load keeps any earlier schedules, so a list from a previous load is
                    // reused below.
                    schedules = scheduleHolder.second;
                }
                if (schedules != null) {
                    loadStations(schedules);
                    // The train is saved before its schedules are bulk-inserted against it; the
                    // departure station is selected last, after the spinner has its adapter.
                    searchTrains.save();
                    NtesTrainSchedule.insertItemsInBulk(searchTrains, schedules, 0);
                    selectDepartureStation();
                } else {
                    if (scheduleHolder != null) {
                        errorMessage = scheduleHolder.first;
                    }
                    if (!TextUtils.isEmpty(errorMessage)) {
                        showError(errorMessage);
                    } else {
                        showError(getString(R.string.railway_server_busy));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Replaces schedules and rebuilds the station spinner from stationNames, so spinner position i
     * is schedules.get(i). Failures are logged and leave the spinner unchanged.
     */
    private void loadStations(List<NtesTrainSchedule> trainSchedules) {
        try {
            this.schedules = trainSchedules;
            try {
                buildStationArrays();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ArrayAdapter<String> depAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, stationNames);
            depAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            stationsSpinner.setAdapter(depAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For example, three schedules produce two arrays of length three in list order. A null
     * schedules leaves both arrays as they were.
     */
    void buildStationArrays() {
        if (schedules != null) {
            int count = schedules.size();
            stationCodes = new String[count];
            stationNames = new String[count];
            int s = 0;
            for (NtesTrainSchedule schedule : schedules) {
                stationNames[s] = schedule.stationName;
                stationCodes[s] = schedule.stationCode;
                s++;
            }
        }
    }

    /**
     * Hides the form and any error while schedules load; hideLoading shows the form again but
     * leaves errorText alone.
     */
    private void showLoading() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            liveContainer.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void hideLoading() {
        try {
            progressBar.setVisibility(View.GONE);
            liveContainer.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With no station list yet, the error replaces the form. Once stations exist, the form stays
     * visible and the message appears as a toast.
     */
    private void showError(String message) {
        try {
            errorText.setText(message);
            if (stationNames == null) {
                errorText.setVisibility(View.VISIBLE);
                liveContainer.setVisibility(View.GONE);
            } else {
                errorText.setVisibility(View.GONE);
                liveContainer.setVisibility(View.VISIBLE);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
