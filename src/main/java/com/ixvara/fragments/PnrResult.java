/*
 * Shows a single PNR search result in a RecyclerView and refreshes it from the server on request.
 * onAttach caches the host activity, context and preferences. onCreateView inflates the layout
 * once, binds views, reads the "object" argument, and calls loadResultList, which saves the
 * result, broadcasts "database_updated" and shows the result expanded. fetchPnrStatus starts
 * FetchPnrTask, which shows progress, runs the refresh in the background, then either shows an
 * error dialog or reloads the list with the new result. Share and history actions are handled by
 * separate listener classes that are handed this fragment.
 */
package com.ixvara.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.ixvara.adapter.ExpandableHistoryAdapter;
import com.ixvara.gson_models.SearchResult;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.ItineraryShareHelper;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.PnrShareDialogItem;
import com.ixvara.orm.DatabaseHelper;
import com.ixvara.other.DisplayNotificationBroadCastReceiver;
import com.ixvara.other.NetworkChecker;
import com.ixvara.retry.RetryConfig;
import com.ixvara.retry.RetryLookup;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the PNR status to user.
 */
public class PnrResult extends Fragment{

    /**
     * Set in onAttach; the cast means a host that is not an AppCompatActivity throws
     * ClassCastException there, and the toolbar setup in onCreateView relies on it.
     */
    AppCompatActivity activity;
    /**
     * Kept across view recreation: onCreateView inflates only while this is null and otherwise
     * detaches the existing tree from its old parent and returns it again.
     */
    View rootView;
    @InjectView(R.id.recyclerView) RecyclerView recyclerView;
    @InjectView(R.id.progressText) TextView pgsText;
    @InjectViews({R.id.progressBar, R.id.progressLayout}) List<View> viewProgressList;
    @InjectView(R.id.retry) Button Retry;
    @InjectView(R.id.retryingTextView) TextView retryingTextView;
    /**
     * Comes from the "object" argument and is replaced by FetchPnrTask whenever a refresh returns
     * a new result; loadResultList saves and displays whatever this holds at the time.
     */
    SearchResult searchResult;
    Context context;
    /**
     * Same view as R.id.progressBar, which is also the first entry of viewProgressList.
     */
    ProgressWheel progressWheel;
    ImageView expandCollapseIcon;
    LocalBroadcastManager localBroadcastManager;
    ListAdapter shareAdapter;
    /**
     * Cancelled by FetchPnrTask.handleResult once a fetch finishes.
     */
    CountDownTimer retryTimer;
    SharedPreferences preferences;
    int retryCount;
    /**
     * Share items to be displayed on the share dialog.
     */
    PnrShareDialogItem[] shareItems = new PnrShareDialogItem[]{
            new PnrShareDialogItem("Email", R.drawable.gmail),
            new PnrShareDialogItem("WhatsApp", R.drawable.wapp),
            new PnrShareDialogItem("Message", R.drawable.message),
    };

    View.OnClickListener retryClickListener = new PnrResultActionClickListener(this);

    /**
     * Listener passed to the history adapter.
     */
    ExpandableHistoryAdapter.HistoryActionListener historyListener=new PnrHistoryListener(this);

    Toolbar toolbar;
    ItineraryShareHelper railwayUtil;

