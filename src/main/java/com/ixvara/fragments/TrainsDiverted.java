/*
 * Loads diverted trains for a date and shows them in a list with native-ad slots, a date spinner
 * and a search box. loadTrains starts a TrainsFetchTask. Its onPreExecute shows progress, and
 * fetchTrains calls RailApiHelper on a worker thread with a retry count from RetryConfig2.
 * showResult then runs on the UI thread, stores the returned TrainRescheduledData in
 * spinnerAdapter, refills the spinners and heading, and shows either the list or an error. The
 * fields spinnerAdapter and trainsList carry state between fetches and into showAllTrains.
 * ButterKnife.inject must run before any bound field is used, and progressBar's visibility is what
 * blocks a second fetch.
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

import com.ixvara.adapter.TrainsDivertedAdapter;
import com.ixvara.gson_models.TrainRescheduledData;
import com.ixvara.gson_models.TrainsRescheduledModel;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.other.NetworkChecker;
import com.ixvara.retry.RetryConfig2;
import com.ixvara.retry.ViewUiHelper;
import com.google.android.gms.ads.AdView;
import com.solvoza.notificationlist.models.ServerHandShake;
import com.solvoza.notificationlist.utils.LibConstants;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * Screen listing diverted trains for a chosen date, with a search box and a date picker. The
 * inflated root view is kept in rootView, so the loaded list survives when the view is recreated.
 */
public class TrainsDiverted extends Fragment {

