/*
 * Hosts the railway enquiry mobile site in a WebView to show an NTES form, chosen by the int
 * argument "data". The fragment loads the site's home page once. LiveStatusWebViewClient then
 * opens the matching form with a page script, and LiveStatusChromeClient drives the progress bar.
 * The root view and WebView are kept across view recreation. Up first steps back through the
 * WebView history, setting navigatingBack so the client does not reopen the form, and leaves the
 * screen only when no history remains.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixvara.gson_models.NtesPreferences.NTES;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.MyApplication;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.other.NetworkChecker;

public class TrainLiveStatusFragment extends Fragment {
    WebView webView;
    Context context;
    AppCompatActivity activity;
    ProgressBar progressBar;
    View rootView;
    /**
     * NTES ordinal read from the "data" argument, 0 when there are no arguments.
     * LiveStatusWebViewClient and setupActionBarTitle both branch on it.
     */
    int formType;
    Toolbar toolbar;

    /**
     * Start page. Its query contains subAction=home, which LiveStatusWebViewClient checks before
     * opening the form.
     */
    String url = "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=MainMenu&subAction=home";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppCompatActivity, or the cast fails. Its support action bar is used
        // for the toolbar and titles.
        this.activity = (AppCompatActivity) activity;
        this.context = this.activity;
        // Without this call, the menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
        RailApiHelper.trackScreen(this.activity, getString(R.string.a_train_live_status_screen));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // If the view still exists, the keyboard is hidden through its window token as the
            // screen closes.
            if (getView() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeping rootView lets the WebView and its current page survive a view recreation, such
        // as a return from another screen. Otherwise the page would reload from home.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_train_live_status_web_view, null);
            Bundle args = getArguments();
            if (args != null) {
                // formType is read only on the first build. Arguments are not read again when the
                // view is reused.
                formType = args.getInt("data", 0);
            }
            webView = (WebView) rootView.findViewById(R.id.webView);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            RailApiHelper.configureWebView(webView);
            // pageClient is a field initialised when the fragment is constructed, so it already
            // exists here. It keeps this fragment as its owner.
            webView.setWebViewClient(pageClient);
            webView.setWebChromeClient(new LiveStatusChromeClient(this));
            NetworkChecker networkChecker = new NetworkChecker(context);
            // With no network, only a toast appears and nothing loads. Because this branch runs
            // only on the first build, later recreations do not retry the load.
            if (networkChecker.isNetworkAvailable()) {
                webView.loadUrl(url);
            } else {
                Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
            }
        } else {
            // remove the dangling view
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A reused view still attached to its old container must be detached, or returning it
            // throws IllegalStateException.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(R.string.title_activity_train_live_status_web_view);
        // Runs after the generic title is set and replaces it for the five known form types. Any
        // other formType keeps the generic title.
        setupActionBarTitle();
        return rootView;
    }

    WebViewClient pageClient = new LiveStatusWebViewClient(this);
    /**
     * Set by goBackInWebView and cleared by LiveStatusWebViewClient on the next page that is not
     * home. While it is true, landing on the home page does not open the form again.
     */
    public boolean navigatingBack;

    /**
     * Each known form type gets one title and one analytics screen name. For example,
     * DIVERTED_TRAINS shows title_diverted_trains and reports android.railways.trains_diverted.
     */
    private void setupActionBarTitle() {
        final ActionBar actionBar = activity.getSupportActionBar();

        if (formType == NTES.LIVE_TRAIN_STATUS_FORM.ordinal()) {
            actionBar.setTitle(getString(R.string.title_activity_train_live_status));
            trackScreen("android.railways.live_train");
        } else if (formType == NTES.LIVE_STATION_STATUS_FORM.ordinal()) {
            actionBar.setTitle(getString(R.string.title_activity_live_station_status));
            trackScreen("android.railways.live_station");
        } else if (formType == NTES.CANCELLED_TRAINS.ordinal()) {
            actionBar.setTitle(getString(R.string.title_activity_trains_cancelled));
            trackScreen("android.railways.trains_cancelled");
        } else if (formType == NTES.RESHEDULED_TRAIN.ordinal()) {
            actionBar.setTitle(getString(R.string.title_activity_rescheduled_trains));
            trackScreen("android.railways.trains_rescheduled");
        } else if (formType == NTES.DIVERTED_TRAINS.ordinal()) {
            actionBar.setTitle(getString(R.string.title_diverted_trains));
            trackScreen("android.railways.trains_diverted");
        }
    }

    /**
     * Sends one Google Analytics screen-view hit under className through the application's
     * APP_TRACKER. The host application must be MyApplication for the cast to work.
     */
    private void trackScreen(String className) {
        // Get tracker.
        com.google.android.gms.analytics.Tracker t = ((MyApplication) activity.getApplication()).getTracker(MyApplication.TrackerType.APP_TRACKER);
        t.setScreenName(className);
        t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.train_live_status_web_view, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // mainList resets straight to the home screen and ignores the WebView history.
        if (id == R.id.mainList) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(activity);
        } else if (id == android.R.id.home) {
            // step back in the web view history before leaving the screen
            if (!goBackInWebView()) {
                Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
            }
        } else {
            // Items other than mainList and Up go to the default handling; the two handled items
            // return true below.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Returns true when the WebView had history and stepped back, and false otherwise.
     * navigatingBack is set in both cases. For example, from the form page back returns to home
     * without reopening the form, and a second back finds no history, so the activity goes back.
     */
    public boolean goBackInWebView() {
        boolean didGoBack = true;
        navigatingBack = true;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            didGoBack = false;
        }
        return didGoBack;
    }
}
