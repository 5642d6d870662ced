/*
 * Loads a cricket news feed in the background and shows it as a list, with a progress bar while
 * loading and a text line for errors. The root view is inflated once and kept in a field, so the
 * request runs only on first creation and later calls reuse the filled list. The background task
 * reads the server base URL from a stored ServerHandShake, fetches and parses the feed with Gson,
 * and passes the result to setAdapter on the main thread. Item clicks either go to the
 * AlarmProtocol or open a LiveScore screen for the chosen feed.
 */
package com.solvoza.notificationlist.fragments;

import okhttp3.Response;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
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
import com.solvoza.notificationlist.adapter.CricketAdapter;
import com.solvoza.notificationlist.interfaces.AlarmProtocol;
import com.solvoza.notificationlist.interfaces.LibraryProtocol;
import com.solvoza.notificationlist.models.CricketFeed;
import com.solvoza.notificationlist.models.CricketFeedWrapper;
import com.solvoza.notificationlist.models.ServerHandShake;
import com.solvoza.notificationlist.utils.CheckConnection;
import com.solvoza.notificationlist.utils.LibConstants;
import com.solvoza.notificationlist.utils.ReflectionUtil;

import java.util.List;

public class CricketFragment extends Fragment {

    /**
     * Both protocols are set straight on the instance rather than placed in the arguments, so they
     * exist only on fragments built through this method; either may be null.
     */
    public static Fragment newInstance(Bundle bundle,LibraryProtocol libraryProtocol,AlarmProtocol alarmProtocol)
    {
        Fragment fragment = new CricketFragment();
        if(bundle!=null)
            fragment.setArguments(bundle);
        ((CricketFragment) fragment).libraryProtocol = libraryProtocol;
        ((CricketFragment) fragment).alarmProtocol = alarmProtocol;

        return fragment;
    }

    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView textView;
    AppCompatActivity activity;
    View view;
    Context context;
    private LibraryProtocol libraryProtocol;
    AlarmProtocol alarmProtocol;
    /**
     * Same list that is handed to the adapter, so click positions index into it directly.
     */
    List<CricketFeed> cricketFeeds;

    @Override public void onAttach(Context context1) {
        super.onAttach(context1);
        activity = (AppCompatActivity) getActivity();
        context = context1;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view keeps the loaded list across view re-creation; on reuse it is
        // detached from its old parent first, since a view that has a parent cannot be added
        // again.
        if (view == null) {
            view = inflater.inflate(R.layout.twitter_fragment, container, false);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            textView = (TextView) view.findViewById(R.id.textView);
            // Called only after the three views are found, because the task's onPreExecute and
            // setErrorMessage use them immediately.
            getCricketData();
        } else {
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                p.removeView(view);
            }
        }
        return view;
    }

    private void setErrorMessage(String message) {
        textView.setText(message);
        textView.setVisibility(View.VISIBLE);
    }


    private void getCricketData() {
        CheckConnection connection = new CheckConnection(context);
        if (connection.isConnectedToInternet()) {
            // From Honeycomb on, plain execute runs tasks one at a time on a shared serial
            // executor, so the thread pool lets this fetch run alongside other AsyncTasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new GetCricketData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new GetCricketData().execute();
            }
        } else {
            // Offline, no task is started and only the message is shown.
            setErrorMessage(getString(R.string.internet_message));
        }
    }

    class GetCricketData extends AsyncTask<Void, Void, CricketFeedWrapper> {
        @Override protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }

        /**
         * Returns null whenever the handshake, its Response or its CricketUrl is missing, the
         * request yields no response, or anything throws; onPostExecute treats null as no data.
         */
        @Override protected CricketFeedWrapper doInBackground(Void... params) {
            try {
                ServerHandShake serverHandShake = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
                if (serverHandShake != null) {
                    if (serverHandShake.Response != null) {
                        if (!TextUtils.isEmpty(serverHandShake.Response.CricketUrl)) {

                            // The endpoint name is appended with no separator, so CricketUrl must
                            // already end with whatever separator the server path needs.
                            Response response = LibConstants.getResponseFromUrl(serverHandShake.Response.CricketUrl + "getcricketnews", null);

                            if (response != null) {
                                // Reads the whole body into one string before Gson parses it.
                                String data = response.body().string();
                                CricketFeedWrapper wrapper = (CricketFeedWrapper) LibConstants.getCommonGson().fromJson(data, new TypeToken<CricketFeedWrapper>() {}.getType());
                                return wrapper;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread; an exception while binding is caught and replaced by the
         * no-data message.
         */
        @Override protected void onPostExecute(CricketFeedWrapper o) {
            super.onPostExecute(o);
            try {
                progressBar.setVisibility(View.GONE);
                setAdapter(o);
            } catch (Exception e) {
                e.printStackTrace();
                setErrorMessage(getString(R.string.no_data_found));
            }
        }
    }

    private void setAdapter(CricketFeedWrapper wrapper) {

        // If the fragment is no longer attached to an activity when the result arrives, nothing is
        // bound and no message is shown.
        if (getActivity() != null) {
            // A null wrapper, a null list and an empty list all end in the no-data message.
            if (wrapper != null && wrapper.Feeds != null && wrapper.Feeds.size() > 0) {
                this.cricketFeeds = wrapper.Feeds;
                recyclerView.setAdapter(new CricketAdapter(wrapper.Feeds, new CricketAdapter.OnItemClickListener() {
                    @Override public void onItemClicked(View view, int position) {
                        CricketFeed cricketFeed = cricketFeeds.get(position);
                        // Items with Id 0 go to the AlarmProtocol if one was supplied; without one
                        // the click does nothing.
                        if (cricketFeed.Id == 0) {
                            if (alarmProtocol != null) {
                                alarmProtocol.invokeCricketUrl(cricketFeeds.get(position));
                            }
                        } else {
                            // Other items open only when MatchStart is empty; an item with
                            // MatchStart set ignores the click.
                            if (TextUtils.isEmpty(cricketFeed.MatchStart)) {
                                CheckConnection connection = new CheckConnection(context);
                                // The connection is checked again at click time, since it may have
                                // dropped after the list loaded.
                                if (connection.isConnectedToInternet()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("cricketFeed", cricketFeed);
                                    Toast.makeText(context, getResources().getString(R.string.redirecting_cricket), Toast.LENGTH_SHORT).show();
                                    ReflectionUtil.bringFragment(activity, LiveScore.newInstance(bundle), true);
                                } else {
                                    Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }));

            } else {
                setErrorMessage(getString(R.string.no_data_found));
            }
        }
    }
}