    /**
     * Shown only when a fetch returns no pair at all, and hidden again at the start of every
     * fetch.
     */
    @InjectView(R.id.retry)
    Button Retry;
    /**
     * Both views are toggled together by showProgressRows and hideProgressRows. Because
     * progressBar is in this list, its visibility is what canStartLoading reads as a fetch
     * running.
     */
    @InjectViews({R.id.progressBar,
            R.id.progressLayout})
    List<View> viewProgressList;
    @InjectView(R.id.retryingTextView)
    TextView retryingTextView;
    @InjectView(R.id.datespinner)
    Spinner datespinner;
    @InjectView(R.id.numberOfTrains)
    TextView numberOfTrains;
    @InjectView(R.id.errorText)
    TextView errorText;
    @InjectView(R.id.progressBar)
    ProgressWheel progressBar;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.progressText)
    TextView pgsText;
    @InjectView(R.id.adView)
    AdView adLayout;
    /**
     * The action view of the dateSpinner menu item, set in onCreateOptionsMenu. It stays null
     * until then, and while it is null both populate methods do nothing.
     */
    Spinner menuDateSpinner;
    /**
     * Holds the last non-empty list from a fetch; showAllTrains puts it back into the adapter.
     */
    List<TrainsRescheduledModel> trainsList;
    /**
     * The last fetched TrainRescheduledData, not an Android adapter. It supplies the date list,
     * the selected position and the heading, and it is passed into the next fetch.
     */
    TrainRescheduledData spinnerAdapter;
    /**
     * Cancelled in showResult, if it has been set, so that it does not keep running over the
     * result.
     */
    CountDownTimer countdownTimer;
    /**
     * onCreateView loads the banner into adLayout only while this is true.
     */
    boolean adLoaded;
    int remainingSeconds;
    Context context;
    /**
     * The cast of getActivity() taken in onAttach. It is used for the input-method service, for
     * menu invalidation, and as the context for the ad and app-mode helpers.
     */
    AppCompatActivity activity;
    /**
     * Reused across onCreateView calls, so the loaded list and spinners survive a view recreation.
     * Only the first call inflates, binds and fetches.
     */
    View rootView;

    public TrainsDiverted() {
    }

    /**
     * Arguments are set only when extra is non-null, and nothing in this class reads them.
     */
    public static Fragment newInstance(Bundle extra) {
        TrainsDiverted fragment = new TrainsDiverted();
        if (extra != null) {
            fragment.setArguments(extra);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (AppCompatActivity) getActivity();
        // Without this call onCreateOptionsMenu is not invoked, and that method builds the search
        // box and the menu spinner.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // No view means no window token to hide the keyboard from, but returnToMainScreen
            // still runs. A failure in either step is only printed.
            if (getView() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            RailApiHelper.returnToMainScreen(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First creation: inflate, bind the views, set the layout manager that the RecyclerView
        // needs to show rows, and start the only automatic fetch.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cancelled_trains, container, false);
            ButterKnife.inject(this, rootView);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            loadTrains();
        } else {
            // A reused root still attached to its old parent must be detached first. A view that
            // already has a parent cannot be added to the new container.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        try {
            // The banner is reloaded on every view creation while adLoaded is set. Ad failures are
            // printed and ignored.
            if (adLoaded)
                RailApiHelper.loadAd(adLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set on every creation, so a reused root gets a fresh listener bound to this fragment.
        Retry.setOnClickListener(new TrainsDivertedRetryListener(TrainsDiverted.this));

        return rootView;
    }

    private void setDataSourceType(final RailApiHelper.DataSource dataSource) {
        // fetchTrains calls this from the worker thread, so the data source is handed to
        // ProgressBarColorUpdater on the UI thread instead.
        activity.runOnUiThread(new ProgressBarColorUpdater(this, dataSource));
    }

    private void hideProgressRows() {
        for (View v : viewProgressList) {
            v.setVisibility(View.GONE);
        }
    }

    private void showProgressRows() {
        for (View v : viewProgressList) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the worker thread at the start of each fetch attempt, so CountdownStarter4 is
     * posted to the UI thread.
     */
    void onRetryAttempt() {
        getActivity().runOnUiThread(new CountdownStarter4(this));
    }

    private void openPnrHistory() {
        RailApiHelper.setAppMode(activity, ScreenId.PNR_HISTORY);
    }

    /**
     * A fetch starts only when no fetch is showing progress and the device is connected. Otherwise
     * a please-wait toast or the internet message is shown. On API 11 and later the task goes to
     * the thread-pool executor, not the serial default.
     */
    final void loadTrains() {
        if (canStartLoading()) {
            NetworkChecker networkChecker = new NetworkChecker(context);
            if (networkChecker.isConnected()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new TrainsFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new TrainsFetchTask().execute();
                }
            } else {
                showErrorMessage(getString(R.string.internet_message));
            }
        }
    }

    void showTrains(List<TrainsRescheduledModel> Trains) {
        try {
            // The first list creates the adapter. Later lists replace its trainList in place. Ad
            // positions are then worked out from the list size with the MEDIUM mode.
            TrainsDivertedAdapter adapter = (TrainsDivertedAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                adapter = new TrainsDivertedAdapter(Trains);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.trainList = Trains;
                adapter.notifyDataSetChanged();
            }
            loadNativeAds(RailApiHelper.getAdPositions(adapter.trainList.size(), LibConstants.AdPositionMode.MEDIUM));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every row is reset with initializeForNativeAd first, so afterwards only the given positions
     * are flagged. Positions at or past the end are skipped. For example, with 5 rows and
     * positions 2 and 8, only row 2 gets loadNativeAd.
     */
    private void loadNativeAds(List<Integer> positions) {
        try {
            TrainsDivertedAdapter adapter = (TrainsDivertedAdapter) recyclerView.getAdapter();
            if (adapter != null && adapter.trainList != null) {
                for (TrainsRescheduledModel model : adapter.trainList) {
                    model.initializeForNativeAd();
                }
            }
            // The flags and the ad-loaded listener are set only when ads are on and Facebook ads
            // are allowed. Otherwise the rows stay reset.
            if (LibConstants.showAds && LibConstants.canShowFacebookAds()) {

                int sizeOfTrainList = adapter.trainList.size();

                for (int pos : positions) {

                    if (pos < sizeOfTrainList) {
                        adapter.trainList.get(pos).loadNativeAd = true;
                    }
                }
                adapter.facebookAdLoaded = new FacebookAdLoadedListener2(this);
                adapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both the fetched dates and the menu spinner, so it does nothing before the first fetch
     * with data or before the menu is built.
     */
    private void populateMenuDateSpinner() {

        if (spinnerAdapter != null && spinnerAdapter.date != null && menuDateSpinner != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.action_bar_drop_down_text, spinnerAdapter.date);
            menuDateSpinner.setAdapter(adapter);
            menuDateSpinner.setSelection(spinnerAdapter.selectedPosition);
            menuDateSpinner.setOnItemSelectedListener(itemSelectedListener);
        }
    }

    /**
     * Fills the in-layout datespinner with the same dates, selection and listener. Its guard also
     * checks menuDateSpinner, so it does nothing until the options menu exists.
     */
    private void populateDateSpinner() {

        if (spinnerAdapter != null && spinnerAdapter.date != null && menuDateSpinner != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.action_bar_drop_down_text_cancelbase, spinnerAdapter.date);
            datespinner.setAdapter(adapter);
            datespinner.setSelection(spinnerAdapter.selectedPosition);
            datespinner.setOnItemSelectedListener(itemSelectedListener);
        }
    }

    /**
     * One listener is shared by both spinners, so a date chosen in either one reaches the same
     * handler.
     */
    AdapterView.OnItemSelectedListener itemSelectedListener = new ItemSelectionListener(this);

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.cancelled_trains, menu);

        // Must be set before the two populate calls below, because both of them check it.
        menuDateSpinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(R.id.dateSpinner));

        // These are called here and again in showResult, because either the menu or the data may
        // be ready first.
        populateMenuDateSpinner();
        populateDateSpinner();

        MenuItem menuItem = menu.findItem(R.id.action_search);

        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setQueryHint(getString(R.string.search_train));

        //Color search text
        SearchView.SearchAutoComplete searchEditText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);

        MenuItemCompat.setOnActionExpandListener(menuItem, new MenuCollapseListener(this));

        setupSearchView(searchView);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            // The action-bar date spinner is hidden every time the menu is prepared, which leaves
            // datespinner as the visible date picker.
            MenuItem searchItem = menu.findItem(R.id.dateSpinner);
            searchItem.setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupSearchView(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchQueryListener2(this));
    }

    /**
     * Restores the full saved list, for example after a search has narrowed the shown rows. It
     * does nothing before the first non-empty fetch. Once trainsList is set, showTrains has
     * created the adapter.
     */
    final void showAllTrains() {
        if (null != trainsList) {
            TrainsDivertedAdapter adapter = (TrainsDivertedAdapter) recyclerView.getAdapter();
            adapter.trainList = trainsList;
            adapter.notifyDataSetChanged();
            showListView();
        }
    }

    /**
     * Unlike showErrorMessage, this shows any text, with no check for "success".
     */
    void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    final void showListView() {
        errorText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The list is always hidden. A message equal to "success", ignoring case, leaves the error
     * text and its visibility unchanged.
     */
    private void showErrorMessage(String message) {
        try {
            recyclerView.setVisibility(View.GONE);
            if (!message.equalsIgnoreCase("success")) {
                errorText.setText(message);
                errorText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also shows the list. An error branch that runs afterwards in showResult hides it again.
     */
    private void hideProgressBar() {
        try {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * showProgressRows makes progressBar visible when a fetch starts, and hideProgressBar hides it
     * when the fetch ends. Between those two points this returns false.
     */
    private boolean canStartLoading() {
        boolean canStartLoading = true;
        if (progressBar.getVisibility() == View.VISIBLE) {
            canStartLoading = false;
            Toast.makeText(context, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        }
        return canStartLoading;
    }

    /**
     * A null or empty heading hides the count line.
     */
    private void showTrainCount(String heading) {
        if (!TextUtils.isEmpty(heading)) {
            numberOfTrains.setText(heading);
            numberOfTrains.setVisibility(View.VISIBLE);
        } else {
            numberOfTrains.setVisibility(View.GONE);
        }
    }

    /**
     * fetchTrains runs on a worker thread, while onPreExecute and onPostExecute run on the UI
     * thread, so most view changes happen there.
     */
    private class TrainsFetchTask extends AsyncTask<Void, Void, Pair<String, TrainRescheduledData>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Making progressBar visible here is what makes canStartLoading refuse another fetch
            // until this one finishes.
            showProgressRows();
            Retry.setVisibility(View.GONE);
        }

        @Override
        protected Pair<String, TrainRescheduledData> doInBackground(Void... params) {
            return fetchTrains(params);
        }

        @Override
        protected void onPostExecute(Pair<String, TrainRescheduledData> trains) {
            showResult(trains);
        }

        protected Pair<String, TrainRescheduledData> fetchTrains(Void... params) {
            Pair<String, TrainRescheduledData> result = null;
            // Runs up to count attempts and stops at the first one that returns a result. An
            // attempt that throws keeps the previous value. With count 0 or less, one API call is
            // made with no retry UI.
            final int count = RetryConfig2.getRetryCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    try {
                        onRetryAttempt();
                        // Attempt 0 shows no retrying text. For example, with count 3 the label is
                        // shown before the second and third attempts if the earlier ones return
                        // null or throw.
                        if (i >= 1) {
                            ViewUiHelper.showViewOnUiThread(getActivity(), retryingTextView);
                        }
                        ServerHandShake data = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
                        // The handshake saved in preferences picks the source. MntesScrapping == 1
                        // parses locally from spinnerAdapter; any other value, or no handshake, uses
                        // the API.
                        if (data != null && data.Response != null && data.Response.MntesScrapping == 1) {
                            setDataSourceType(RailApiHelper.DataSource.LOCAL);
                            // spinnerAdapter carries the previously fetched dates and selection,
                            // and it is still null on the first fetch.
                            result = RailApiHelper.fetchDivertedTrains(spinnerAdapter);
                        } else {
                            setDataSourceType(RailApiHelper.DataSource.API);
                            result = RailApiHelper.parseDivertedTrains(spinnerAdapter, null);
                        }
                        if (result != null) {
                            break;
                        }
                    } catch (Exception pe) {
                        pe.printStackTrace();
                    }
                }
            } else {
                result = RailApiHelper.parseDivertedTrains(spinnerAdapter, null);
            }
            return result;
        }

        protected void showResult(Pair<String, TrainRescheduledData> trains) {
            super.onPostExecute(trains);

            try {
                // Hiding progressBar here is what lets loadTrains start again.
                hideProgressBar();

                openPnrHistory();

                // Stops any running countdown before the result is shown.
                if (null != countdownTimer) {
                    countdownTimer.cancel();
                }
                hideProgressRows();
                retryingTextView.setVisibility(View.GONE);
                // The outcome is chosen here. A null pair shows Retry and the server-busy text.
                // Data with rows is saved and listed. Any other case shows the response message,
                // or server-busy when that message is empty.
                if (null != trains) {

                    String responseMessage = trains.first;

                    TrainRescheduledData data = trains.second;

                    if (null != data) {

                        // Kept even when it has no trains, so the dates and heading still update
                        // and the next fetch uses them.
                        spinnerAdapter = data;

                        populateDateSpinner();

                        showTrainCount(spinnerAdapter.heading);

                        // Rebuilds the options menu, so onCreateOptionsMenu refills the menu
                        // spinner with the new dates.
                        activity.supportInvalidateOptionsMenu();

                        List<TrainsRescheduledModel> list = data.trainsRescheduledModels;
                        if (null != list && list.size() > 0) {
                            //Let's save the fetched trains
                            trainsList = list;
                            showTrains(list);
                            showListView();
                        } else if (!TextUtils.isEmpty(responseMessage)) {
                            showErrorMessage(responseMessage);
                        } else {
                            showErrorMessage(getString(R.string.railway_server_busy));
                        }
                    } else if (!TextUtils.isEmpty(responseMessage)) {
                        showErrorMessage(responseMessage);
                    } else {
                        showErrorMessage(getString(R.string.railway_server_busy));
                    }
                } else {
                    Retry.setVisibility(View.VISIBLE);
                    showErrorMessage(getString(R.string.railway_server_busy));
                }
            } catch (Exception e) {
                // Any failure while updating the views is only printed, which can leave the screen
                // partly updated.
                e.printStackTrace();
            }
        }
    }
}
