/*
 * Drives the PNR status screen end to end under Robolectric. Each test opens the home item through
 * openSearch, types a PNR and clicks search, then reads the screen through the static view
 * helpers. A valid search replaces the search fragment in its container with a PnrResult, whose
 * first card is flattened to one '|'-joined string and matched against expected text. Invalid
 * input is checked by comparing the server's recorded request count before and after, so a
 * rejected PNR must not cause any request.
 */
package com.ixvara.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvara.indianrailways.AppTestBase;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.models.GetUrls;
import com.ixvara.orm.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PNR status from the launcher's "PNR status" item against the stand-in's bookings. */
@RunWith(RobolectricTestRunner.class)
public class PnrStatusTest extends AppTestBase {

    @Test
    public void pnrSearchShowsTheCardKeepsItInTheHistoryAndDeletesIt() throws Exception {
        Search search = openSearch();
        // A ten-digit PNR that the server knows, so the full result card and a history entry
        // follow.
        search.pnrInput.setText("2451234567");
        search.searchView.findViewById(R.id.btnSEARCH).performClick();
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = (Indian_Railways_IRCTC_Train_PNR_MainActivity) search.getActivity();
        // The result takes the search fragment's container, so the test polls that container id
        // until the fragment in it is a PnrResult.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(search.getId()) instanceof PnrResult);
        PnrResult result = (PnrResult) activity.getSupportFragmentManager().findFragmentById(search.getId());
        // The expected strings below keep the '|' that texts puts after every visible text view,
        // so "WL 5|WL 5|-|" means three separate text views.
        String card = texts(row(result.recyclerView));
        // Train, journey and each passenger's booking and current status, as the stand-in computed them.
        assertTrue(card, card.contains("12951  Mumbai Rajdhani Express|Mumbai Central|(MMCT)|  -  |New Delhi|(NDLS)|"));
        assertTrue(card, card.contains("Third AC (3A)|Chart not prepared|CNF B2 34|CNF|B2 34|WL 5|WL 5|-|"));

        // The calendar event begins in the boarding minute.
        row(result.recyclerView).findViewById(R.id.calendar).performClick();
        // The calendar button starts an activity; the shadow hands back the intent it was given.
        Intent event = shadowOf(activity).getNextStartedActivity();
        // The boarding date and time are parsed back in the device's time zone, the same way the
        // event time is formed.
        long boarding = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US)
                .parse(result.searchResult.BoardingDate + " " + result.searchResult.getBoardingTime()).getTime();
        // Both sides are divided down to whole minutes, so seconds and milliseconds are ignored:
        // 10:23:00 and 10:23:45 both become the same minute count.
        assertEquals(boarding / 60000, event.getLongExtra("beginTime", 0) / 60000);

        // A new start of the screen shows it in the history; delete removes it.
        Search again = openSearch();
        assertEquals(1, again.historyAdapter.getItemCount());
        View row = row(again.historyList);
        assertTrue(texts(row).contains("2451234567"));
        // Delete first asks for confirmation; clickOk presses the dialog's positive button and
        // runs what it posts.
        row.findViewById(R.id.deleteButton).performClick();
        clickOk();
        // The empty-list text appears only once the last history row is gone.
        waitFor(() -> again.noRecordsText.getVisibility() == View.VISIBLE);
        // The stored result for the PNR must also be removed, not just its row.
        assertNull(DatabaseHelper.getSearchResult("2451234567"));
    }

    @Test
    public void emptyShortAndUnknownPnrShowTheirMessages() throws Exception {
        Search search = openSearch();
        // Request count before the invalid inputs, compared again after both.
        int before = server.received("/").size();
        search.pnrInput.setText("");
        search.searchView.findViewById(R.id.btnSEARCH).performClick();
        assertEquals("Please enter a PNR number.", message());
        // Nine digits, which fails the length check rather than the empty check.
        search.pnrInput.setText("245123456");
        search.searchView.findViewById(R.id.btnSEARCH).performClick();
        assertEquals("A PNR number has 10 digits.", message());
        // Neither rejected input may have reached the server.
        assertEquals(before, server.received("/").size());

        // Well-formed but unknown to the server, so the app does send a request and shows the
        // server's refusal.
        search.pnrInput.setText("1111111111");
        search.searchView.findViewById(R.id.btnSEARCH).performClick();
        // The answer comes back asynchronously: the test waits until the progress bar is hidden
        // and a dialog is actually showing before reading its message.
        waitFor(() -> search.progressBar.getVisibility() != View.VISIBLE && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("PNR 1111111111 is flushed or not yet generated.", message());
    }

    /** Starts the app, waits for the start-up sync and taps the home item "PNR status". */
    static Search openSearch() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        // The PNR address is stored by the start-up sync; the test waits until it can be read
        // back.
        waitFor(() -> GetUrls.getUrlFromSearch("PnrUrl") != null);
        homeLabels(activity);
        ((RecyclerView) activity.findViewById(R.id.gridView)).getChildAt(0).performClick();
        // Runs the posted fragment transaction so the search fragment can be found by its tag.
        ShadowLooper.idleMainLooper();
        return (Search) activity.getSupportFragmentManager().findFragmentByTag("Search_tag");
    }

    /** The first row of a list laid out at phone size. */
    static View row(RecyclerView list) {
        // A RecyclerView only creates its row views during layout; measuring and laying it out at
        // an exact 1080 x 20000 gives getChildAt(0) a row to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildAt(0);
    }

    /** The visible texts of a view tree, in order, each followed by "|". */
    static String texts(View view) {
        // Views that are gone or invisible add nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) return "";
        // An empty text view still adds "|", so blank fields keep their place in the string.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    static String message() {
        // Reads the most recent dialog; if none was shown it is null and the cast line fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
