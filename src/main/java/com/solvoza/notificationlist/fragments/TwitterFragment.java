/*
 * Fetches a list of tweets and shows them in a RecyclerView. On first inflation it checks
 * connectivity and starts GetTwitterData, which sends an empty RequestWrapper to the "gettwitters"
 * endpoint under ApiConfig.NOTIFICATION_LIST and parses the reply into TwitterModel objects. On
 * the UI thread, setAdapter then shows either the list or a "no tweets" message. Tapping a row
 * toasts and passes that tweet to the LibraryProtocol supplied to newInstance. The callback fields
 * are set only by newInstance, so an instance created any other way leaves them null.
 */
package com.solvoza.notificationlist.fragments;

import okhttp3.Response;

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

import com.google.gson.reflect.TypeToken;
import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.adapter.TwitterAdapter;
import com.solvoza.notificationlist.apiResources.ApiConfig;
import com.solvoza.notificationlist.interfaces.AlarmProtocol;
import com.solvoza.notificationlist.interfaces.LibraryProtocol;
import com.solvoza.notificationlist.models.RequestWrapper;
import com.solvoza.notificationlist.models.TwitterModel;
import com.solvoza.notificationlist.utils.CheckConnection;
import com.solvoza.notificationlist.utils.LibConstants;

import java.util.List;

public class TwitterFragment extends Fragment {
    RecyclerView recyclerView;
    Activity activity;
    Context context;
    LibraryProtocol libraryProtocol;
    View view;
    /**
     * Holds the list given to the adapter, so a click position indexes the same items the adapter
     * shows.
     */
    List<TwitterModel> twitterModels;
    ProgressBar progressBar;
    TextView textView;
    private AlarmProtocol alarmProtocol;

    /**
     * The callbacks are assigned directly on the instance rather than through the argument bundle.
     */
    public static Fragment newInstance(Bundle bundle, LibraryProtocol callBack, AlarmProtocol alarmProtocol) {
        TwitterFragment twitterFragment = new TwitterFragment();
        if (bundle != null)
            twitterFragment.setArguments(bundle);
        twitterFragment.libraryProtocol = callBack;
        twitterFragment.alarmProtocol = alarmProtocol;
        return twitterFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        this.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The fetch runs only when the view is first inflated; a reused view keeps its earlier
        // result.
        if (view == null) {
            view = inflater.inflate(R.layout.twitter_fragment, container, false);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            textView = (TextView) view.findViewById(R.id.textView);
            getTwitterData();
        } else {
            // Reuse the already inflated view, detaching it from its previous parent
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    /**
     * Only shows the message view; it does not change the progress bar's visibility.
     */
    private void setErrorMessage(String message) {
        textView.setText(message);
        textView.setVisibility(View.VISIBLE);
    }

    private void getTwitterData() {
        CheckConnection checkConnection = new CheckConnection(context);
        if (checkConnection.isConnectedToInternet()) {
            // From HONEYCOMB on, the thread pool lets this fetch run in parallel instead of
            // queuing behind other AsyncTasks on the serial executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                new GetTwitterData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                new GetTwitterData().execute();
        } else {
            // When offline, the message appears in the text view and the progress bar is never
            // shown.
            setErrorMessage(getString(R.string.internet_message));
        }
    }

    private void setAdapter(List<TwitterModel> twitterModels) {
        // If the fragment is no longer attached to an activity, the result is dropped with no list
        // and no message. The else belongs to the inner if, so "no tweets" shows only while attached.
        if (getActivity() != null)
            if (twitterModels != null && twitterModels.size() > 0) {
                this.twitterModels = twitterModels;
                recyclerView.setAdapter(new TwitterAdapter(twitterModels, new TwitterAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClicked(View view, int position) {
                        // With no callback, a tap does nothing: no toast and no call.
                        if (libraryProtocol != null) {
                            Toast.makeText(context, getResources().getString(R.string.redirecting_twitter), Toast.LENGTH_SHORT).show();
                            libraryProtocol.invoke(TwitterFragment.this.twitterModels.get(position));
                        }
                    }
                }));
            } else {
                setErrorMessage(getString(R.string.no_tweets_found));
            }
    }

    /**
     * doInBackground does the network call off the UI thread; the pre and post steps switch the
     * progress bar and the message on the UI thread.
     */
    class GetTwitterData extends AsyncTask<Void, Void, List<TwitterModel>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }

        @Override
        protected List<TwitterModel> doInBackground(Void... voids) {
            try {
                RequestWrapper requestWrapper = new RequestWrapper();
                Response httpResponse = LibConstants.getResponseFromUrl(ApiConfig.NOTIFICATION_LIST + "gettwitters", requestWrapper);
                if (httpResponse != null) {
                    String twitterString = httpResponse.body().string();
                    if (!TextUtils.isEmpty(twitterString)) {
                        // The TypeToken gives Gson the full List<TwitterModel> type, so the
                        // elements are parsed as TwitterModel objects rather than as generic maps.
                        return LibConstants.getCommonGson().fromJson(twitterString, new TypeToken<List<TwitterModel>>() {
                        }.getType());
                    }
                }
            } catch (Exception e) {
                // Network, read and parse failures all end here and give a null result, which
                // shows the "no tweets" message.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<TwitterModel> twitterModels) {
            super.onPostExecute(twitterModels);
            try {
                // The progress bar is hidden first; setAdapter treats a null result and an empty
                // list the same way.
                progressBar.setVisibility(View.GONE);
                setAdapter(twitterModels);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