    /**
     * Caches the activity, context and default preferences before any view exists, and enables the
     * options menu so onCreateOptionsMenu gets called.
     */
    @Override
    public void onAttach(Activity aActivity) {
        super.onAttach(aActivity);
        activity = (AppCompatActivity) aActivity;
        context = activity;
        this.preferences = PreferenceManager.getDefaultSharedPreferences (context);
        setHasOptionsMenu(true);
        RailApiHelper.trackScreen(activity,getString(R.string.a_pnr_result_screen));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First creation only; the layout is inflated without a parent so the caller can attach
        // it, and injection must happen before loadResultList because that method uses
        // recyclerView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.pnr_result_fragment, null);
            ButterKnife.inject(this, rootView);
            Bundle bundle = getArguments();
            if (bundle != null) {
                searchResult = (SearchResult) bundle.getSerializable("object");
            }
            // Must be set before loadResultList, because savePnrAndNotify sends its broadcast
            // through this manager.
            localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            progressWheel = (ProgressWheel) rootView.findViewById(R.id.progressBar);
            expandCollapseIcon = (ImageView) rootView.findViewById(R.id.expandCollapseIcon);
            try {
                loadResultList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The adapter is already set by loadResultList; RecyclerView lays items out only once
            // both adapter and layout manager are present, so this order still displays the list.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            // rootView is still valid, remove it from parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // Runs for both new and reused views, so each time the view is shown its toolbar becomes
        // the activity's action bar again.
        toolbar= (Toolbar) rootView.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(R.string.title_activity_pnr_result);
        ((Indian_Railways_IRCTC_Train_PNR_MainActivity)activity).onAdOpened();
        // Marks the app mode as PNR history every time the view is created, not only on first
        // inflation.
        trackPnrHistory();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Hides the soft keyboard using the view's window token; any failure is only printed so
        // that teardown continues.
        super.onDestroyView();
        try {
            if (getView() != null) {
                // Hide the soft keyboard.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides every view in viewProgressList; showProgress below is its exact reverse.
     */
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
     * Builds the share adapter from the three shareItems and opens a dialog whose click listener
     * receives the searchResult argument, which may differ from the field.
     */
    void showShareDialog(final SearchResult searchResult) {
        shareAdapter = new PnrShareDialogAdapter(this, context, android.R.layout.select_dialog_item, android.R.id.text1, shareItems);
        new AlertDialog.Builder(context)
                .setTitle(getResources().getString(R.string.share_title))
                .setAdapter(shareAdapter, new PnrActionDialogListener(this, searchResult))
                .show();

    }

    /**
     * Fetches PNR from server and updates UI.
     */
    final void fetchPnrStatus(){
        // When there is no connection, only a toast is shown and no task is started.
        NetworkChecker networkChecker=new NetworkChecker(context);

        //Check if the user is connected to internet.
        if (networkChecker.isConnected()) {
            //Condition to check device version for Selecting the correct executor.
            if (Build.VERSION.SDK_INT >= 11){
                // On API 11 and above, the thread pool executor lets this fetch run alongside
                // other AsyncTasks instead of queuing behind them on the default serial executor.
                new FetchPnrTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchResult.Pnr);
            } else {
                new FetchPnrTask().execute(searchResult.Pnr);
            }
        }
        else {
            Toast.makeText(context, getString(R.string.internet_message),
                    Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Sets the app mode to PNR_HISTORY through RailApiHelper.
     */
    private void trackPnrHistory() {
        RailApiHelper.setAppMode(activity, ScreenId.PNR_HISTORY);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.pnr_result,menu);
    }

    /**
     * Home goes back, mainList resets to the home screen, and abbreviations opens
     * AbbreviationsIRCTC tagged "frompnrresult"; these return true, and any other item falls
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;
        switch (item.getItemId()){
            case android.R.id.home:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
                b = true;
                break;
            case R.id.mainList:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(activity);
                b = true;
                break;
            case R.id.abbreviations:
                Bundle bundle=new Bundle();
                bundle.putString("tag","frompnrresult");
                Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, new AbbreviationsIRCTC().newInstance(bundle),true);
                b = true;
                break;
            default:
                b = super.onOptionsItemSelected(item);
                break;
        }
        return b;
    }

    /**
     * Saves the search result and shows it in the list.
     */
    private void loadResultList(){
        try {
            savePnrAndNotify();
            // The false argument is passed through to RailApiHelper unchanged; its effect is
            // decided there.
            RailApiHelper.enableAutoTracking(searchResult,context, false);

            ArrayList<SearchResult> searchResultList=new ArrayList<>();
            searchResultList.add(searchResult);

            ExpandableHistoryAdapter expandableHistoryAdapter =new ExpandableHistoryAdapter(context, searchResultList, historyListener);
            recyclerView.setAdapter(expandableHistoryAdapter);
            // Position 0 is the only item, so the result is shown already expanded.
            expandableHistoryAdapter.setExpanded(0, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Shows the given data source on the UI thread.
     * @param source
     */
    void showSearchState(final RailApiHelper.DataSource source) {
        activity.runOnUiThread(new PnrBarColorUpdater(this, source));
    }

    /**
     * Refreshes the view on the UI thread.
     */
    void refreshView() {
        // Called at the start of doInBackground; posting to the UI thread lets the countdown start
        // while the network call blocks the worker thread.
        getActivity().runOnUiThread(new PnrCountdownStarter(this));
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
     * thread; the task reports failure as a null result rather than as an exception.
     */
    @SuppressLint("NewApi")
    class FetchPnrTask extends AsyncTask<String, Object, SearchResult>{

        final PnrResult pnrResult = PnrResult.this;

        /**
         * Message from the first element of the refresh response, shown by the error dialog when
         * no result comes back.
         */
        String lastMessage;

        private FetchPnrTask() {}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The retry button is hidden while a fetch is running.
            showProgress();
            Retry.setVisibility(View.GONE);
        }

        @Override
        protected SearchResult doInBackground(String... params) {
            SearchResult searchResult = null;

            // The number of retries allowed for PNR status requests, passed on to the refresh
            // call.
            int retryTime = RetryLookup.getRetryCountForRequest(RetryConfig.PNR_STATUS);
            try {
                refreshView();
                //Update the fetched Pnr Status in to search Result.
                Pair response = RailApiHelper.refreshPnrStatusWithView(context, retryingTextView, PnrResult.this.searchResult, retryTime, new PnrSourceCallback(this), false);

                if (response != null){
                    lastMessage = (String) response.first;
                }

                // The fragment's field is replaced only when a new result arrives; otherwise it
                // keeps the old result, and the task returns null, which handleResult treats as
                // failure. An exception also leaves the return value null.
                if (response != null && response.second != null){
                    PnrResult.this.searchResult=(SearchResult) response.second;
                    searchResult= PnrResult.this.searchResult;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return searchResult;
        }

        @Override
        protected void onPostExecute(SearchResult searchResult) {
            handleResult(searchResult);
        }

        /**
         * Hides progress and the retrying text and stops the timer before branching; an exception
         * at any step skips the rest of the handling.
         */
        protected void handleResult(SearchResult searchResult){
            super.onPostExecute(searchResult);
            try {
                hideProgress();
                retryTimer.cancel();
                retryingTextView.setVisibility(View.GONE);

                // A null result shows lastMessage. A non-null result is already stored in the
                // field, so loadResultList saves it and rebuilds the adapter.
                if (searchResult == null) {
                    showErrorDialog(lastMessage);
                } else {
                    //Update row list and add to history.
                    try {
                        loadResultList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Falls back to the invalid_pnr_a string when the message is null or empty, for example when
     * the response pair itself was null.
     */
    private void showErrorDialog(String message){
        new android.app.AlertDialog.Builder(context)
                .setMessage(TextUtils.isEmpty(message) ? getString(R.string.invalid_pnr_a) : message)
                .setPositiveButton(getString(R.string.dialog_ok), null)
                .create().show();
    }

    /**
     * Save or Update history with Latest Status.
     */
    private void savePnrAndNotify() {
        DatabaseHelper.insert(searchResult);
        Intent localIntent = new Intent();
        localIntent.setAction("database_updated");
        localBroadcastManager.sendBroadcast(localIntent);
    }


    /**
     * Gets the alarm ids of the given Pnr number, deletes them and cancels the corresponding alarms.
     */
    public static void cancelAlarms(String pnrNo,Context context){
        ArrayList<String> alarmIds = DatabaseHelper.getAlarmFromPnr(pnrNo);
        if (alarmIds.size() != 0){
            for (int i = 0; i < alarmIds.size(); i++){
                DatabaseHelper.deleteAlarm(alarmIds.get(i));
                try{
                    Intent intent = new Intent(context,DisplayNotificationBroadCastReceiver.class);
                    PendingIntent pIntent = PendingIntent.getBroadcast(context.getApplicationContext(),Integer.parseInt(alarmIds.get(i)),intent,0);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pIntent);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
