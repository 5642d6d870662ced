/*
 * Robolectric tests of the home toolbar and the More item. They cover switching the language
 * through its dialog, the share intent, the complaint page and the suggestion mail, and More's
 * About and website entries. pick and tapHome copy a user's tap on a list item and on a home tile,
 * then idle the main looper so that handlers and fragment changes take effect before the checks.
 * The language test builds a new activity from the intent the old one started as it finished.
 */
package com.ixvara.indianrailways;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.ixvara.indianrailways.AnnouncementsTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeToolbarTest extends AppTestBase {

    static void pick(ListView list, int position) {
        // performItemClick needs a row view, so one is built from the adapter without a recycled
        // view, and the position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Taps a home item by its position, as the user does. */
    static void tapHome(Indian_Railways_IRCTC_Train_PNR_MainActivity activity, int position) {
        // The returned labels are ignored; the call is made for its layout pass, which creates the
        // grid's child views so that getChildAt finds the tile.
        homeLabels(activity);
        ((RecyclerView) activity.findViewById(R.id.gridView)).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hindiFromTheLanguageDialogRestartsTheHomeInHindi() {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.language);
        // Index 1 of the language list is picked and then confirmed with the positive button,
        // after which the activity finishes and starts an intent.
        pick(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The next started intent is built and set up as a fresh activity; its first home tile and
        // toolbar title now come from the Hindi resources.
        Indian_Railways_IRCTC_Train_PNR_MainActivity hindi = Robolectric.buildActivity(
                Indian_Railways_IRCTC_Train_PNR_MainActivity.class, restart).setup().get();
        assertEquals("पीएनआर स्थिति", homeLabels(hindi).get(0));
        assertEquals("भारतीय रेल", ((Toolbar) hindi.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void complaintShareAndSuggestionFromTheHomeScreen() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        // The share provider hands its intent to the (package-private) chooser model of its history file.
        Method model = Class.forName("android.support.v7.widget.ActivityChooserModel").getMethod("get", Context.class, String.class);
        model.setAccessible(true);
        // The chooser model for the default share history file holds the intent the share provider
        // was given, and its text extra is then checked.
        Object chooser = model.invoke(null, activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
        Method intent = chooser.getClass().getMethod("getIntent");
        intent.setAccessible(true);
        Intent share = (Intent) intent.invoke(chooser);
        assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Indian Railways app"));

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The complaint item is not visible at first, so the test polls for visibility before
        // clicking it.
        await(() -> toolbar.getMenu().findItem(R.id.complaint).isVisible());
        assertTrue(toolbar.getMenu().findItem(R.id.complaint).isVisible());
        shadowOf(activity).clickMenuItem(R.id.complaint);
        ShadowLooper.idleMainLooper();
        WebView page = (WebView) activity.findViewById(R.id.webView);
        // The complaint page loads a path under the server's base URL in the web view.
        assertEquals(server.url() + "pages/ComplaintUrl", shadowOf(page).getLastLoadedUrl());

        Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.suggest).performClick();
        ShadowLooper.idleMainLooper();
        // The send button starts an ACTION_SEND intent to a single address, read back with
        // getNextStartedActivity.
        activity.findViewById(R.id.sendSuggestion).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void moreShowsAboutInThreeLanguagesAndTheWebsiteOfflineOnlyAToast() {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        // Tile position 21 on the home grid opens the More list.
        tapHome(activity, 21);
        ListView more = (ListView) activity.findViewById(R.id.listView);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, picking the website entry at index 1 only shows the internet
        // message toast and starts no activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        pick(more, 1);
        assertEquals(activity.getString(R.string.internet_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Entry 0 opens About with three tabs, the second of them labelled in Hindi.
        pick(more, 0);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("हिंदी", tabs.getTabAt(1).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // The third page's view is a ScrollView whose first child shows the Bengali About text.
        ScrollView page = (ScrollView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        assertEquals(activity.getString(R.string.about_indian_railways_bengali), ((TextView) page.getChildAt(0)).getText().toString());
    }
}
