/*
 * Hosts the app's screens in R.id.frameLayout and offers static helpers that other screens call to
 * replace, pop or reset the fragment there, catching and printing failures. onCreate loads the
 * banner and interstitial ads. When online, it also starts a HandShakeSyncTask thread, records the
 * last network location and starts the UpdateLocationData service. On a fresh start it places the
 * main grid as the root and routes the launching intent's extras to a search, widget or alert
 * screen; onNewIntent repeats that routing for later intents. Back presses go first to the
 * booking, e-catering and live-status web fragments.
 */
package com.ixvara.indianrailways;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ixvara.analytics.AnalyticsTracker;
import com.ixvara.utils.AppUtils;
import com.ixvara.gson_models.SearchResult;
import com.ixvara.undobar.UndoBarController;
import com.ixvara.fragments.AlertAnnouncementFragment;
import com.ixvara.fragments.TrainLiveStatusFragment;
import com.ixvara.fragments.BookTicketsFragment;
import com.ixvara.fragments.MainListGridViewFragment;
import com.ixvara.fragments.LegendsInfoFragment;
import com.ixvara.fragments.Search;
import com.ixvara.gson_models.AppVersion;
import com.ixvara.gson_models.PushNotification;
import com.ixvara.json.RailApiHelper;
import com.ixvara.locationUpdate.UpdateLocationData;
import com.ixvara.other.NetworkChecker;
import com.ixvara.other.RateThisAppHelper;
import com.ixvara.pnrtrackerservice.PnrTrackerService;
import com.ixvara.pushnotification.RegistrationIntentService;
import com.solvoza.notificationlist.fragments.WebViewFragment;
import com.solvoza.notificationlist.utils.LibConstants;

public class Indian_Railways_IRCTC_Train_PNR_MainActivity extends AppCompatActivity {


    private final int playServicesRequestCode = 9000;
    @InjectView(R.id.updateToast)
    View updateToast;
    @InjectView(R.id.adView)
    AdView mAdView;
    /**
     * Set to this activity in onCreate and used for network checks, push state and launch counting
     * there, and for the rating dialog in onStart.
     */
    Context appContext;
    InterstitialAd interstitialAd;
    /** The device's last known location, read by UpdateLocationData; null until one is known. */
    public static Location lastLocation;

    class ShowPopupView {
        Dialog dialog;
    }

    public static void showFragment(AppCompatActivity activity, Fragment fragment, boolean addToBackStack) {
        replaceFragment(activity, fragment, addToBackStack);
    }

    /**
     * Despite the name, this replaces whatever is in R.id.frameLayout rather than stacking the
     * fragment on top, exactly as showFragment does.
     */
    public static void addFragment(AppCompatActivity activity, Fragment fragment, boolean addToBackStack) {
        replaceFragment(activity, fragment, addToBackStack);
    }

    public static void showFragmentWithTag(AppCompatActivity activity, Fragment fragment, boolean addToBackStack, String tag) {
        replaceFragmentWithTag(activity, fragment, addToBackStack, tag);
    }

    /**
     * goBack and goHome both pop only the top back stack entry, so from a deeper screen they
     * return one level; resetToHome is the helper that clears the whole stack.
     */
    public static void goBack(AppCompatActivity activity) {
        popBackStack(activity);
    }

    public static void goHome(AppCompatActivity activity) {
        popBackStack(activity);
    }

    public static void closeActivity(AppCompatActivity activity) {
        activity.finish();
    }

    /** Shows the banner. */
    public void onAdOpened() {
        showAdsIfEnabled();
    }

    /** Hides the banner. */
    public void onAdClosed() {
        mAdView.setVisibility(View.GONE);
    }

    /** Requests a new banner ad (hidden when ads are off). */
    public void onAdLoaded() {
        RailApiHelper.loadAd(mAdView);
    }

    public void showAdsIfEnabled() {
        mAdView.setVisibility(LibConstants.showAds ? View.VISIBLE : View.GONE);
    }

