/*
 * Shows a web page inside a WebView, either with a toolbar title or with the toolbar hidden,
 * chosen by the bundle passed to newInstance. onAttach stores the host as an AppCompatActivity,
 * and onCreateView sets up progress reporting, in-view navigation and caching before loading the
 * URL from the arguments. The home button first steps back through the WebView history via goBack
 * and only when none is left hands back navigation to ReflectionUtil. When the view is destroyed
 * the soft keyboard is hidden.
 */
package com.solvoza.notificationlist.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.utils.CheckConnection;
import com.solvoza.notificationlist.utils.LibConstants;
import com.solvoza.notificationlist.utils.ReflectionUtil;

public class WebViewFragment extends Fragment {
    WebView webView;
    Toolbar toolbar;
    ProgressBar horizontalProgressBar;
    AppCompatActivity appCompatActivity;
    Context context;

    public static Fragment newInstance(Bundle bundle) {
        WebViewFragment webViewFragment = new WebViewFragment();
        if (bundle != null) {
            webViewFragment.setArguments(bundle);
        }
        return webViewFragment;
    }

    /*
        * onAttach is used for attaching 'Activity' or 'Context' to be used
        * */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppCompatActivity; the cast throws otherwise, and the support action
        // bar calls in onCreateView depend on it.
        appCompatActivity = (AppCompatActivity) activity;
        context = appCompatActivity;
        setHasOptionsMenu(true);
    }

    /*
    * onDestroyView hides the soft keyboard
    * */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The window token comes from the fragment's view, so the keyboard is hidden only when
            // a view exists.
            if (getView() != null) { // used to hide keyboard
                InputMethodManager inputMethodManager = (InputMethodManager) appCompatActivity
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * onCreateView is used to create and return View to be used
    * */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_view_fragment, container, false);
        horizontalProgressBar = (ProgressBar) view.findViewById(R.id.horizontalProgressBar);
        webView = (WebView) view.findViewById(R.id.webView);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown for every partial load and hidden once progress reaches 100, so
                // each new page load shows it again.
                if (newProgress == 100) {
                    horizontalProgressBar.setVisibility(View.GONE);
                } else {
                    horizontalProgressBar.setVisibility(View.VISIBLE);
                }
                horizontalProgressBar.setProgress(newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each clicked link itself instead of
                // handing it to another app.
                return false;
            }
        });
        LibConstants.setUpWebViewDefaults(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        // The app cache size is set only below API 18.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
            webSettings.setAppCacheMaxSize(10 * 1024 * 1024);
        webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Offline, pages come from the cache even if stale, falling back to the network; online
        // the default mode applies.
        if (!new CheckConnection(context).isConnectedToInternet()) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        /*
        * arguments are the parameters passed to this fragment through keys
        * Main keys to check are
        * 1. 'title' and 'url' load a page with a toolbar title
        * 2. 'twitterurl' loads a page without the toolbar
        * */
        Bundle bundle = getArguments();
        if (bundle != null) { // check for bundle
            // The title and url pair wins when both sets of keys are present; with neither,
            // nothing is loaded.
            if (bundle.containsKey("title") && bundle.containsKey("url")) { // check for key 'title' and 'url'
                String title = bundle.getString("title");
                String url = bundle.getString("url");
                if (url != null && !url.contains("http"))
                    url = "http://" + url;
                webView.loadUrl(url);
                // The toolbar must become the support action bar before getSupportActionBar
                // returns it for the back arrow and title.
                appCompatActivity.setSupportActionBar(toolbar);
                (appCompatActivity.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
                (appCompatActivity.getSupportActionBar()).setTitle(title);
            } else if (bundle.containsKey("twitterurl")) { // check for key 'twitterurl'
                String twitterurl = bundle.getString("twitterurl");
                webView.loadUrl(twitterurl);
                // This branch has no title, so the toolbar is hidden instead of being set as the
                // action bar.
                toolbar.setVisibility(View.GONE);
            }
        }
        return view; // view to be rendered in Activity
    }

    /*
    * try to go back to previous page if available
    * returns true if the web view went back
    * */
    public boolean goBack() {
        boolean flag = false;
        // Returns true only when the WebView had history to go back to, so the caller knows
        // whether the back step was used up.
        if (webView.canGoBack()) {
            webView.goBack();
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        switch (item.getItemId()) {
            // Home arrow steps back in the page history first and only when there is none calls
            // ReflectionUtil.invokeGoBack on the activity; the item is reported as handled either
            // way.
            case android.R.id.home:
                if (!goBack()) {
                    ReflectionUtil.invokeGoBack(appCompatActivity);
                }
                break;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }
}
