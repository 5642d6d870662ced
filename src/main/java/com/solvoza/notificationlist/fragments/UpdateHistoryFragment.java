/*
 * Shows a list of version update entries fetched from a server. When the view is first created it
 * checks connectivity, then runs GetUpdateHistory, which sends an empty RequestWrapper to the
 * GetVersions endpoint and parses the JSON body into a list. Back on the main thread, a non-empty
 * list is handed to UpdateHistoryAdapter. A failure or an empty result goes through
 * showAlertMessage, which uses the on-screen text view while no list is shown and a toast once one
 * is. The inflated view and the fetched list are kept in fields, so the fetch runs once per
 * fragment instance.
 */
package com.solvoza.notificationlist.fragments;

import okhttp3.Response;
import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.adapter.UpdateHistoryAdapter;
import com.solvoza.notificationlist.apiResources.ApiConfig;
import com.solvoza.notificationlist.dto.VersionUpdateHistory;
import com.solvoza.notificationlist.interfaces.AlarmProtocol;
import com.solvoza.notificationlist.interfaces.LibraryProtocol;
import com.solvoza.notificationlist.models.RequestWrapper;
import com.solvoza.notificationlist.utils.CheckConnection;
import com.solvoza.notificationlist.utils.LibConstants;

import java.util.List;

public class UpdateHistoryFragment extends Fragment
{
    /**
     * Kept across onCreateView calls so the layout and any loaded list survive the view being
     * re-created.
     */
    View view;
    TextView textView;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    /**
     * Holds the last non-empty result; showAlertMessage reads it to choose between a toast and the
     * text view.
     */
    List<VersionUpdateHistory> versionUpdateHistories;
    private LibraryProtocol libraryProtocol;
    private AlarmProtocol alarmProtocol;

    /**
     * The protocols are set as fields rather than stored in the bundle, so they are null if the
     * system re-creates the fragment through its no-argument constructor.
     */
    public static Fragment newInstance(Bundle bundle, LibraryProtocol libraryProtocol, AlarmProtocol alarmProtocol) {
        UpdateHistoryFragment updateHistoryFragment = new UpdateHistoryFragment();
        if (bundle != null) {
            updateHistoryFragment.setArguments(bundle);
        }
        updateHistoryFragment.alarmProtocol = alarmProtocol;
        updateHistoryFragment.libraryProtocol = libraryProtocol;
        return updateHistoryFragment;
    }

    Activity activity;
    Context context;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both the host activity and the context are kept for later calls such as toasts,
        // getString and connectivity checks.
        activity = getActivity();
        this.context = context;
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and the fetch started only on the first call; later calls reuse
        // the cached view and its contents.
        if (view == null) {
            view = inflater.inflate(R.layout.update_history_fragment, container, false);
            textView = (TextView) view.findViewById(R.id.textView);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            getUpdateHistory();
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before being returned again; otherwise adding it would throw.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void showAlertMessage(String message) {
        textView.setText(message);
        // With data already on screen the message goes to a toast and the text view stays hidden;
        // with no data the text view shows it in place of the list.
        if (versionUpdateHistories != null && versionUpdateHistories.size() != 0) {
            textView.setVisibility(View.GONE);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else
            textView.setVisibility(View.VISIBLE);
    }

    /*
    * Get Update History from server
    * */
    private void getUpdateHistory() {
        if (new CheckConnection(context).isConnectedToInternet()) {
            // From API 11 plain execute runs tasks one at a time, so the thread pool executor lets
            // this task run alongside other AsyncTasks.
            if (Build.VERSION.SDK_INT >= 11)
                new GetUpdateHistory().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                new GetUpdateHistory().execute();
        } else
            showAlertMessage(getString(R.string.internet_message));
    }

    class GetUpdateHistory extends AsyncTask<Void, Void, List<VersionUpdateHistory>> {
        private GetUpdateHistory() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<VersionUpdateHistory> doInBackground(Void... params) {
            try {
                RequestWrapper request = new RequestWrapper();
                // A null response, an empty body or any exception ends in a null return, which
                // onPostExecute treats like an empty list.
                Response result = LibConstants.getResponseFromUrl(ApiConfig.NOTIFICATION_LIST + "GetVersions", request);
                if (result != null) {
                    // The response body can be read only once, so it is turned into a string here
                    // before parsing.
                    String results = result.body().string(); // response body as string
                    if (!TextUtils.isEmpty(results)) {
                        /*Parse string data to proper Object
                        * using the shared Gson instance from LibConstants
                        * */
                        List<VersionUpdateHistory> versionUpdateHistories = LibConstants.getCommonGson().fromJson(results, new TypeToken<List<VersionUpdateHistory>>() {
                        }.getType());
                        return versionUpdateHistories;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<VersionUpdateHistory> updateHistoryData) {
            super.onPostExecute(updateHistoryData);
            // The try also covers getString, which throws if the fragment is no longer attached
            // when the task finishes.
            try {
                progressBar.setVisibility(View.GONE);
                // Null and empty results both fall through to the technical difficulty message;
                // only a non-empty list replaces the stored list and the adapter.
                if (updateHistoryData != null && updateHistoryData.size() > 0) {
                    versionUpdateHistories = updateHistoryData;
                    recyclerView.setAdapter(new UpdateHistoryAdapter(versionUpdateHistories));
                } else
                    showAlertMessage(getString(R.string.technical_difficulty));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
