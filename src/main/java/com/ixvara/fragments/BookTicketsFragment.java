/*
 * Hosts a WebView that loads the ticket-booking site and auto-fills its login form with saved
 * credentials. onCreateView builds the view once. It picks the start URL from a preference,
 * records that URL's host in bookingHost, and wires BookTicketsWebViewClient, ProgressChromeClient
 * and a JavaScript bridge to the page. The web client reads userId, password, userIdSaved,
 * passengers and pageLoaded from this fragment and sets onBookingPage at each page start. The
 * bridge writes credentials back when the login form is submitted on a booking-host page. Back
 * navigation walks the WebView history before it finishes the activity.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixvara.indianrailways.Book_Railways_Seat_Tickets_MainActivity;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.model.BookTicketLoginInfo;
import com.ixvara.models.GetUrls;
import com.ixvara.models.Passenger;

import java.util.List;

public class BookTicketsFragment extends Fragment {
    SharedPreferences preferences;
    Toolbar toolbar;
    ActionBar actionBar;
    View rootView;
    WebView webView;
    ProgressBar progressBar;
    View progressView;
    Context context;
    AppCompatActivity activity;

    /**
     * Empty until credentials are loaded or captured; the web client fills nothing for an empty
     * value.
     */
    String userId = "";
    String password = "";
    /**
     * Set once the bridge has captured credentials; while it is false, the web client's login
     * script also appends a viewport meta element.
     */
    boolean userIdSaved;
    List<Passenger> passengers;
    /**
     * Set by showWebView after a page finishes; until then every page start shows the full
     * progress view.
     */
    boolean pageLoaded;
    /**
     * Host of the start URL; pages whose host matches it, ignoring case, count as booking pages.
     */
    String bookingHost;
    /**
     * Written at page start by the web client and read by bridge calls, which WebView runs on its
     * own background thread.
     */
    volatile boolean onBookingPage;

    WebViewClient webViewClient = new BookTicketsWebViewClient(this);

    /**
     * Returns a new fragment; extras become its arguments only when they are non-null.
     */
    public static Fragment newInstance(Bundle extras) {
        BookTicketsFragment fragment = new BookTicketsFragment();
        if(extras != null) {
            fragment.setArguments(extras);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host activity to be an AppCompatActivity, which the toolbar setup
        // below depends on.
        activity = (AppCompatActivity) getActivity();
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        setHasOptionsMenu(true);
        RailApiHelper.trackScreen(activity, getString(R.string.a_book_tickets_screen));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, the WebView and its loaded page are created only on the first call; later
        // calls reuse rootView, so the page state survives a return from the back stack.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_book_tickets, null);
            // Passengers and saved credentials are read only once, here; without saved login info
            // both credential fields stay empty.
            passengers = Passenger.getSelectedPassengers();
            BookTicketLoginInfo loginInfo = BookTicketLoginInfo.load(context);
            if (loginInfo != null) {
                userId = loginInfo.username;
                password = loginInfo.password;
            }

            String irctcMobileUrl;
            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            progressView = rootView.findViewById(R.id.progressBar2);
            webView = (WebView) rootView.findViewById(R.id.webView);
            RailApiHelper.configureWebView(webView);
            final WebSettings settings = webView.getSettings();
            settings.setUseWideViewPort(true);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(new ProgressChromeClient(this));
            // Exposes the bridge to page scripts as MyJavaInterface, the name the injected login
            // and passenger scripts call.
            webView.addJavascriptInterface(new JavaScriptBridge(context), "MyJavaInterface");
            // Starts at 50 percent zoom together with the wide viewport set above.
            webView.setInitialScale(50);

            // The preference defaults to true when it is unset. In that case the URL comes from
            // the BookTicketsUrl lookup, and the desktop URL resource is used when the lookup
            // returns null.
            if (preferences.getBoolean(getString(R.string.irctc_key), true)) {
                GetUrls urls = GetUrls.getUrlFromSearch("BookTicketsUrl");
                irctcMobileUrl = urls != null ? urls.Url : getString(R.string.irctc_desktop_url);
            } else {
                irctcMobileUrl = getString(R.string.irctc_mobile_url);
            }
            // Must be set before loadUrl because the web client compares every page's host against
            // it. A URL without a host leaves this null, and then no page counts as a booking
            // page.
            bookingHost = Uri.parse(irctcMobileUrl).getHost();
            webView.loadUrl(irctcMobileUrl);
        } else {
            // Reuse the already created view; detach it from its previous parent first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        // Hides the activity's ad banner while this screen is shown, including when the view is
        // reused; onDestroyView shows it again.
        if(activity instanceof Book_Railways_Seat_Tickets_MainActivity) {
            ((Book_Railways_Seat_Tickets_MainActivity)activity).adView.setVisibility(View.GONE);
        }
        // Runs on every call, not only the first, so the action bar is bound to this fragment's
        // toolbar again when the view is reused.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        actionBar = activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.title_activity_book_tickets));
        actionBar.setSubtitle(getString(R.string.subtitle_activity_book_tickets));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        showAd();
        hideKeyboard();
    }

    private void showAd() {
        if(activity instanceof Book_Railways_Seat_Tickets_MainActivity) {
            ((Book_Railways_Seat_Tickets_MainActivity)activity).adView.setVisibility(View.VISIBLE);
        }
    }

    private void hideKeyboard() {
        try {
            // Skips the call when there is no view; any exception from the input-method lookup is
            // printed, not thrown.
            if (getView() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Swaps the WebView for the full progress view. The status text is not displayed, and nothing
     * happens while context is null.
     */
    void showProgress(String status) {
        if (context != null) {
            progressView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the web client after every finished page. Setting pageLoaded means later page
     * starts hide the WebView only for login and home URLs.
     */
    final void showWebView() {
        pageLoaded = true;
        progressView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.book_tickets, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handled items return true; any other id goes to the superclass.
        if (id == R.id.signup) {
            openSignUp();
        } else if (id == R.id.forgotPassword) {
            openForgotPassword();
        } else if(id == android.R.id.home) {
            // The up arrow steps back through web history the same way as handleBack.
            handleBack();
        } else if(id == R.id.mainList) {
            activity.finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Goes back one page in the WebView while history remains; only when no history is left does
     * it finish the activity.
     */
    public void handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            closeActivity();
        }
    }

    private void openForgotPassword() {
        String title = "";
        String url;
        Bundle extras = new Bundle();
        // Falls back to the string resource when the ForgotPasswordUrl lookup returns null, and
        // shows the page in a RailBudget fragment on the back stack under RailBudgetTag.
        GetUrls urls = GetUrls.getUrlFromSearch("ForgotPasswordUrl");
        url = urls != null ? urls.Url : getString(R.string.forgot_password_irctc_url);
        title = getString(R.string.forgot_password);
        extras.putString("url", url);
        extras.putString("title", title);
        RailBudget fragment = new RailBudget();
        fragment.setArguments(extras);
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragmentWithTag(activity, fragment, true, "RailBudgetTag");
    }

    private void openSignUp() {
        String title = "";
        String url;
        Bundle extras = new Bundle();
        // Works like openForgotPassword, except the sign-up page is looked up under the
        // BookTicketUrl key.
        GetUrls urls = GetUrls.getUrlFromSearch("BookTicketUrl");
        url = urls != null ? urls.Url : getString(R.string.book_ticket_signup_url);
        title = getString(R.string.b_t_f_singup);
        extras.putString("url", url);
        extras.putString("title", title);
        RailBudget fragment = new RailBudget();
        fragment.setArguments(extras);
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragmentWithTag(activity, fragment, true, "RailBudgetTag");
    }

    private void closeActivity() {
        activity.finish();
    }

    /**
     * Methods marked JavascriptInterface can be called from page scripts through the
     * MyJavaInterface name.
     */
    public class JavaScriptBridge {
        Context context;

        public JavaScriptBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void getUserID(String username, String password) {
            // Credentials are accepted only while the current page is on the booking host and both
            // values are non-empty; otherwise the call is ignored.
            if (onBookingPage && username != null && !username.equals("") && password != null && !password.equals("")) {
                userId = username;
                // Qualified because the parameter shadows the fragment's password field.
                BookTicketsFragment.this.password = password;
                BookTicketLoginInfo loginInfo = new BookTicketLoginInfo();
                loginInfo.username = username;
                loginInfo.password = password;
                // Saved so that the next onCreateView can prefill them through
                // BookTicketLoginInfo.load.
                loginInfo.save(context);
                userIdSaved = true;
            }
        }

        @JavascriptInterface
        public void getUserDetails(String html) {
            // Receives the error messages that the injected passenger scripts catch, and logs
            // them.
            Log.i("UserDetails", html);
        }

        public void handleHtml() {

        }
    }
}
