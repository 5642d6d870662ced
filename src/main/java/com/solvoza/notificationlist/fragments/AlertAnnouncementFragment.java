/*
 * Shows a paged list of alert announcements that are fetched from a remote endpoint, stored
 * locally and redrawn from that store. onCreateView builds the view once, loads a shuffled list of
 * promoted apps from an asset, shows the stored rows and starts a fresh fetch. GetNotification
 * posts a saved request wrapper, parses the JSON reply and advances the wrapper's Counter;
 * onPostExecute saves the rows and redraws through setAdapter. The adapter calls back into
 * getMoreData for further pages and into onItemClicked for share and read-more. The fetchingData
 * flag stops overlapping fetches, and dataDidNotCome stops paging after a failed fetch.
 */
package com.solvoza.notificationlist.fragments;

import okhttp3.Response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.solvoza.notificationlist.R;
import com.ixvara.orm.query.Delete;
import com.solvoza.notificationlist.adapter.AlertAnnouncementAdapter;
import com.solvoza.notificationlist.apiResources.ApiConfig;
import com.solvoza.notificationlist.dto.AlertAnnouncementModels;
import com.solvoza.notificationlist.dto.MoreApps;
import com.solvoza.notificationlist.interfaces.AlarmProtocol;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;
import com.solvoza.notificationlist.interfaces.LibraryProtocol;
import com.solvoza.notificationlist.models.AlertAnnouncementDataArray;
import com.solvoza.notificationlist.models.AlertRequestWrapper;
import com.solvoza.notificationlist.models.NotificationCount;
import com.solvoza.notificationlist.utils.CheckConnection;
import com.solvoza.notificationlist.utils.LibConstants;
import com.solvoza.notificationlist.utils.ReflectionUtil;
import com.solvoza.notificationlist.utils.XmlListParser;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AlertAnnouncementFragment extends Fragment {

    /**
     * Kept across onCreateView calls so the same view is reused instead of inflated again.
     */
    View fragmentView;
    Toolbar toolbar;
    RecyclerView recyclerView;
    AlertAnnouncementAdapter alertAnnouncementAdapter;
    Activity activity;
    Context context;
    List<MoreApps> moreAppsList;
    ProgressBar progressBar;
    TextView noInternetText;
    LibraryProtocol libraryProtocol;
    private AlarmProtocol alarmProtocol;
    boolean facebookAdLoaded;
    /**
     * True from onPreExecute until onPostExecute; while it is set, getNotifications starts no new
     * task.
     */
    boolean fetchingData;
    /**
     * Set when a fetch returns nothing; getMoreData then stops asking for pages until a fresh load
     * (source true) clears it.
     */
    boolean dataDidNotCome;

    /**
     * A non-empty url overwrites the static ApiConfig.NOTIFICATION_LIST, which every instance
     * shares; a null or empty url keeps the current value. The protocols are held in fields, not
     * in the bundle.
     */
    public static AlertAnnouncementFragment newInstance(Bundle bundle, String notificationUrl, LibraryProtocol libraryProtocol,
                                                        AlarmProtocol alarmProtocol) {
        AlertAnnouncementFragment alertAnnouncementFragment = new AlertAnnouncementFragment();
        if (!TextUtils.isEmpty(notificationUrl)) {
            ApiConfig.NOTIFICATION_LIST = notificationUrl;
        }
        alertAnnouncementFragment.alarmProtocol = alarmProtocol;
        if (bundle != null)
            alertAnnouncementFragment.setArguments(bundle);
        alertAnnouncementFragment.libraryProtocol = libraryProtocol;
        return alertAnnouncementFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        this.context = context;
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // First creation only: find the views, prepare the promoted apps and start loading.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.alert_announcement_fragment_view, container, false);
            toolbar = (Toolbar) fragmentView.findViewById(R.id.toolbar);
            recyclerView = (RecyclerView) fragmentView.findViewById(R.id.recyclerView);
            noInternetText = (TextView) fragmentView.findViewById(R.id.noInternetText);
            progressBar = (ProgressBar) fragmentView.findViewById(R.id.progress);
            try {
                XmlListParser<MoreApps> moreAppsParser = new XmlListParser<>(MoreApps.class);
                moreAppsList = moreAppsParser.parse(context.getAssets().open("advertise.xml"), false, LibConstants.moreappsAttributes);
            } catch (IOException | IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
            // The first entry stays on top and only the rest are shuffled with a time-based seed,
            // e.g. [A, B, C, D] keeps A first and reorders B, C, D.
            MoreApps moreApps = moreAppsList.remove(0);
            Collections.shuffle(moreAppsList, new Random(System.nanoTime()));
            moreAppsList.add(0, moreApps);
            int size = moreAppsList.size();
            MoreApps moreAppsCompare = new MoreApps();
            // Keeps the last entry whose AppName contains ApiConfig.APP_NAME, so the running app
            // is taken out of its own promotion list.
            for (int i = 0; i < size; i++) {
                moreAppsCompare = (moreAppsList.get(i).AppName.contains(ApiConfig.APP_NAME)) ?  moreAppsList.get(i) : moreAppsCompare;
            }
            moreAppsList.remove(moreAppsCompare);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setVisibility(View.VISIBLE);
            noInternetText.setVisibility(View.GONE);
            // Stored rows are shown at once, before the network reply arrives.
            setAdapter(AlertAnnouncementDataArray.getAll());
            getNotifications(true);
        } else {
            // On reuse the view is detached from its old parent, since a view can have only one
            // parent.
            ViewGroup attachedView = (ViewGroup) fragmentView.getParent();
            if (attachedView != null) {
                attachedView.removeView(fragmentView);
            }
        }
        try {
            // If a native ad loaded earlier, the banner is hidden again when the view is
            // recreated.
            if (AlertAnnouncementFragment.this.facebookAdLoaded)
                hideBannerAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // for viewpager fragment, do not show toolbar
        if (arguments != null && arguments.getSerializable("withTabs") != null) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            if (activity instanceof AppCompatActivity) {
                ((AppCompatActivity) activity).setSupportActionBar(toolbar);
                ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setTitle(R.string.title_alert_announcement);
            }
        }
        return fragmentView;
    }

    /**
     * source true is a fresh load: it drops the saved request wrapper so paging restarts, clears
     * dataDidNotCome and shows progress. source false asks for the next page from the saved
     * Counter. When offline it falls back to showList with the internet message.
     */
    final void getNotifications(boolean source) {
        boolean isInternetConnected = new CheckConnection(context).isConnectedToInternet();
        if (isInternetConnected) {
            if (!fetchingData) {
                if (source) {
                    AlertRequestWrapper.delete(context, AlertRequestWrapper.class);
                    dataDidNotCome = false;
                    progressBar.setVisibility(View.VISIBLE);
                }

                // From Honeycomb on, the thread pool keeps this task from queueing behind other
                // AsyncTasks on the default serial executor.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    new GetNotification().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new GetNotification().execute();
                }
            }
        } else {
            showList(getString(R.string.internet_message));
        }
    }

    class GetNotification extends AsyncTask<Void, Void, AlertAnnouncementModels> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Progress shows only when the list is still empty, so loading a page does not cover
            // rows already on screen.
            if (alertAnnouncementAdapter == null || alertAnnouncementAdapter.alertAnnouncementModelses == null
                    || alertAnnouncementAdapter.alertAnnouncementModelses.size() == 0) {
                progressBar.setVisibility(View.VISIBLE);
            }
            fetchingData = true;
        }

        @Override
        protected AlertAnnouncementModels doInBackground(Void... params) {
            String response;
            try {
                // The wrapper kept in preferences carries the Counter between calls; a new one is
                // used when none is saved.
                AlertRequestWrapper directRequest = AlertRequestWrapper.getFromPreferences(context, AlertRequestWrapper.class);
                if (directRequest == null)
                    directRequest = new AlertRequestWrapper();
                System.out.println(directRequest.Counter+"");
                Response httpResponse = LibConstants.getResponseFromUrl(ApiConfig.NOTIFICATION_LIST + "GetNotifications", directRequest);
                if (httpResponse != null) {
                    response = httpResponse.body().string();
                    Type listType = new TypeToken<List<AlertAnnouncementDataArray>>() {
                    }.getType();
                    List<AlertAnnouncementDataArray> alertAnnouncementList = LibConstants.getCommonGson().fromJson(response, listType);
                    // A null or empty list counts the same as a failure, so the method returns
                    // null.
                    if (alertAnnouncementList != null && alertAnnouncementList.size() > 0) {
                        AlertAnnouncementModels alertAnnouncementModels = new AlertAnnouncementModels();
                        alertAnnouncementModels.Data = alertAnnouncementList;
                        alertAnnouncementModels.Status = true;
                        // On Counter 1 the stored rows are wiped so the new first page replaces
                        // the cache. The counter is then incremented and saved. For example,
                        // Counter 1 deletes the old rows and saves 2, and the next call sends 2
                        // and its rows are added to the store.
                        if (directRequest.Counter == 1)
                            new Delete().from(AlertAnnouncementDataArray.class).execute();
                        directRequest.Counter++;
                        directRequest.save(context);
                        return alertAnnouncementModels;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null covers every failure: no response, an empty list or any exception.
            return null;
        }

        @Override
        protected void onPostExecute(AlertAnnouncementModels alertAnnouncementModels) {
            super.onPostExecute(alertAnnouncementModels);
            try {
                fetchingData = false;
                progressBar.setVisibility(View.GONE);
                if (alertAnnouncementModels != null) {
                    if (alertAnnouncementModels.Status && alertAnnouncementModels.Data != null
                            && alertAnnouncementModels.Data.size() > 0) {
                        // The rows are saved, then all stored rows are read back, so the list
                        // shows every page fetched so far.
                        alertAnnouncementModels.saveAlertData(0);
                        setAdapter(AlertAnnouncementDataArray.getAll());
                    } else {
                        showList(alertAnnouncementModels.Message);
                    }
                    // A successful fetch resets the stored unread notification count to 0.
                    NotificationCount notificationCount = NotificationCount.getFromPreferences(context, NotificationCount.class);
                    if (notificationCount != null) {
                        notificationCount.notificationCount = 0;
                        notificationCount.save(context);
                    }
                } else {
                    // Failure blocks further paging; showList still prefers stored rows over the
                    // error text.
                    dataDidNotCome = true;
                    showList(getString(R.string.technical_difficulty));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stored rows win over the message, which appears only when the store is empty.
     */
    private void showList(String message) {
        try {
            List<AlertAnnouncementDataArray> alertAnnouncementList = AlertAnnouncementDataArray.getAll();
            if (alertAnnouncementList != null && alertAnnouncementList.size() > 0) {
                setAdapter(alertAnnouncementList);
            } else {
                showAlertMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAlertMessage(String message) {
        try {
            recyclerView.setVisibility(View.GONE);
            noInternetText.setVisibility(View.VISIBLE);
            noInternetText.setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list is ignored and the current list stays. The adapter is created once;
     * later calls swap its list and notify it.
     */
    private void setAdapter(List<AlertAnnouncementDataArray> alertAnnouncementModelses) {
        try {
            if (alertAnnouncementModelses != null && alertAnnouncementModelses.size() > 0) {
                if (alertAnnouncementAdapter == null) {
                    alertAnnouncementAdapter = new AlertAnnouncementAdapter(alertAnnouncementModelses, new AlertAnnouncementAdapter.OnitemClicked() {
                        @Override
                        public void onItemClicked(View view, int position) {
                            // position indexes the adapter's current list, which setAdapter may
                            // have replaced since creation.
                            AlertAnnouncementDataArray alertAnnouncementModels = alertAnnouncementAdapter.alertAnnouncementModelses.get(position);
                            if (view.getId() == R.id.img_share) {
                                setShareIntent(activity, alertAnnouncementModels);
                            } else if (view.getId() == R.id.readMore) {
                                if (libraryProtocol != null) {
                                    Toast.makeText(context, getResources().getString(R.string.redirecting_news), Toast.LENGTH_SHORT).show();
                                    // Falls back to Type as the title before the row is passed to
                                    // libraryProtocol.
                                    if (TextUtils.isEmpty(alertAnnouncementModels.title))
                                        alertAnnouncementModels.title = alertAnnouncementModels.Type;
                                    libraryProtocol.invoke(alertAnnouncementModels);
                                }
                            }
                        }

                        @Override
                        public void getMoreData() {
                            // Called from the adapter. It requests the next page unless the last
                            // fetch failed. The snackbar shows only when online, because
                            // getNotifications shows its own message when offline.
                            if (!dataDidNotCome) {
                                getNotifications(false);
                                try {
                                    if (new CheckConnection(context).isConnectedToInternet())
                                        Snackbar.make(getView(), getString(R.string.loading_more_data), Snackbar.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, moreAppsList, context);
                    recyclerView.setAdapter(alertAnnouncementAdapter);
                } else {
                    alertAnnouncementAdapter.alertAnnouncementModelses = alertAnnouncementModelses;
                    alertAnnouncementAdapter.notifyDataSetChanged();
                }
                // Ad positions are recomputed from the new row count each time the list is set.
                if (alarmProtocol != null)
                    loadNativeAds(alarmProtocol.getAdPositions(alertAnnouncementModelses.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets every row's ad state, then, if ads are allowed, flags the rows at the given
     * positions. Positions past the end are skipped: with 5 rows, positions [2, 8] flag only row
     * 2.
     */
    private void loadNativeAds(List<Integer> facebookpositions) {
        try {
            if (alertAnnouncementAdapter != null && alertAnnouncementAdapter.alertAnnouncementModelses != null) {
                for (AlertAnnouncementDataArray alertAnnouncementModels : alertAnnouncementAdapter.alertAnnouncementModelses) {
                    alertAnnouncementModels.initializeForNativeAd();
                }
            }
            if (LibConstants.showAds && LibConstants.canShowFacebookAds()) {
                int counter = alertAnnouncementAdapter.alertAnnouncementModelses.size();
                for (int positions : facebookpositions) {
                    if (positions < counter) {
                        AlertAnnouncementDataArray alertAnnouncementModels = alertAnnouncementAdapter.alertAnnouncementModelses.get(positions);
                        alertAnnouncementModels.loadNativeAd = true;
                        alertAnnouncementModels.facebookId = getString(R.string.fb_home_placement_id);
                    }
                }
                // When a native ad loads, the banner is hidden, and the flag is kept so
                // onCreateView hides it again.
                alertAnnouncementAdapter.facebookAdLoaded = new FacebookAdLoaded() {
                    @Override
                    public void facebookAdLoaded() {
                        try {
                            AlertAnnouncementFragment.this.facebookAdLoaded = true;
                            hideBannerAds();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                alertAnnouncementAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void hideBannerAds() {
        if (alarmProtocol != null)
            alarmProtocol.hideAds();
    }

    /**
     * Builds an HTML body from Type, the optional Message and Url, and the two links from
     * androidIphoneUrl. Html.fromHtml turns the br tags into line breaks for the plain-text share.
     * The subject is Type. The method is static and takes the activity it starts from.
     */
    public static void setShareIntent(Activity context, AlertAnnouncementDataArray alertAnnouncementModels) {
        try {
            String title = alertAnnouncementModels.Type;
            String appName = context.getString(R.string.alert_message_starting) +
                    "<br><br>" + title + (!TextUtils.isEmpty(alertAnnouncementModels.Message) ? "<br><br>" + alertAnnouncementModels.Message : "") +
                    (!TextUtils.isEmpty(alertAnnouncementModels.Url) ? "<br><br>URL: " + alertAnnouncementModels.Url : "") + "<br><br>" + "Sent from Railway app for " + LibConstants.androidIphoneUrl()[0] +
                    "<br>" + "Download iPhone app " + LibConstants.androidIphoneUrl()[1];
            String PACKAGE_NAME = context.getPackageName();
            context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            String appName1 = title;
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, appName1);
            send.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(appName));
            context.startActivity(send);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled here only when the parent is not AlertAnnouncementTabs, which handles
        // home itself, and the activity is an AppCompatActivity.
        boolean back = (item.getItemId() == android.R.id.home && (getParentFragment() == null || !(getParentFragment() instanceof AlertAnnouncementTabs))
                && activity instanceof AppCompatActivity);
        if (back) {
            ReflectionUtil.invokeGoBack(activity);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
