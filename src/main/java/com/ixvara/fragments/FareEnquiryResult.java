/*
 * Shows the fare result for one enquiry passed in the arguments. loadResults first looks for a
 * result stored under the query id and shows it with no network. Otherwise, when online,
 * FetchResultsTask tries the fetch on a worker thread for a configured number of attempts, picking
 * server or local loading per attempt and posting progress text and a countdown to the UI thread.
 * On success showResults fills the header and list and saves the query, result and rows so the
 * next open is served from storage. On failure a message and the Retry button appear, and a no-run
 * message opens a dialog leading to the route screen.
 */
package com.ixvara.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.ixvara.adapter.FareEnquiryAdapter;
import com.ixvara.history.ScreenId;
import com.ixvara.json.RailApiHelper;
import com.ixvara.json.RailApiHelper.DataSource;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.models.FareEnquiryQueryParameters;
import com.ixvara.models.FareEnquiryResultListModel;
import com.ixvara.models.FareEnquiryResultModel;
import com.ixvara.other.NetworkChecker;
import com.ixvara.retry.RetryConfig;
import com.ixvara.retry.RetryLookup;
import com.ixvara.retry.ViewUiHelper;
import com.solvoza.notificationlist.models.ServerHandShake;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FareEnquiryResult extends Fragment {


    @InjectView(R.id.progressText)
    TextView pgsText;
    @InjectView(R.id.retry)
    Button Retry;
    @InjectView(R.id.retryingTextView)
    TextView retryingTextView;
    /**
     * Holds the progress wheel and its layout; hideProgress and showProgress toggle both together.
     */
    @InjectViews({R.id.progressBar, R.id.progressLayout})
    List<View> viewProgressList;

    ListView listView;
    FareEnquiryQueryParameters queryParameters;
    AppCompatActivity activity;
    Toolbar toolbar;
    /**
     * Read from the arguments once; when true the header links are hidden and fare_cross_second is
     * used as the menu.
     */
    boolean secondComing;
    TextView messageText;
    View headerView, trainRouteView, availabilityView;
    ProgressWheel progressWheel;
    Context context;
    View rootView;
    /**
     * Countdown for the current attempt; each attempt replaces it, and handleResult cancels the
     * latest one.
     */
    CountDownTimer retryTimer;
    /**
     * Counted up once per attempt on the UI thread; the local retryCount inside fetchResult is a
     * separate variable.
     */
    int retryCount;

    /**
     * With null args no arguments are set, so queryParameters stays null and loadResults neither
     * reads storage nor starts a fetch; offline it still goes back.
     */
    public static Fragment newInstance(Bundle args) {
        FareEnquiryResult fragment = new FareEnquiryResult();
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
        this.context = context;
        setHasOptionsMenu(true);
        // getString works here because the fragment is now attached.
        RailApiHelper.trackScreen(activity, getString(R.string.a_fare_enquiry_result_screen));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, arguments and the loaded list are set up only on first creation; a fragment
        // returning from the back stack keeps them and skips loadResults.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_fare_enquiry_result, null);
            ButterKnife.inject(this, rootView);
            Bundle args = getArguments();
            if (args != null) {
                queryParameters = (FareEnquiryQueryParameters) args.getSerializable("enquiryQueryParameters");
                secondComing = args.getBoolean("fare_enquiry_second_coming");
            }

            headerView = inflater.inflate(R.layout.fare_enquiry_result_header_view, null);
            progressWheel = (ProgressWheel) rootView.findViewById(R.id.progressBar);
            messageText = (TextView) rootView.findViewById(R.id.messageText);
            listView = (ListView) rootView.findViewById(R.id.listView);
            // The header is added before loadResults sets an adapter, since older ListView
            // versions reject addHeaderView after setAdapter.
            listView.addHeaderView(headerView);
            trainRouteView = headerView.findViewById(R.id.trainRoute);
            availabilityView = headerView.findViewById(R.id.getAvailability);

            if (secondComing) {
                trainRouteView.setVisibility(View.GONE);
                availabilityView.setVisibility(View.GONE);
            }
            trainRouteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //start train route fragment
                    FragmentTransaction trainRouteTransaction = getFragmentManager().beginTransaction();
                    Fragment fragment = Route.newInstance(queryParameters);
                    trainRouteTransaction.replace(R.id.fragment_container, fragment);
                    // Added to the back stack so back returns to this result.
                    trainRouteTransaction.addToBackStack("Fare Enquiry");
                    trainRouteTransaction.commit();
                }
            });

            availabilityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This replace is not added to the back stack, so back from the enquiry form
                    // does not return here.
                    FareEnquiryQueryParameterFragment availFragment = FareEnquiryQueryParameterFragment.newInstance(queryParameters);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, availFragment);
                    transaction.commit();
                }
            });
            loadResults();
        } else {
            ViewGroup toDelete = (ViewGroup) rootView.getParent();
            if (toDelete != null) {
                toDelete.removeView(rootView);
            }
        }
        // The toolbar is bound as the action bar on every view creation, so the activity's bar
        // points at this screen again after a return.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(R.string.title_activity_fare_enquiry_result);
        // Retry reruns the whole load, including the stored-result check, so a result saved by an
        // earlier attempt is shown without fetching.
        Retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadResults();
            }
        });

        return rootView;
    }

    private void hideProgress() {
        for (View view : viewProgressList)
            view.setVisibility(View.GONE);
    }

    private void showProgress() {
        for (View view : viewProgressList)
            view.setVisibility(View.VISIBLE);
    }

    final void loadResults() {
        // Hides the message and list first, so only the path taken below shows anything.
        messageText.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        try {
            // Stored path: the query needs an id, a result model stored under it and at least one
            // row; any miss or exception falls through to the network path.
            if (queryParameters != null && queryParameters.getId() != null) {
                FareEnquiryResultModel obj = FareEnquiryResultModel.getFareEnquiryResultModel(queryParameters.getId());
                if (obj != null) {
                    List<FareEnquiryResultListModel> list = FareEnquiryResultListModel.getFareEnquiryResultListModels(obj);
                    if (list != null && list.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        showTrainHeader(obj);
                        listView.setAdapter(new FareEnquiryAdapter(context, list));
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkChecker checker = new NetworkChecker(context);

        // Offline, the screen is left at once and a toast says why; online with no query, nothing
        // is started.
        if (checker.isConnected()) {
            if (queryParameters != null) {
                // From Honeycomb on, plain execute runs tasks one at a time on a shared serial
                // executor, so the thread pool lets this fetch run alongside other tasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    new FetchResultsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    new FetchResultsTask().execute();
            }
        } else {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
            Toast.makeText(context, getResources().getString(R.string.internet_message), Toast.LENGTH_LONG).show();
        }
    }

    private void showLoadSource(final DataSource checkAll) {

        // Called from the worker thread, so the text change is posted to the UI thread. LOCAL
        // shows the local-loading text; API and any other value show the server text.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (checkAll) {
                    case LOCAL:
                        pgsText.setText(R.string.retry_text_try_loading_from_local);
                        break;
                    case API:
                    default:
                        pgsText.setText(R.string.retrying_text_load_from_server);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Closes any soft keyboard left open by this screen; failures are only logged.
            if (getView() != null)
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void updateRetryStatus() {
        // Counts the attempt and starts a countdown of RetryConfig.SOCKET_TIMEOUT in
        // retryingTextView. If the fragment is detached, getActivity() is null and the call
        // throws; inside fetchResult that ends only the current attempt.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                retryCount++;
                retryTimer = ViewUiHelper.showCountDown(getActivity(), RetryConfig.SOCKET_TIMEOUT, getString(R.string.retry_text), "", retryingTextView);
            }
        });
    }

    /**
     * Sets the app mode to PNR_HISTORY; handleResult calls it after every fetch, whatever the
     * outcome.
     */
    private void trackHistoryScreen() {
        RailApiHelper.setAppMode(activity, ScreenId.PNR_HISTORY);
    }

    /**
     * The result pairs a message with the result model and its rows; a non-null second means
     * success, and first may carry an error text.
     */
    private class FetchResultsTask extends AsyncTask<String, FareEnquiryResultListModel,
            Pair<String, Pair<FareEnquiryResultModel, List<FareEnquiryResultListModel>>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the fetch: shows both progress views and hides Retry
            // until the fetch ends.
            showProgress();
            Retry.setVisibility(View.GONE);
        }

        protected Pair<String, Pair<FareEnquiryResultModel, List<FareEnquiryResultListModel>>> fetchResult(String... params) {
            Pair<String, Pair<FareEnquiryResultModel, List<FareEnquiryResultListModel>>> result = null;
            // With a positive count, each attempt starts a countdown. If the stored handshake has
            // Scrapping equal to 1, every attempt loads locally; otherwise the first asks the
            // server and later ones load locally. With 3 attempts and Scrapping 0 the order is
            // server, local, local, stopping at the first result with a non-null second.
            int retryCount = RetryLookup.getRetryCountForRequest(RetryConfig.FARE_ENQUIRY);
            if (retryCount > 0) {
                for (int index = 0; index < retryCount; index++) {
                    try {
                        updateRetryStatus();
                        ServerHandShake serverHandShake = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
                        // The retrying text is shown from the second attempt on.
                        if (index >= 1)
                            ViewUiHelper.showViewOnUiThread(getActivity(), retryingTextView);
                        if (serverHandShake != null && serverHandShake.Response != null && serverHandShake.Response.Scrapping == 1) {
                            showLoadSource(DataSource.LOCAL);
                            result = RailApiHelper.fetchFareEnquiry(queryParameters);
                        } else if (index == 0) {
                            showLoadSource(DataSource.API);
                            result = RailApiHelper.parseFareEnquiryResponse(queryParameters, null);
                        } else {
                            showLoadSource(DataSource.LOCAL);
                            result = RailApiHelper.fetchFareEnquiry(queryParameters);
                        }
                        // An attempt that throws keeps the result of the last one that returned,
                        // so the value handed back can be an earlier failure with its message.
                        if (result != null && result.second != null)
                            break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A count of zero or less makes one server call with no progress text or
                // countdown.
                try {
                    result = RailApiHelper.parseFareEnquiryResponse(queryParameters, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        protected void handleResult(Pair<String, Pair<FareEnquiryResultModel, List<FareEnquiryResultListModel>>> result) {
            // Called from onPostExecute, so everything here runs on the UI thread.
            super.onPostExecute(result);
            retryingTextView.setVisibility(View.GONE);
            // Stops the latest countdown so it no longer updates the hidden text.
            if (retryTimer != null)
                retryTimer.cancel();
            hideProgress();
            try {
                // Failure shows the technical difficulty text by default, replaced by result.first
                // when a message came back; a message containing the no-run phrase also opens the
                // no-run dialog.
                if (result == null || result.second == null) {
                    Retry.setVisibility(View.VISIBLE);
                    messageText.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    messageText.setText(getResources().getString(R.string.technical_difficulty));
                    if (result != null && result.first != null) {
                        messageText.setText(result.first);
                        if (result.first.contains("Train does not run on the given day")) {
                            showNoRunDialog();
                        }
                    }
                } else {
                    try {
                        Pair<FareEnquiryResultModel, List<FareEnquiryResultListModel>> resultEntry = result.second;
                        showResults(resultEntry.first, resultEntry.second);
                    } catch (Exception e) {
                        e.printStackTrace();
                        messageText.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        messageText.setText(getResources().getString(R.string.technical_difficulty));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            trackHistoryScreen();
        }

        @Override
        protected Pair<String, Pair<FareEnquiryResultModel, List<FareEnquiryResultListModel>>> doInBackground(String... params) {
            return fetchResult(params);
        }

        @Override
        protected void onPostExecute(Pair<String, Pair<FareEnquiryResultModel, List<FareEnquiryResultListModel>>> result) {
            handleResult(result);
        }
    }

    /**
     * Looks up the five header fields on each call and copies them from the model, so headerView
     * must already be inflated.
     */
    private void showTrainHeader(FareEnquiryResultModel res) {
        TextView enqNum = (TextView) headerView.findViewById(R.id.trainNumber);
        enqNum.setText(res.trainNumber);
        TextView from = (TextView) headerView.findViewById(R.id.from);
        from.setText(res.source);
        TextView to = (TextView) headerView.findViewById(R.id.to);
        to.setText(res.destination);
        TextView distance = (TextView) headerView.findViewById(R.id.distance);
        distance.setText(res.distance);
        TextView quotaCodeTextView = (TextView) headerView.findViewById(R.id.quotaCode);
        quotaCodeTextView.setText(res.quotaCode);
    }

    /**
     * Shows the rows and moves the selection toward the end, then saves the query, links the
     * result to it, saves the result and bulk-inserts the rows, which loadResults reads back by
     * query id next time. Saving is skipped when there is no query, and an exception is logged
     * with the list still shown.
     */
    private void showResults(FareEnquiryResultModel obj, List<FareEnquiryResultListModel> list) {
        try {
            showTrainHeader(obj);
            listView.setAdapter(new FareEnquiryAdapter(context, list));
            listView.setSelection(list.size() - 1);
            if (queryParameters != null) {
                queryParameters.save();
                obj.fareEnquiryQueryParameters = queryParameters;
                obj.save();
                FareEnquiryResultListModel.insertFeedsInBulk(obj, list, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        messageText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }


    private void showNoRunDialog() {
        Calendar fareCalendar = Calendar.getInstance();
        // Calendar months start at zero, so month "3" becomes index 2. A non-numeric date part
        // throws NumberFormatException, which the outer catch in handleResult logs.
        fareCalendar.set(Integer.parseInt(queryParameters.getDateYear()),
                Integer.parseInt(queryParameters.getDateMonth()) - 1,
                Integer.parseInt(queryParameters.getDateDay()));
        // Weekday names use Locale.US whatever the device language; nextDate is the weekday one
        // day later.
        String currentDate = fareCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
        fareCalendar.add(Calendar.DAY_OF_MONTH, 1);
        String nextDate = fareCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
        Dialog cancelDialog = new AlertDialog.Builder(context).setTitle("Train does not run on the given date. (" + currentDate + ")").setMessage("Try another date  (" + nextDate + ")")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ok opens the route screen, adds it to the back stack under the jp string
                        // and applies it at once.
                        Fragment fragment = Route.newInstance(queryParameters);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                        fragmentTransaction.addToBackStack(getString(R.string.jp));
                        fragmentTransaction.commit();
                        getFragmentManager().executePendingTransactions();

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();

        cancelDialog.show();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // home goes back one screen, mainList resets to the home screen and cross finishes the
            // activity; each of these returns true.
            case android.R.id.home:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
                break;
            case R.id.mainList:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(activity);
                break;
            case R.id.cross:
                activity.finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu file follows secondComing: fare_enquiry_result normally, fare_cross_second when
        // the flag is set.
        if (!secondComing) {
            inflater.inflate(R.menu.fare_enquiry_result, menu);
        } else {
            inflater.inflate(R.menu.fare_cross_second, menu);
        }
    }
}
