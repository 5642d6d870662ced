/*
 * Shows saved metro route searches in a ListView, with an empty-state text when there are none. It
 * also offers a network route search and an error dialog. onCreateView inflates the layout once
 * and keeps rootView, but reloads the history on every call, so the list reflects the searches
 * stored at that moment. The adapter, the search request and the dialog each receive a listener or
 * callback that holds this fragment. When the view is destroyed, the keyboard is hidden and
 * RailApiHelper.returnToMainScreen is called.
 */
package com.ixvara.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.adapter.MetroHistoryAdapter;
import com.ixvara.gson_models.ApiSearchMetroRoute;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.MetroSearchHistory;
import com.ixvara.net.RequestTask;
import com.ixvara.other.NetworkChecker;
import com.solvoza.notificationlist.apiResources.ApiConfig;

import java.util.List;

public class MetroHistoryFragement extends Fragment {
    Context context;
    AppCompatActivity activity;
    View rootView;
    Bundle args;

    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.emptyTextView)
    TextView emptyHistortTextView;
    List<MetroSearchHistory> history;
    ApiSearchMetroRoute searchResult;
    MetroHistoryAdapter adapter;
    String query;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (AppCompatActivity) context;
    }

    public static Fragment newInstance(Bundle args) {
        MetroHistoryFragement fragment = new MetroHistoryFragement();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.metro_train_route_layout, container, false);
            ButterKnife.inject(this, rootView);
            // The layout's own toolbar is hidden, so this screen shows none.
            toolbar.setVisibility(View.GONE);
            setHasOptionsMenu(true);

            args = getArguments();
            loadHistory();
        } else {
            // A reused view still reloads the history and builds a new adapter.
            loadHistory();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (getView() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.RESULT_SHOWN);
            }

            RailApiHelper.returnToMainScreen(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list from getmetroRouteAllhistory must be non-null for the size check. A new adapter
     * replaces the old one on each call.
     */
    public void loadHistory() {
        history = MetroSearchHistory.getmetroRouteAllhistory();
        if (history.size() == 0) {
            emptyHistortTextView.setVisibility(View.VISIBLE);
        } else {
            emptyHistortTextView.setVisibility(View.GONE);
        }
        adapter = new MetroHistoryAdapter(context, history, new MetroHistoryItemClickListener(this));
        listView.setAdapter(adapter);
    }

    /**
     * The URL is ApiConfig.baseUserUrl followed directly by take and then to, with no separator;
     * take "A" and to "B" give base + "AB". When offline, only a toast is shown.
     */
    public void searchRoute(String take, String to) {
        String urlPre = ApiConfig.baseUserUrl;
        String urlPost = take + to;
        String url = urlPre + urlPost;
        NetworkChecker checker = new NetworkChecker(this.context);
        if (checker.isConnected()) {
            RequestTask<ApiSearchMetroRoute> requestTask = new RequestTask<>(this.context,
                    true, url, null, ApiSearchMetroRoute.class, new MetroRouteSearchCallback(this));

        } else {
            Toast.makeText(context, "No internet connection found. Please check your GPRS / Wi-fi settings first. ", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The OK button has no handler, so it only closes the dialog. MetroHistoryDismissListener runs
     * however the dialog is dismissed.
     */
    void showErrorDialog(String errorMessage) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(errorMessage)
                .setPositiveButton(getString(R.string.dialog_ok), null)
                .create();
        dialog.setOnDismissListener(new MetroHistoryDismissListener(this));
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();

        if (id == android.R.id.home) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
        } else if (id == R.id.mainList) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(activity);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
