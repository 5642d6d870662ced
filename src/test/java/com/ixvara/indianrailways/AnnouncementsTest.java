/*
 * Robolectric tests of the notification screen that the home toolbar's bell opens. Each test
 * launches the app through AppTestBase and waits until a handshake can be read from preferences.
 * The first test then drives the tab pager, the paging of the news list and a cricket match's
 * score screens; the second covers opening the bell while offline. The helpers poll with await,
 * which idles the main looper and sleeps in turns so that answers from background request threads
 * reach the UI. The server object records each request by path, so the tests can check what the
 * app asked for.
 */
package com.ixvara.indianrailways;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.solvoza.notificationlist.fragments.AlertAnnouncementTabs;
import com.solvoza.notificationlist.fragments.CricketFragment;
import com.solvoza.notificationlist.models.ServerHandShake;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest extends AppTestBase {

    /** Runs the main thread until the condition holds (background calls to the stand-in finish meanwhile). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 20 seconds from now. Unlike AppTestBase.waitFor, a timeout here does not
        // throw, so a condition that never holds only shows up as the caller's next assertion
        // failing.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling runs posted main-thread work, such as adapter updates delivered from
            // background callbacks, before the condition is checked again.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One more idle after the loop runs anything posted between the last check and the exit,
        // such as a layout pass after the final adapter change.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the app, waits for the handshake, and taps the bell on the home toolbar. */
    static AlertAnnouncementTabs openBell(Indian_Railways_IRCTC_Train_PNR_MainActivity activity) throws InterruptedException {
        // The tap waits until getMeFromPreferences returns a non-null handshake.
        await(() -> ServerHandShake.getMeFromPreferences(ServerHandShake.class) != null);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The notifications item has an action view, so the click goes to that view instead of
        // through the activity's menu-item dispatch.
        toolbar.getMenu().findItem(R.id.notifications).getActionView().performClick();
        ShadowLooper.idleMainLooper();
        // Returns the fragment in frameLayout once the transaction has run; the cast throws if the
        // bell opened something else.
        return (AlertAnnouncementTabs) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.recyclerView);
    }

    static String text(Indian_Railways_IRCTC_Train_PNR_MainActivity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // A missing view reads as an empty string, so await can poll text length before the score
        // screen exists without a NullPointerException.
        return view == null ? "" : view.getText().toString();
    }

    static int count(RecyclerView list) {
        // A list with no adapter yet counts as zero rows, which lets await poll before the data
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void bellOpensTheTabsNewsPagesOnScrollAndACricketMatchScore() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        AlertAnnouncementTabs tabs = openBell(activity);
        ViewPager pager = (ViewPager) tabs.getView().findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Cricket", pager.getAdapter().getPageTitle(2));

        RecyclerView news = list(tabs.getView());
        await(() -> count(news) > 0);
        // The first page holds ten rows. Scrolling to the last row, index 9, makes the app fetch
        // again, and three more rows bring the count to 13.
        assertEquals(10, count(news));
        int asked = server.received("/GetNotifications").size();
        news.scrollToPosition(9);
        await(() -> count(news) == 13);
        assertEquals(13, count(news));
        // asked counts the GetNotifications requests made before scrolling, so get(asked) is the
        // first request sent after it, and its body must ask for Counter 2.
        assertTrue(server.received("/GetNotifications").get(asked).body.contains("\"Counter\":2"));

        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        Fragment cricket = null;
        // Looks for the cricket page among the tab host's child fragments; if none is a
        // CricketFragment, cricket stays null and the next line throws.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) if (f instanceof CricketFragment) cricket = f;
        RecyclerView matches = list(cricket.getView());
        await(() -> count(matches) > 0);
        assertEquals(4, count(matches));
        // findViewHolderForAdapterPosition only finds laid-out rows; tapping the second match, at
        // index 1, shows its score in the activity.
        matches.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> text(activity, R.id.teamOne).length() > 0);
        assertEquals("AUS 283/4 (50.0)", text(activity, R.id.teamOne));
        assertEquals("CRR:6.69", text(activity, R.id.currentRunRate));

        shadowOf(activity).clickMenuItem(R.id.scoreCard);
        await(() -> text(activity, R.id.teamName).length() > 0);
        assertEquals("AUS 283/4 (50.0)", text(activity, R.id.teamName));
        // The scorecard opened from the options menu repeats the team line and adds the trailing
        // margin as its title.
        assertEquals("IND trail by 69 runs", text(activity, R.id.title));
    }

    @Test
    public void offlineNewsShowsTheInternetMessageOrTheCachedRows() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        await(() -> ServerHandShake.getMeFromPreferences(ServerHandShake.class) != null);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager cm = shadowOf(manager);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // Clearing the active network makes the app see no connection before the bell opens, so
        // the message view is shown instead of a list.
        cm.setActiveNetworkInfo(null);
        // Count taken before the three bell openings; the final assertion allows exactly one
        // GetNotifications request among them.
        int asked = server.received("/GetNotifications").size();
        TextView message = (TextView) openBell(activity).getView().findViewById(R.id.noInternetText);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.internet_message), message.getText().toString());

        cm.setActiveNetworkInfo(online);
        Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
        // Back online, reopening the bell fetches the first page of ten rows.
        RecyclerView fetched = list(openBell(activity).getView());
        await(() -> count(fetched) == 10);

        cm.setActiveNetworkInfo(null);
        Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
        // Offline again, the reopened list still shows ten rows with no wait, and the request
        // count proves that only the online opening reached the server.
        assertEquals(10, count(list(openBell(activity).getView())));
        assertEquals(asked + 1, server.received("/GetNotifications").size());
    }
}
