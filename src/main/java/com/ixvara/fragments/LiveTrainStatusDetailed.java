/*
 * Shows a train's route as a list and can fill one row of it with live status details.
 * onCreateView inflates and binds the views once, reads the search item from the arguments and
 * calls loadStatus. loadStatus picks a label and runs DetailedStatusTask off the main thread. That
 * task tries the API first, then scraping, and on success stores the route in statusData and
 * builds the adapter. LiveStatusTask posts a live-status form under a countdown timer and writes
 * its result rows into the segment at the static dayIndex, so it relies on statusData and adapter
 * already being set. The options menu adds a day spinner whose starting position follows
 * selectedDay.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.ixvara.adapter.LiveStatusDetailedAdapter;
import com.ixvara.gson_models.NtesFormLiveTrainPost;
import com.ixvara.gson_models.NtesLiveTrainResult;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.model.SelectableItem;
import com.ixvara.model.TrainRoute;
import com.ixvara.models.NtesSearchTrains;
import com.ixvara.other.NetworkChecker;
import com.ixvara.retry.ConfigKey;
import com.ixvara.retry.RetryConfig;
import com.ixvara.retry.RetryConfig2;
import com.ixvara.retry.RetryLookup;
import com.ixvara.retry.TimeoutLookup;
import com.ixvara.retry.ViewUiHelper;
import com.solvoza.notificationlist.models.ServerHandShake;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveTrainStatusDetailed extends Fragment {
    /**
     * Kept across onCreateView calls, so the layout is inflated and the status loaded only the
     * first time.
     */
    View rootView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.subtitle)
    TextView subtitle;
    @InjectView(R.id.no_records_text)
    TextView no_records_text;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.progressBar)
    ProgressWheel progressBar;
    @InjectView(R.id.includedErrorText)
    TextView includedErrorText;
    @InjectView(R.id.progressText)
    TextView pgsText;
    @InjectView(R.id.retry)
    Button Retry;
    /**
     * Both views are shown and hidden together by showProgressViews and hideProgressViews, so the
     * wheel and its layout always change state as a pair.
     */
    @InjectViews({R.id.progressBar, R.id.progressLayout})
    List<View> viewProgressList;
    @InjectView(R.id.retryingTextView)
    TextView retryingTextView;
    /**
     * Label handed to the route fetchers. It is built in loadStatus, and while it is null no route
     * request is started.
     */
    SelectableItem trainStatus;
    NtesSearchTrains searchTrains;
    /**
     * Set only when DetailedStatusTask succeeds. LiveStatusTask later edits its segments in place
     * before notifying the adapter.
     */
    TrainRoute statusData;
    AppCompatActivity activity;
    private List<NtesLiveTrainResult> results;
    Spinner daySpinner;
    LiveStatusDetailedAdapter adapter;
    Context context;
    CountDownTimer countDownTimer;
    /**
     * Created when the fragment is constructed. It is attached to the spinner only after the
     * spinner's adapter and first selection are set.
     */
    AdapterView.OnItemSelectedListener daySelectedListener = new DetailedSpinnerListener(this);
    int timeoutSeconds;
    /**
     * Static, so every instance of this fragment shares it. It selects which segment row receives
     * the live-status fields and where the adapter refresh starts.
     */
    static int dayIndex;

    NtesFormLiveTrainPost trainPost;

    /**
     * A null bundle leaves the fragment without arguments. onCreateView then finds no search item,
     * and no route is fetched.
     */
    public static Fragment newInstance(Bundle args) {
        LiveTrainStatusDetailed detailed = new LiveTrainStatusDetailed();
        if (args != null) {
            detailed.setArguments(args);
        }

        return detailed;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be an AppCompatActivity, or this cast throws. setHasOptionsMenu is what
        // makes onCreateOptionsMenu below get called.
        activity = (AppCompatActivity) getActivity();
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live_station_status_detailed, container, false);
            ButterKnife.inject(this, rootView);
            // Binding has to come first: Retry and every other injected field is null until
            // ButterKnife.inject fills it.
            Retry.setOnClickListener(new LiveTrainStatusClickListener(this));
            Bundle args = getArguments();
            if (args != null) {
                searchTrains = (NtesSearchTrains) args.getSerializable("ntesSearchTrains");
            }
            // The toolbar has to be installed as the action bar before getSupportActionBar, so the
            // up arrow and the empty title apply to this toolbar.
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");

            // With Tag_From "FindTrainResult", a train 12345 named X shows " (12345 X)". With no
            // Tag_From it shows " (X)". Any other tag leaves the subtitle as it is in the layout.
            if (searchTrains != null && searchTrains.Tag_From != null) {
                if (searchTrains.Tag_From.equals("FindTrainResult")) {
                    subtitle.setText(searchTrains != null ? searchTrains.Train != null ? " (" + searchTrains.Train + " " + searchTrains.Name + ")" : "" : "");

                }
            } else {
                subtitle.setText(searchTrains != null ? searchTrains.Name != null ? " (" + searchTrains.Name + ")" : "" : "");

            }
            loadStatus();
        }

        return rootView;
    }

    /**
     * The label decides what is fetched. With no tag it is the first word of Name, and an existing
     * label is kept. With "FindTrainResult" it is the train number. With any other tag the label
     * stays as it was, and it may be null.
     */
    private void loadStatus() {
        no_records_text.setVisibility(View.GONE);
        if (searchTrains == null || searchTrains.Tag_From == null) {
            if (trainStatus == null && searchTrains != null) {
                trainStatus = new SelectableItem();
                trainStatus.setLabel(RailApiHelper.getFirstWord(searchTrains.Name));

            }
        } else if (searchTrains.Tag_From.equals("FindTrainResult")) {
            trainStatus = new SelectableItem();
            trainStatus.setLabel(searchTrains.Train);
        }
        NetworkChecker checker = new NetworkChecker(context);

        // When offline only a toast appears. No task runs and the progress views keep the state
        // the layout gave them.
        if (checker.isConnected()) {
            if (trainStatus != null) {
                // From Honeycomb on, the thread-pool executor lets this task run alongside other
                // AsyncTasks instead of waiting on the default serial queue.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new DetailedStatusTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new DetailedStatusTask().execute();
                }
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.internet_message), Toast.LENGTH_LONG)
                    .show();
        }
    }


    /**
     * Called from the background loop, so the work is posted to the UI thread rather than run
     * there directly.
     */
    void refreshUi() {

        getActivity().runOnUiThread(new StatusCountdownStarter(this));
    }

    /**
     * Sets the app mode to the PNR history screen id through RailApiHelper.
     */
    private void openPnrHistory() {

        RailApiHelper.setAppMode(activity, ScreenId.PNR_HISTORY);
    }

    class DetailedStatusTask extends
            AsyncTask<Void, Void, Pair<String, TrainRoute>> {
        /**
         * Explicit reference to the enclosing fragment.
         */
        final LiveTrainStatusDetailed fragment = LiveTrainStatusDetailed.this;

        private DetailedStatusTask() {
        }

        @Override
        protected Pair<String, TrainRoute> doInBackground(
                Void... voids) {
            return fetchDetailedStatus(voids);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the progress views are visible for
            // the whole fetch.
            no_records_text.setVisibility(View.GONE);
            showProgressViews();
        }

        @Override
        protected void onPostExecute(final Pair<String, TrainRoute> trainRouteAh) {
            showDetailedStatus(trainRouteAh);


        }

        /**
         * Makes up to RetryConfig2.getRetryCount() attempts. With a count of 3, attempt 0 calls
         * the API and attempts 1 and 2 scrape, showing the retrying text first. The first pair
         * whose route has non-null segments is returned. An exception is printed and the next
         * attempt runs. If every attempt fails, or no label exists, the result is null.
         */
        protected Pair<String, TrainRoute> fetchDetailedStatus(Void... voids) {
            Pair<String, TrainRoute> result = null;
            if (trainStatus != null) {
                int retryCount = RetryConfig2.getRetryCount();
                if (retryCount > 0) {
                    for (int i = 0; i < retryCount; i++) {
                        try {

                            // Each attempt first asks the UI thread to restart the status
                            // countdown.
                            refreshUi();
                            if (i == 0) {
                                showSource(RailApiHelper.DataSource.API);
                                result = RailApiHelper.fetchTrainRoute(trainStatus);
                            } else {
                                if (i >= 1) {
                                    ViewUiHelper.showViewOnUiThread(getActivity(), retryingTextView);
                                }
                                showSource(RailApiHelper.DataSource.LOCAL);
                                result = RailApiHelper.scrapeTrainRoute(trainStatus, context);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A pair counts as success only when its route and that route's segment
                        // list are both non-null. Anything else moves on to the next attempt.
                        if (result != null) {
                            if (result.second != null && result.second.getSegments() != null) {
                                return result;
                            }
                        }
                    }
                } else {
                    // With a retry count of zero or less, one API call is made without the
                    // try/catch, so its exception is not swallowed here.
                    return RailApiHelper.fetchTrainRoute(trainStatus);
                }

            }
            return null;
        }


        /**
         * Runs with the background result on the main thread. It stops the progress views and the
         * countdown, then either shows the route or reveals the Retry button.
         */
        protected void showDetailedStatus(final Pair<String, TrainRoute> trainRouteAh) {
            super.onPostExecute(trainRouteAh);
            try {
                openPnrHistory();
                openPnrHistory();
                hideProgressViews();
                // The countdown may never have been started, hence the null check.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                retryingTextView.setVisibility(View.GONE);
                if (trainRouteAh != null) {
                    // Only a search opened without a tag is saved.
                    if (searchTrains.Tag_From == null) {
                        searchTrains.save();
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    statusData = trainRouteAh.second;
                    // The adapter reads statusData's segment list directly, so later edits to
                    // those segments appear after a notify call.
                    adapter = new LiveStatusDetailedAdapter(context, statusData.getSegments(), new LiveStatusClickListener(this));
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // A null result leaves the list untouched and only offers Retry.
                    Retry.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Takes one live-status form and returns a pair of a message and result rows. A 1-second-tick
     * timeout timer runs while the task works, and the rows are merged into the route row at
     * dayIndex.
     */
    class LiveStatusTask extends AsyncTask<NtesFormLiveTrainPost, Void, Pair<String, List<NtesLiveTrainResult>>> {
        final LiveTrainStatusDetailed detailed = LiveTrainStatusDetailed.this;
        CountDownTimer timeoutTimer;
        NtesFormLiveTrainPost trainPost;

        /**
         * First non-empty message seen across attempts. It is used as the error text when no rows
         * arrive.
         */
        String shortName;

        @Override
        protected Pair<String, List<NtesLiveTrainResult>> doInBackground(NtesFormLiveTrainPost... ntesFormLiveTrainPosts) {
            return fetchLiveStatus(ntesFormLiveTrainPosts);
        }

        @Override
        protected void onPostExecute(Pair<String, List<NtesLiveTrainResult>> result) {
            showLiveStatus(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            showProgressViews();
            Retry.setVisibility(View.GONE);

            // With a timeout of 30 seconds, the timer is built with 30000 ms total and 1000 ms
            // ticks.
            timeoutSeconds = TimeoutLookup.getTimeoutForRequest(ConfigKey.LIVE_TRAIN);
            timeoutTimer = new StatusTickTimer(this, timeoutSeconds * 1000, 1000L);
            timeoutTimer.start();


            Calendar ca = Calendar.getInstance();


        }

        /**
         * The posted form copies the caller's train, station and date. With
         * MntesScrapping == 1, every attempt scrapes using the caller's form and falls back to the
         * route fetch when the list is null. Otherwise attempt 0 uses the API and later attempts
         * scrape.
         */
        protected Pair<String, List<NtesLiveTrainResult>> fetchLiveStatus(
                NtesFormLiveTrainPost... ntesFormLiveTrainPosts) {
            // Working copy of the caller's form. It is reused across attempts, so a change to
            // jStation in one attempt is still there in the next.
            NtesFormLiveTrainPost ntesFormLiveTrainPost = new NtesFormLiveTrainPost();
            trainPost = ntesFormLiveTrainPosts[0];
            Pair<String, List<NtesLiveTrainResult>> status = null;
            // The loop bound is looked up again on every iteration, because RetryLookup is called
            // in the loop condition.
            for (int i = 0; i < RetryLookup.getRetryCountForRequest(RetryConfig.LIVE_TRAIN); i++) {
                try {
                    Log.d("Live", "Running Live");

                    // The handshake is read from preferences on every attempt. When it or its
                    // Response is missing, the API-then-scrape order below applies.
                    ServerHandShake serverHandShake = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
                    ntesFormLiveTrainPost.trainNo = ntesFormLiveTrainPosts[0].trainNo;
                    ntesFormLiveTrainPost.jStation = ntesFormLiveTrainPosts[0].jStation;
                    ntesFormLiveTrainPost.jDate = ntesFormLiveTrainPosts[0].jDate;
                    ntesFormLiveTrainPost.jDateDay = ntesFormLiveTrainPosts[0].jDateDay;

                    if (serverHandShake != null) {
                        if (serverHandShake.Response != null) {
                            if (serverHandShake.Response.MntesScrapping == 1) {
                                showSource(RailApiHelper.DataSource.LOCAL);
                                status = RailApiHelper.fetchLiveTrainStatus(ntesFormLiveTrainPosts[0], context);
                                // The scrape is tried first. A pair with a null list falls back to
                                // the route fetch, and a null pair here throws into the catch.
                                if (status.second == null) {
                                    status = RailApiHelper.fetchLiveTrainRoute(ntesFormLiveTrainPosts[0], context);
                                }
                            } else {
                                if (i == 0) {
                                    showSource(RailApiHelper.DataSource.API);
                                    status = RailApiHelper.parseLiveTrainRoute(ntesFormLiveTrainPost, context, null);
                                } else {
                                    showSource(RailApiHelper.DataSource.LOCAL);
                                    if (ntesFormLiveTrainPost.jStation != null) {
                                        // The scraping attempts send the station as "CODE#false".
                                        ntesFormLiveTrainPost.jStation = ntesFormLiveTrainPost.jStation + "#false";

                                    }
                                    status = RailApiHelper.scrapeLiveTrainRoute(ntesFormLiveTrainPost, context);
                                }

                            }

                        } else {
                            if (i == 0) {
                                showSource(RailApiHelper.DataSource.API);
                                status = RailApiHelper.parseLiveTrainRoute(ntesFormLiveTrainPost, context, null);
                            } else {
                                showSource(RailApiHelper.DataSource.LOCAL);
                                if (ntesFormLiveTrainPost.jStation != null) {

                                    ntesFormLiveTrainPost.jStation = ntesFormLiveTrainPost.jStation + "#false";
                                }
                                status = RailApiHelper.scrapeLiveTrainRoute(ntesFormLiveTrainPost, context);
                            }
                        }
                    } else {

                        if (i == 0) {
                            showSource(RailApiHelper.DataSource.API);
                            status = RailApiHelper.parseLiveTrainRoute(ntesFormLiveTrainPost, context, null);
                        } else {
                            showSource(RailApiHelper.DataSource.LOCAL);
                            if (ntesFormLiveTrainPost.jStation != null) {

                                ntesFormLiveTrainPost.jStation = ntesFormLiveTrainPost.jStation + "#false";
                            }
                            status = RailApiHelper.scrapeLiveTrainRoute(ntesFormLiveTrainPost, context);
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }
                // A pair with a message but no list is kept going. Its message may become
                // shortName, and the loop continues.
                if (status != null) {
                    if (TextUtils.isEmpty(shortName)) {
                        shortName = status.first;
                    }

                    if (status.second != null) {
                        return status;
                    }
                }
            }

            // If no attempt produced a list, the last pair is returned anyway, or null. Either way
            // the caller then reports the failure using shortName.
            return status;
        }

        /**
         * Runs on the main thread. It cancels the timeout and hides progress, then either fills
         * the dayIndex row or shows an error. Any exception, including a missing statusData or
         * adapter, is printed and ends the update.
         */
        protected void showLiveStatus(Pair<String, List<NtesLiveTrainResult>> results) {
            super.onPostExecute(results);
            try {
                openPnrHistory();
                timeoutTimer.cancel();
                hideProgressViews();
                // A failure clears the fragment's stored results, which sends the code below down
                // the error branches.
                if (results == null || results.second == null) {
                    Retry.setVisibility(View.GONE);
                    LiveTrainStatusDetailed.this.results = null;
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }


                // Each result row feeds two fields of the segment: its Leftpart and its Rightpart.
                // Rows 0 to 8 are always read, and row 9 only when present.
                if (results != null && results.second != null && results.second.size() > 0) {

                    LiveTrainStatusDetailed.this.results = results.second;

                    // A list of one to eight rows throws at the first missing index. The catch
                    // then skips the adapter refresh and the error display.
                    statusData.getSegments().get(dayIndex).setBoardingTime(LiveTrainStatusDetailed.this.results.get(0).Leftpart);
                    statusData.getSegments().get(dayIndex).setFare(LiveTrainStatusDetailed.this.results.get(1).Leftpart);
                    statusData.getSegments().get(dayIndex).setBerth(LiveTrainStatusDetailed.this.results.get(2).Leftpart);
                    statusData.getSegments().get(dayIndex).setSeatNumber(LiveTrainStatusDetailed.this.results.get(3).Leftpart);
                    statusData.getSegments().get(dayIndex).setTicketStatus(LiveTrainStatusDetailed.this.results.get(4).Leftpart);
                    statusData.getSegments().get(dayIndex).setCoach(LiveTrainStatusDetailed.this.results.get(5).Leftpart);
                    statusData.getSegments().get(dayIndex).setRemarks(LiveTrainStatusDetailed.this.results.get(6).Leftpart);
                    statusData.getSegments().get(dayIndex).setBookingDate(LiveTrainStatusDetailed.this.results.get(7).Leftpart);
                    statusData.getSegments().get(dayIndex).setDestinationDate(LiveTrainStatusDetailed.this.results.get(8).Leftpart);
                    if (LiveTrainStatusDetailed.this.results.size() > 9) {
                        statusData.getSegments().get(dayIndex).setStatus(LiveTrainStatusDetailed.this.results.get(9).Leftpart);
                    }

                    statusData.getSegments().get(dayIndex).setBoardingPoint(LiveTrainStatusDetailed.this.results.get(0).Rightpart);
                    statusData.getSegments().get(dayIndex).setQuotaCode(LiveTrainStatusDetailed.this.results.get(1).Rightpart);
                    statusData.getSegments().get(dayIndex).setMealPreference(LiveTrainStatusDetailed.this.results.get(2).Rightpart);
                    statusData.getSegments().get(dayIndex).setTransactionId(LiveTrainStatusDetailed.this.results.get(3).Rightpart);
                    statusData.getSegments().get(dayIndex).setTrainOperator(LiveTrainStatusDetailed.this.results.get(4).Rightpart);
                    statusData.getSegments().get(dayIndex).setPlatform(LiveTrainStatusDetailed.this.results.get(5).Rightpart);
                    statusData.getSegments().get(dayIndex).setCategory(LiveTrainStatusDetailed.this.results.get(6).Rightpart);
                    statusData.getSegments().get(dayIndex).setNotes(LiveTrainStatusDetailed.this.results.get(7).Rightpart);
                    statusData.getSegments().get(dayIndex).setBookingStatus(LiveTrainStatusDetailed.this.results.get(8).Rightpart);
                    if (LiveTrainStatusDetailed.this.results.size() > 9) {
                        statusData.getSegments().get(dayIndex).setAgeGroup(LiveTrainStatusDetailed.this.results.get(9).Rightpart);
                    }


                }
                // The refresh starts at dayIndex and spans the segment count. The full
                // notifyDataSetChanged follows it.
                if (LiveTrainStatusDetailed.this.results != null) {
                    adapter.notifyItemRangeChanged(dayIndex, statusData.getSegments().size());
                    adapter.notifyDataSetChanged();

                } else if (!TextUtils.isEmpty(shortName)) {
                    adapter.notifyItemRangeChanged(dayIndex, statusData.getSegments().size());
                    adapter.notifyDataSetChanged();
                    showError(shortName);
                    statusData.getSegments().get(dayIndex).setDescription(shortName);
                } else {
                    // With neither rows nor a message, the generic server-busy string is shown.
                    showError(getString(R.string.railway_server_busy));
                }
            } catch (Exception ex) {

                ex.printStackTrace();
            }


        }
    }


    /**
     * Called from background attempts, so the progress colour change for the chosen source runs
     * through runOnUiThread.
     */
    private void showSource(RailApiHelper.DataSource source) {
        activity.runOnUiThread(new StatusProgressColorRunnable(this, source));
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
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
     * The error text view is shown only while the list has no adapter, that is, before any route
     * loaded. Otherwise it is hidden, and the message reaches the user through the list row.
     */
    private void showError(String msg) {
        try {
            LiveStatusDetailedAdapter adapter = (LiveStatusDetailedAdapter) recyclerView.getAdapter();
            includedErrorText.setText(msg);
            if (adapter == null) {
                includedErrorText.setVisibility(View.VISIBLE);
            } else {
                includedErrorText.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.livestationstatus, menu);


        MenuItem daySpinnerMenu = menu.findItem(R.id.daySpinner);
        // The spinner is the action view of the menu item. setupDaySpinner needs it to be
        // non-null.
        daySpinner = (Spinner) MenuItemCompat.getActionView(daySpinnerMenu);
        setupDaySpinner();


    }

    /**
     * Positions follow the day array: "today" selects 0, "yesterday" 1 and "tomorrow" 2. Any other
     * value leaves the default, and a missing value selects 0.
     */
    private void setupDaySpinner() {
        ArrayAdapter<CharSequence> dayAdapter = ArrayAdapter.createFromResource(context, R.array.l_day_array, R.layout.action_bar_drop_down_text);
        dayAdapter.setDropDownViewResource(R.layout.action_bar_drop_down_text);
        daySpinner.setAdapter(dayAdapter);
        if (searchTrains != null && searchTrains.selectedDay != null) {

            if (searchTrains.selectedDay.equalsIgnoreCase("today")) {
                daySpinner.setSelection(0);
            } else if (searchTrains.selectedDay.equalsIgnoreCase("tomorrow")) {
                daySpinner.setSelection(2);
            } else if (searchTrains.selectedDay.equalsIgnoreCase("yesterday")) {
                daySpinner.setSelection(1);
            }
        } else {
            daySpinner.setSelection(0);
        }
        // The listener is attached after setSelection, so the starting selection is already in
        // place before it is connected.
        daySpinner.setOnItemSelectedListener(daySelectedListener);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled;
        if (menuItem.getItemId() == android.R.id.home) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(menuItem);
        }
        return handled;

    }

    /**
     * Today's date as dd-MMM-yyyy. It comes from the handshake's ServerDate when a handshake is
     * stored, and from the device clock otherwise. A ServerDate that fails to parse gives null.
     */
    final String getTodayDate() {
        ServerHandShake session = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
        Date date = null;
        if (session != null) {
            String serverDate = session.ServerDate;
            // Parsing uses the English locale, but the output formatter uses the device's default
            // locale, so the month abbreviation follows the device language.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.S", Locale.ENGLISH);
            try {
                date = simpleDateFormat.parse(serverDate);

                simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                return simpleDateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            return sdf.format(cal.getTime());
        }
        return null;
    }

    /**
     * Same sources as getTodayDate, one day earlier. Calendar.add rolls month and year boundaries,
     * so the first of a month gives the last day of the month before.
     */
    final String getYesterdayDate() {
        ServerHandShake session = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
        Date date = null;
        if (session != null) {
            String serverDate = session.ServerDate;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.S", Locale.ENGLISH);
            try {
                date = simpleDateFormat.parse(serverDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DATE, -1);
                date = cal.getTime();

                simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                return simpleDateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -1);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            return sdf.format(cal.getTime());
        }
        return null;
    }

    /**
     * Same sources as getTodayDate, one day later. Calendar.add carries past month and year ends,
     * and null again means the server date failed to parse.
     */
    final String getTomorrowDate() {
        ServerHandShake session = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
        Date date = null;
        if (session != null) {
            String serverDate = session.ServerDate;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.S", Locale.ENGLISH);
            try {
                date = simpleDateFormat.parse(serverDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DATE, 1);
                date = cal.getTime();


                simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                return simpleDateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {

            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 1);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            return sdf.format(cal.getTime());
        }

        return null;
    }


}
