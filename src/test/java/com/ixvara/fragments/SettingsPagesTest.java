/*
 * Tests the three home items that open a MealCharges screen whose pager pages come from the
 * server's setting answers: html addresses load in a web view, images are downloaded and recorded
 * in MealChargeImages. started stores in the static startedAt how many requests the server had
 * already received, and settingsAsked counts only mode=setting requests after that mark, so
 * started must run first in every test that counts. Waiting uses waitAdvancingClock, which polls a
 * condition while moving the main looper's clock forward in 50 ms steps, for at most 20 seconds of
 * real time.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvara.adapter.ApiSettingsPagerAdapter;
import com.ixvara.indianrailways.AppTestBase;
import com.ixvara.indianrailways.R;
import com.ixvara.models.MealChargeImages;
import com.ixvara.standin.RailwayServer;
import com.solvoza.notificationlist.Apis.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest extends AppTestBase {

    @Test
    public void eachItemShowsTheListedPagesThenAgainOfflineFromTheCache() throws Exception {
        AppCompatActivity activity = started();
        String settings = server.url() + "settings/";
        // Each item's screen shows its own title and page list, in this order.
        assertPages(open(activity, "Refund ticket"), "Refund rules", settings + "refund-rules.html", settings + "charges.png");
        assertPages(open(activity, "Catering charges"), "Catering charges", settings + "charges.png");
        assertPages(open(activity, "Rail budget"), "Rail budget", settings + "charges.png", settings + "refund-rules.html");
        // The downloaded image is recorded with a path to a file that exists on disk.
        MealChargeImages saved = MealChargeImages.getMe("ImageUrl=?", settings + "charges.png");
        assertTrue(new File(saved.ImagePath).isFile());
        // Each open asks for settings once, so three requests means all answers have come back;
        // settle then lets them reach the screens.
        waitAdvancingClock(settingsAsked(3));
        settle();

        // From here on the same pages must come from what was stored.
        offline();
        assertPages(open(activity, "Refund ticket"), "Refund rules", settings + "refund-rules.html", settings + "charges.png");
        assertPages(open(activity, "Catering charges"), "Catering charges", settings + "charges.png");
        assertPages(open(activity, "Rail budget"), "Rail budget", settings + "charges.png", settings + "refund-rules.html");
        // Still exactly three setting requests: none of the offline opens sent one.
        assertTrue(settingsAsked(3).call() && !settingsAsked(4).call());
    }

    @Test
    public void pagesAreRenderedAgainOnlyWhenTheSyncDateChanged() throws Exception {
        AppCompatActivity activity = started();
        // The first open stores the pages, so the second open's answer carries the same date.
        open(activity, "Refund ticket");
        MealCharges same = open(activity, "Refund ticket");
        waitAdvancingClock(settingsAsked(2));
        settle();
        // The second screen filled its pager once, at open, and not again when the same answer
        // arrived.
        assertEquals(1, renders(same));

        // The file the server serves for the refund page, as a path relative to the working
        // directory.
        File html = new File("stubs/server/settings/refund-rules.html");
        long modified = html.lastModified();
        try {
            // Moving the modification time one minute forward is expected to count as a changed
            // sync date, so the pager is filled a second time.
            assertTrue(html.setLastModified(modified + 60000));
            MealCharges changed = open(activity, "Refund ticket");
            waitAdvancingClock(settingsAsked(3));
            settle();
            assertEquals(2, renders(changed));
        } finally {
            // Restores the original time even when an assertion fails, so later tests see the file
            // unchanged.
            html.setLastModified(modified);
        }
    }

    /** How often the screen filled its pager: each fill adds its page listener. */
    static int renders(MealCharges fragment) throws Exception {
        // Reads the support ViewPager's private listener list by reflection; its size is the
        // number of fills.
        Field listeners = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(fragment.viewPager)).size();
    }

    @Test
    public void offlineWithNothingCachedShowsTheInternetMessageAndStaysHome() throws Exception {
        // launch without waiting for sync, so nothing has been cached when the network goes away.
        AppCompatActivity activity = launch();
        offline();
        for (String item : new String[]{"Refund ticket", "Catering charges", "Rail budget"}) {
            Home.tap(activity, item);
            assertEquals(activity.getString(R.string.internet_message), ShadowToast.getTextOfLatestToast());
            // The home grid stays the current fragment for each item.
            assertEquals(MainListGridViewFragment.class, Home.current(activity).getClass());
        }
    }

    static int startedAt;

    static AppCompatActivity started() throws Exception {
        startedAt = server.received("/").size();
        AppCompatActivity activity = launch();
        waitAdvancingClock(new Callable<Boolean>() {
            // Waits until the app's base address is the test server's address before any item is
            // opened.
            public Boolean call() { return server.url().equals(Api.BASE_URL); }
        });
        return activity;
    }

    /** Taps the home item (from the home screen) and waits until its pages show. */
    static MealCharges open(AppCompatActivity activity, String item) throws Exception {
        // Each open starts from the home grid, whichever screen the previous open left.
        com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(activity);
        ShadowLooper.idleMainLooper();
        Home.tap(activity, item);
        final MealCharges fragment = (MealCharges) Home.current(activity);
        waitAdvancingClock(new Callable<Boolean>() {
            // The pager's adapter is set only when its pages are filled.
            public Boolean call() { return fragment.viewPager.getAdapter() != null; }
        });
        return fragment;
    }

    /** The toolbar title, then per page its address: an html page in the web view, an image shown in the picture view. */
    static void assertPages(MealCharges fragment, String title, String... urls) throws Exception {
        assertEquals(title, fragment.activity.getSupportActionBar().getTitle());
        ApiSettingsPagerAdapter adapter = (ApiSettingsPagerAdapter) fragment.viewPager.getAdapter();
        assertEquals(urls.length, adapter.getCount());
        // The bottom navigation is shown only when there is more than one page.
        assertEquals(urls.length > 1 ? View.VISIBLE : View.GONE, fragment.bottomLayout.getVisibility());
        for (int i = 0; i < urls.length; i++) {
            // Switches pages without animation; laying out the window and idling lets the pager
            // create the page.
            fragment.viewPager.setCurrentItem(i, false);
            Home.layout(fragment.activity.getWindow().getDecorView());
            ShadowLooper.idleMainLooper();
            // instantiateItem returns the page fragment the adapter holds for that position.
            final MealChargePhoto page = (MealChargePhoto) ((ApiSettingsPagerAdapter) fragment.viewPager.getAdapter())
                    .instantiateItem(fragment.viewPager, i);
            assertEquals(urls[i], page.apiSettings.File_Url);
            // One-based counter: the second of two pages reads "2/2".
            assertEquals((i + 1) + "/" + urls.length, fragment.pageNavigationText.getText().toString());
            if (urls[i].endsWith(".html")) {
                // The web view's shadow records the last address it was asked to load.
                assertEquals(urls[i], shadowOf(page.webView).getLastLoadedUrl());
            } else {
                // For an image page: wait for the picture, then the wait text must be hidden, then
                // wait until the image is recorded under its address.
                waitAdvancingClock(new Callable<Boolean>() {
                    public Boolean call() { return page.touchImageView.getDrawable() != null; }
                });
                assertEquals(View.GONE, page.pleaseWaitTextView.getVisibility());
                waitAdvancingClock(new Callable<Boolean>() {
                    public Boolean call() { return MealChargeImages.getMe("ImageUrl=?", page.apiSettings.File_Url) != null; }
                });
            }
        }
    }

    /** Requests for mode setting since the app was started, at least this many. */
    static Callable<Boolean> settingsAsked(final int times) {
        return new Callable<Boolean>() {
            public Boolean call() {
                int n = 0;
                // Only requests after startedAt count: with startedAt 5, nine requests in all and
                // three of those with mode=setting, the check holds for 3 and fails for 4.
                for (RailwayServer.Recorded r : server.received("/").subList(startedAt, server.received("/").size())) {
                    if (r.body.contains("mode=setting")) n++;
                }
                return n >= times;
            }
        };
    }

    /** Lets an answer already received reach the screen. */
    static void settle() throws Exception {
        // No condition: twenty rounds of 50 ms, about one second of both real time and looper
        // time.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void waitAdvancingClock(Callable<Boolean> condition) throws Exception {
        // The 20-second deadline is in real time; each round also moves the looper clock 50 ms so
        // delayed posts come due.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // A last idle runs whatever became due when the condition turned true.
        ShadowLooper.idleMainLooper();
    }
}