    /**
     * The pop is queued and runs later on the main thread; with an empty back stack it does
     * nothing.
     */
    public static void popBackStack(AppCompatActivity activity) {

        try {
            android.support.v4.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.popBackStack();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Puts fragment in R.id.frameLayout, replacing any fragment there. With addToBackStack the
     * transaction is recorded under no name, so one pop brings back the previous fragment. The
     * commit is asynchronous. A commit after the activity has saved its state throws
     * IllegalStateException, which the catch prints, leaving the screen unchanged and skipping the
     * update banner.
     */
    public static void replaceFragment(AppCompatActivity activity, Fragment fragment, boolean addToBackStack) {
        android.support.v4.app.FragmentManager fragmentManager = null;
        try {
            fragmentManager = activity.getSupportFragmentManager();
            android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (addToBackStack) {
                transaction.replace(R.id.frameLayout, fragment)
                        .addToBackStack((String) null)
                        .commit();
            } else {
                transaction.replace(R.id.frameLayout, fragment)
                        .commit();
            }
            // Checked on every navigation, so the update banner can appear whenever the user
            // changes screen in the main activity.
            showUpdateToast(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same as replaceFragment, but registers the fragment under tag so it can be found later with
     * findFragmentByTag, as onNewIntent does with "Search_tag".
     */
    public static void replaceFragmentWithTag(AppCompatActivity activity, Fragment fragment, boolean addToBackStack, String tag) {
        android.support.v4.app.FragmentManager fragmentManager = null;
        try {
            fragmentManager = activity.getSupportFragmentManager();
            android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (addToBackStack) {
                transaction.replace(R.id.frameLayout, fragment, tag)
                        .addToBackStack((String) null)
                        .commit();
            } else {
                transaction.replace(R.id.frameLayout, fragment, tag)
                        .commit();
            }
            showUpdateToast(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static void resetToHome(AppCompatActivity activity) {
        try {
            android.support.v4.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with a null name every entry is
            // popped.
            int flags = 1;
            fragmentManager.popBackStack(null, flags);

            // A fresh main grid then replaces the content with no back stack entry, so a back
            // press from it goes to the activity.
            fragmentManager.beginTransaction()
                    .replace(R.id.frameLayout, new MainListGridViewFragment())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when context is an Indian_Railways_IRCTC_Train_PNR_MainActivity, since updateToast
     * belongs to it. Other hosts such as Train_Rail_Fare_Enquiry_ResultsActivity never show the banner.
     */
    private static void showUpdateToast(Context context) {
        try {
            if (context != null && context instanceof Indian_Railways_IRCTC_Train_PNR_MainActivity) {
                Indian_Railways_IRCTC_Train_PNR_MainActivity mainListActivity = (Indian_Railways_IRCTC_Train_PNR_MainActivity) context;
                View updateToast = mainListActivity.updateToast;
                // API level 14 and above only; on older releases no banner is shown.
                if (Build.VERSION.SDK_INT > 13) {
                    AppVersion appVersion = AppVersion.getSavedAppVersion(context);
                    // The banner needs both a saved version record and AppUtils reporting an
                    // update.
                    if (appVersion != null && AppUtils.isUpdateAvailable(context, appVersion)) {
                        new UndoBarController<>(updateToast, new UndoListener()).show(false, context.getString(R.string.undobar_text), context);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline, this does nothing and the current screen stays; online, the alert list is pushed on
     * the back stack so back returns to the previous screen.
     */
    private void showAlertAnnouncements() {
        NetworkChecker connectionChecker = new NetworkChecker(appContext);
        if (connectionChecker.isConnected()) {
            Fragment fragment = AlertAnnouncementFragment.newInstance(null);
            replaceFragment(this, fragment, true);
        }
    }

    /**
     * Must run before showInterstitialAd, which reads the interstitialAd field; onCreate calls it
     * right after the banner request.
     */
    private void setUpInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_admob));
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        loadInterstitialAd();
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other code gives false whether or not it
     * is user recoverable.
     */
    private boolean isPlayServicesAvailable() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
            }
            return false;
        }
        return true;
    }

    /**
     * Each call builds a new default request; failures are printed and leave the ad unloaded.
     */
    final void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only an ad that has finished loading; otherwise the call does nothing.
     */
    public void showInterstitialAd() {
        try {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set before ButterKnife.inject so mAdView and updateToast can be
        // found, and injection must come before mAdView.loadAd.
        setContentView(R.layout.activity_main_list);

        ButterKnife.inject(this);
        appContext = this;
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        setUpInterstitialAd();
        NetworkChecker connectionChecker = new NetworkChecker(appContext);
        if (connectionChecker.isConnected()) {
            // The HandShakeSyncTask runs on its own thread so onCreate does not wait for it.
            Thread t = new Thread(new HandShakeSyncTask((MyApplication) getApplication()));
            t.start();
            // The city report (UpdateLocationData) reads the last known location from here.
            try {
                // getLastKnownLocation can return null, and a SecurityException when location
                // permission is missing leaves lastLocation at its previous value.
                lastLocation = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            startService(new Intent(this, UpdateLocationData.class));
        }

        // On recreation the FragmentManager restores the previous fragments, so placing them again
        // is skipped, and so is the intent routing.
        if (savedInstanceState == null) {
            Fragment fragmentInstance = new MainListGridViewFragment();
            boolean connectionRequired = false;
            // The value passed is addToBackStack, so the main grid becomes the root with no back
            // stack entry.
            replaceFragment(this, fragmentInstance, connectionRequired);

            Intent intent = getIntent();
            SearchResult searchResult = (SearchResult) intent.getSerializableExtra("searchResult");
            String msg = intent.getStringExtra(PnrTrackerService.historyExtraKey);
            // Intent routing checks in order: a searchResult extra, then the PNR widget flag, then
            // the alert notification flag, and only the first match acts. For example, an intent
            // carrying both searchResult and alert_notification opens only the search screen.
            if (searchResult != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("searchResult", searchResult);
                if (msg != null)
                    bundle.putString(PnrTrackerService.historyExtraKey, msg);
                Search searchFragment = new Search();
                searchFragment.setArguments(bundle);
                // The search screen goes on the back stack above the main grid and is tagged so
                // onNewIntent can reuse it.
                replaceFragmentWithTag(Indian_Railways_IRCTC_Train_PNR_MainActivity.this, searchFragment, true, "Search_tag");
            } else {
                String search = intent.getStringExtra("COMING_FROM_PNR_WIDGET");
                if (search != null) {
                    String s = intent.getStringExtra("TRAIN_CLASS");
                    if (s != null) {
                        // With a TRAIN_CLASS extra the widget request is handed to AppUtils;
                        // without one the legends screen is pushed instead.
                        AppUtils.openFromWidget(this, s);
                    } else {
                        LegendsInfoFragment pnrWidgetFragment = new LegendsInfoFragment();
                        Indian_Railways_IRCTC_Train_PNR_MainActivity.replaceFragment(this, pnrWidgetFragment, true);
                    }
                } else {
                    String movetoAlets = intent.getStringExtra("alert_notification");
                    if (movetoAlets != null) {// alert announcement listing
                        showAlertAnnouncements();
                    }

                }
            }
        }
        PushNotification pushNotification = PushNotification.getPushNotification(appContext);
        // Registration starts only when Play services is available and the saved push state has no
        // registered token.
        if (isPlayServicesAvailable() && !pushNotification.isTokenRegistered) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);

        }
        String token = pushNotification.myDeviceToken != null ? pushNotification.myDeviceToken : "not available";
        AppUtils.log("my Device token " + token);
        RateThisAppHelper.recordLaunch(appContext);
    }

    @Override
    public void onBackPressed() {
        // An empty back stack means this press goes to the activity itself rather than popping a
        // fragment, so the interstitial, if loaded, shows as the user leaves.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            showInterstitialAd();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered first to the booking fragment, which always consumes it. It then goes to
        // the e-catering and live-status web fragments, which consume it only when their goBack
        // methods return true; anything left goes to super.
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        TrainLiveStatusFragment webFragment = (TrainLiveStatusFragment) fm.findFragmentByTag("TrainLiveStatusWebView");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BookTicketsFragment bookTicketsFragment = (BookTicketsFragment) fm.findFragmentByTag("booktickets");
            if (bookTicketsFragment != null && bookTicketsFragment.isAdded()) {
                bookTicketsFragment.handleBack();
                return true;
            } else {
                WebViewFragment eCateringFragment = (WebViewFragment) fm.findFragmentByTag("ecatering_tag");
                if (eCateringFragment != null && eCateringFragment.isAdded()) {
                    boolean backActionHandled = eCateringFragment.goBack();
                    if (backActionHandled)
                        return true;
                }
                if (webFragment != null && webFragment.isAdded()) {
                    boolean backActionHandled = webFragment.goBackInWebView();
                    if (backActionHandled)
                        return true;
                }
            }
        }
        // Runs for every key that reaches here, not only back.
        if (webFragment != null && webFragment.isVisible()) {
            webFragment.navigatingBack = false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it instead of the launching one.
        setIntent(intent);
        SearchResult searchResult = (SearchResult) intent.getSerializableExtra("searchResult");
        String msg = intent.getStringExtra(PnrTrackerService.historyExtraKey);
        if (searchResult != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("searchResult", searchResult);
            if (msg != null)
                bundle.putString(PnrTrackerService.historyExtraKey, msg);
            Search fragment = (Search) getSupportFragmentManager()
                    .findFragmentByTag("Search_tag");
            // An attached search screen takes the new arguments in place, avoiding a second copy
            // on the back stack; otherwise a new tagged one is pushed.
            if (fragment != null && fragment.isAdded()) {
                fragment.applyArguments(bundle);
            } else {
                Search searchFragment = new Search();
                searchFragment.setArguments(bundle);
                replaceFragmentWithTag(Indian_Railways_IRCTC_Train_PNR_MainActivity.this, searchFragment, true, "Search_tag");
            }

        } else {
            String search = intent.getStringExtra("COMING_FROM_PNR_WIDGET");
            if (search != null) {
                String s = intent.getStringExtra("TRAIN_CLASS");
                if (s != null) {
                    AppUtils.openFromWidget(this, s);
                } else {
                    LegendsInfoFragment pnrWidgetFragment = new LegendsInfoFragment();
                    Indian_Railways_IRCTC_Train_PNR_MainActivity.replaceFragment(this, pnrWidgetFragment, true);
                }
            } else {
                String movetoAlets = intent.getStringExtra("alert_notification");
                if (movetoAlets != null) {// alert announcement listing
                    showAlertAnnouncements();
                }

            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every start, including returns from other activities.
        RateThisAppHelper.showRateDialogIfNeeded(appContext);
        AnalyticsTracker.activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.activityStop(this);
    }
}
