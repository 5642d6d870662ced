/*
 * Searches trains by the term passed in its arguments and lists the results. onCreateView inflates
 * the layout once and caches it in rootView, so fetchTrains runs only on first creation.
 * SearchTask queries the API and falls back to a local name search, then hands the outcome to
 * showResults. showResults installs the adapter, marks ad slots and shows either the list or a
 * message. The options menu adds a search view whose listeners filter and restore the list through
 * the shared trains field, while progress colours are posted to the UI thread from the background
 * task.
 */
package com.ixvara.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import com.ixvara.adapter.SearchRouteScheduleAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.json.RailApiHelper.DataSource;
import com.ixvara.model.ShareItem;
import com.ixvara.orm.util.Log;
import com.solvoza.notificationlist.utils.LibConstants;
import com.ixvara.other.NetworkChecker;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class SearchRouteScheduleFragment extends Fragment {
    /**
     * Created in showResults; it stays null until a search returns at least one train, and the
     * filter and click listeners read from it.
     */
    SearchRouteScheduleAdapter adapter;
    /**
     * Set by SearchAdLoadedListener2; once it is true, every later onCreateView reloads the main
     * screen.
     */
    boolean             adLoaded;
    AppCompatActivity   activity;

    Context             context;
    RecyclerView        recyclerView;
    TextView            noRecordsText;
    ProgressWheel       progressBar;
    View                rootView;
    SearchView          searchView;
    /**
     * Full, unfiltered results of the last search that returned trains; the search listeners
     * filter from it and restore it, and null means nothing has loaded yet.
     */
    ArrayList<ShareItem>   trains;
    /**
     * Search term read from the "trainNumber" argument and passed to both the number lookup and
     * the name search; when it is null, no search starts.
     */
    String       trainNumber;
    /**
     * Toolbar from the layout, installed as the support action bar each time the view is created.
     */
    Toolbar next;

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        try {
            // The keyboard is hidden only while a view still exists, and the main screen is then
            // restored; failures are printed so teardown carries on.
            if (this.getView() != null) {
                final InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            RailApiHelper.returnToMainScreen(this.activity);
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(final Activity activity)
    {
        super.onAttach(activity);
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        this.activity = (AppCompatActivity) activity;
        this.context = this.activity;
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        this.setHasOptionsMenu(true);
        RailApiHelper.trackScreen(this.activity, this.getString(R.string.a_search_route_schedule_trains_screen));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // The view is cached across view recreation, so the fetch runs once per fragment instance.
        // A reused view is first removed from its old parent, because a view can have only one
        // parent.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.activity_search_route_schedule_trains, null);
            final Bundle b = this.getArguments();
            if (b != null) {
                this.trainNumber = b.getString("trainNumber");
            }
            this.progressBar = (ProgressWheel) this.rootView.findViewById(R.id.progressBar);
            this.noRecordsText = (TextView) this.rootView.findViewById(R.id.no_records_text);
            this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
            this.fetchTrains();
        } else {
            final ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }
        try {
            if (this.adLoaded) {
                RailApiHelper.reloadMainScreen(this.activity);
            }
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
        // This runs on every call, including reuse of the cached view, so this screen's toolbar
        // becomes the action bar each time the screen is shown.
        this.next = (Toolbar) this.rootView.findViewById(R.id.toolbar);
        this.activity.setSupportActionBar(this.next);
        this.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.activity.getSupportActionBar().setTitle(R.string.title_activity_search_route_schedule_trains);
        return this.rootView;
    }

    @SuppressLint("NewApi")
    private void fetchTrains()
    {
        // Both the list and the message are hidden while the search runs; the progress wheel is
        // shown later, in onPreExecute.
        this.noRecordsText.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        if (new NetworkChecker(this.context).isConnected()) {
            // With no search term, nothing is searched and the screen stays blank without a
            // progress wheel.
            if (this.trainNumber != null) {
                // On API 11 and above, the task runs on the thread-pool executor instead of the
                // default serial one, so it does not queue behind other AsyncTasks.
                if (Build.VERSION.SDK_INT >= 11) {
                    new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                } else {
                    new SearchTask().execute(new String[0]);
                }
            }
        } else {
            // When offline, only a long toast is shown; the list and the message stay hidden.
            Toast.makeText(this.context, this.getResources().getString(R.string.internet_message), Toast.LENGTH_LONG).show();
        }
    }

    private void loadNativeAds(final List<Integer> adPositions)
    {
        try {
            if (this.adapter != null && this.adapter.routes != null) {
                // Every row is reset for native ads before any slot is marked.
                for (final ShareItem share : this.adapter.routes) {
                    share.initializeForNativeAd();
                }
            }
            // Slots are marked only when ads are enabled, and positions past the end of the list
            // are skipped; for example, with 5 rows, position 7 is ignored.
            if (LibConstants.showAds && LibConstants.canShowFacebookAds()) {
                final int size = this.adapter.routes.size();
                for (final int pos : adPositions) {
                    if (pos < size) {
                        final ShareItem shareItem = this.adapter.routes.get(pos);
                        shareItem.loadNativeAd = true;
                    }
                }
                // Attaching the listener lets a finished ad call SearchAdLoadedListener2;
                // notifyDataSetChanged redraws the rows with their new flags.
                this.adapter.adLoadedListener = new SearchAdLoadedListener2(this);
                this.adapter.notifyDataSetChanged();
            }
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        // Home goes back one screen and mainList resets to the home screen; any other item goes to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(this.activity);
                return true;
            case R.id.mainList:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(this.activity);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_route_schedule_trains, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        this.searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        this.searchView.setQueryHint(this.getString(R.string.search_train));
        // The inner text field is found by its search_src_text id so that its text can be made
        // white.
        final SearchView.SearchAutoComplete searchAutoComp = (SearchView.SearchAutoComplete) this.searchView.findViewById(R.id.search_src_text);
        searchAutoComp.setTextColor(Color.WHITE);
        // Collapsing the search item restores the full list through SearchMenuListener.
        MenuItemCompat.setOnActionExpandListener(searchItem, new SearchMenuListener(this));

        // This must come after searchView is assigned, because setupSearchListener does nothing
        // while searchView is null.
        this.setupSearchListener();
    }

    private void setupSearchListener()
    {
        if (this.searchView != null) {
            this.searchView.setOnQueryTextListener(new SearchQueryListener(this));
        }
    }

    private void showResults(final String reason, final ArrayList<ShareItem> trains)
    {
        // A null or empty list counts as no results. reason replaces the message text only when it
        // is non-empty; otherwise the previous text stays.
        if (trains != null && trains.size() > 0) {
            this.trains = trains;
            // The full list is stored in trains and used as the adapter's starting list, so later
            // filtering begins from the same data.
            this.recyclerView.setAdapter(this.adapter = new SearchRouteScheduleAdapter(this.context, trains, new RouteTrainClickListener(this)));
            // Ad positions are computed from the result count using the MEDIUM position mode.
            this.loadNativeAds(RailApiHelper.getAdPositions(trains.size(), LibConstants.AdPositionMode.MEDIUM));
            Toast.makeText(this.context, "Click on train number to find its route information", Toast.LENGTH_LONG).show();
            this.noRecordsText.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(reason)) {
                this.noRecordsText.setText(reason);
            }
            this.noRecordsText.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Called from SearchTask's background thread, so the colour change is posted to the UI thread
     * rather than made directly.
     */
    private void updateProgress(final DataSource mode)
    {
        this.activity.runOnUiThread(new SearchProgressColorTask(this, mode));
    }

    /**
     * Raw AsyncTask: its parameters arrive as Object[] and its result as Object, and both are cast
     * back in the overrides below.
     */
    private class SearchTask extends AsyncTask {
        @Override
        protected Object doInBackground(final Object[] params)
        {
            // The cast holds because fetchTrains always passes a String array.
            return this.searchTrains((String[]) params);
        }

        @Override
        protected void onPostExecute(final Object result)
        {
            this.showSearchResult((Pair<String, ArrayList<ShareItem>>) result);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            SearchRouteScheduleFragment.this.progressBar.setVisibility(View.VISIBLE);
        }

        protected Pair<String, ArrayList<ShareItem>> searchTrains(final String... params)
        {
            Pair<String, ArrayList<ShareItem>> result = null;

            // first try the API, then fall back to the local data
            for (int i = 0; i < 2; i++) {
                try {

                    // The first pass looks up the term by number through the API with a red wheel;
                    // the second searches local data by name with a blue wheel.
                    if (i == 0) {
                        Log.d("Search", "Search Train ");
                        SearchRouteScheduleFragment.this.updateProgress(DataSource.API);
                        result = RailApiHelper.fetchTrainsByNumber(SearchRouteScheduleFragment.this.trainNumber);
                    } else {
                        SearchRouteScheduleFragment.this.updateProgress(DataSource.LOCAL);
                        result = RailApiHelper.searchTrainsByName(SearchRouteScheduleFragment.this.trainNumber);
                    }
                }
                catch (final Exception e) {
                    e.printStackTrace();
                }

                // Any result with a non-null list ends the loop, even if the list is empty. A null
                // list or an exception moves on to the local search. If the API returns a message
                // with a null list and the local search then throws, the API's result is still
                // returned.
                if (result != null && result.second != null) {
                    break;
                }
            }
            return result;
        }

        protected void showSearchResult(final Pair<String, ArrayList<ShareItem>> result)
        {
            super.onPostExecute(result);
            try {
                SearchRouteScheduleFragment.this.progressBar.setVisibility(View.GONE);

                // A non-null list goes to showResults, which itself shows the message when the
                // list is empty.
                if (result != null && result.second != null) {
                    try {
                        SearchRouteScheduleFragment.this.showResults(result.first, result.second);
                    }
                    catch (final Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The technical-difficulty text is the default, replaced by the result's own
                    // message when it has one.
                    SearchRouteScheduleFragment.this.noRecordsText.setText(SearchRouteScheduleFragment.this.getResources().getString(R.string.technical_difficulty));
                    if (result != null && !TextUtils.isEmpty(result.first)) {
                        SearchRouteScheduleFragment.this.noRecordsText.setText(result.first);
                    }
                    SearchRouteScheduleFragment.this.noRecordsText.setVisibility(View.VISIBLE);
                    SearchRouteScheduleFragment.this.recyclerView.setVisibility(View.GONE);
                }
            }
            catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
}
