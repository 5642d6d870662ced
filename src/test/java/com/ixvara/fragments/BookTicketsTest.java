/*
 * Drives the ticket booking flow under Robolectric: the login form, the passenger list, the
 * passenger form and then the booking web view fragment tagged "booktickets". The first test
 * checks three things: the saved login reaches the script the app gives the login page, the
 * selected passengers reach the script for the train search page, and the login is still there on
 * the next visit. The second test checks the passenger form's validation and the refusal dialogs.
 * Each step goes through click, which taps a view in the fragment in the frame layout and then
 * idles the main looper, so the fragment change it starts has run before Home.current is read
 * again.
 */
package com.ixvara.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixvara.indianrailways.AppTestBase;
import com.ixvara.indianrailways.Book_Railways_Seat_Tickets_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.models.GetUrls;
import com.ixvara.models.Passenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookTicketsTest extends AppTestBase {

    @Test
    public void bookingPageGetsTheSavedLoginAndTheChosenPassengers() throws Exception {
        AppCompatActivity booking = openBooking();
        BookTicketsFirst login = (BookTicketsFirst) Home.current(booking);
        // The apostrophe checks escaping: the script must contain s3cret\'pw, which the Java
        // literal "s3cret\\'pw" below spells.
        login.userName.setText("asha.rao");
        login.password.setText("s3cret'pw");
        click(booking, R.id.next);

        // Berth position 1 and the female choice show up in the script as 'LB' and 'F'; the male
        // passenger shows up as 'M'.
        addPassenger(booking, "Asha Rao", "34", true, 1);
        addPassenger(booking, "Vikram Singh", "62", false, 0);
        BookTicketSecond choose = (BookTicketSecond) Home.current(booking);
        // Without a layout pass the RecyclerView has no child views, and getChildCount would be 0.
        Home.layout(choose.recyclerView);
        assertEquals(2, choose.recyclerView.getChildCount());
        // Tapping each row's container marks both passengers for booking.
        for (int i = 0; i < 2; i++) choose.recyclerView.getChildAt(i).findViewById(R.id.container).performClick();
        click(booking, R.id.book);

        BookTicketsFragment site = (BookTicketsFragment) booking.getSupportFragmentManager().findFragmentByTag("booktickets");
        // The address comes from the synced GetUrls row, which points at the local railway server.
        String loginPage = GetUrls.getUrlFromSearch("BookTicketsUrl").Url;
        assertEquals(server.url() + "booking/loginHome.jsf", loginPage);
        assertEquals(loginPage, shadowOf(site.webView).getLastLoadedUrl());
        // The load of the login page yields the login script, and the load of the train search
        // page yields the passenger script.
        String script = pageLoaded(site.webView, loginPage);
        assertTrue(script, script.contains("user_id.value = 'asha.rao'") && script.contains("password.value ='s3cret\\'pw'"));
        script = pageLoaded(site.webView, server.url() + "booking/trainbetweenstns.jsf");
        assertTrue(script, script.contains("'Vikram Singh'") && script.contains("'62'") && script.contains("'M'"));
        assertTrue(script, script.contains("'Asha Rao'") && script.contains("'34'") && script.contains("'F'") && script.contains("'LB'"));

        // The sign-up menu item replaces the site with a RailBudget fragment that loads
        // pages/BookTicketUrl.
        site.onOptionsItemSelected(new RoboMenuItem(R.id.signup));
        ShadowLooper.idleMainLooper();
        RailBudget signUp = (RailBudget) Home.current(booking);
        assertEquals(server.url() + "pages/BookTicketUrl", shadowOf(signUp.webView).getLastLoadedUrl());

        // A second visit opens on the login form again, and its fields come back filled with the
        // credentials entered above.
        BookTicketsFirst again = (BookTicketsFirst) Home.current(openBooking());
        again.onOptionsItemSelected(new RoboMenuItem(R.id.tutorial));
        // The tutorial's sign-up item leads to an ImageFragment whose pager has 4 pages.
        new ImageMenuItemClickListener(again).onMenuItemClick(new RoboMenuItem(R.id.signUpMenu));
        ShadowLooper.idleMainLooper();
        assertEquals(4, ((ImageFragment) Home.current(again.activity)).viewPager.getAdapter().getCount());
        assertEquals("asha.rao", again.userName.getText().toString());
        assertEquals("s3cret'pw", again.password.getText().toString());
    }

    @Test
    public void badPassengersAndChoicesAreRefused() throws Exception {
        AppCompatActivity booking = openBooking();
        // Next is tapped with empty credentials, only to reach the passenger list.
        click(booking, R.id.next);
        click(booking, R.id.addNewPassenger);
        BookTicketThird form = (BookTicketThird) Home.current(booking);
        // A two-letter name is refused with the name limit error, and then a valid name with age 4
        // is refused with the age error.
        form.userName.setText("Al");
        form.userAge.setText("30");
        click(booking, R.id.savePassenger);
        assertEquals(booking.getString(R.string.b_t_passenger_name_limit), form.userName.getError().toString());
        form.userName.setText("Alok");
        form.userAge.setText("4");
        click(booking, R.id.savePassenger);
        assertEquals(booking.getString(R.string.b_t_age_above_5), form.userAge.getError().toString());
        // Neither refusal saved a passenger. Age 5 is then accepted, so 5 is the lowest age the
        // form takes.
        assertEquals(0, Passenger.getCount());
        form.userAge.setText("5");
        click(booking, R.id.savePassenger);
        assertEquals(1, Passenger.getCount());

        BookTicketSecond choose = (BookTicketSecond) Home.current(booking);
        Home.layout(choose.recyclerView);
        // Editing reopens the form with the saved name, and back returns to the list, which is
        // laid out again before the next tap.
        choose.recyclerView.getChildAt(0).findViewById(R.id.editPassenger).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Alok", ((BookTicketThird) Home.current(booking)).userName.getText().toString());
        booking.onBackPressed();
        ShadowLooper.idleMainLooper();
        Home.layout(choose.recyclerView);
        choose.recyclerView.getChildAt(0).findViewById(R.id.deleteEntry).performClick();
        assertEquals(booking.getString(R.string.b_ti_are_you_sure), dialogMessage());

        // Alok was saved but his row was never tapped to select him, so booking finds no selected
        // passenger.
        click(booking, R.id.book);
        assertEquals(booking.getString(R.string.no_passenger_not_selected), dialogMessage());
        // Seven passengers are saved straight through the model, all of them selected, which is
        // more than the book button accepts.
        for (int i = 0; i < 7; i++) {
            Passenger p = new Passenger();
            p.passengerName = "Passenger " + i;
            p.passengerAge = "40";
            p.isUserSelectedForBooking = true;
            p.save();
        }
        click(booking, R.id.book);
        assertEquals(booking.getString(R.string.b_t_more_passneger), dialogMessage());
        // None of the refusals added the booking web view fragment.
        assertEquals(null, booking.getSupportFragmentManager().findFragmentByTag("booktickets"));
    }

    /** From the launcher's home item, once the URL rows are synced: the booking activity it starts. */
    static AppCompatActivity openBooking() throws Exception {
        // Advances the clock until the URL rows are synced, because the booking screen reads the
        // BookTicketsUrl row.
        AppCompatActivity home = launch();
        SettingsPagesTest.waitAdvancingClock(new Callable<Boolean>() {
            public Boolean call() { return GetUrls.getUrlFromSearch("BookTicketsUrl") != null; }
        });
        Home.tap(home, "Book tickets");
        // Robolectric records the started activity instead of launching it, so the test builds it
        // from the captured intent. setup runs it through create, start and resume.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Book_Railways_Seat_Tickets_MainActivity.class.getName(), started.getComponent().getClassName());
        AppCompatActivity booking = Robolectric.buildActivity(Book_Railways_Seat_Tickets_MainActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return booking;
    }

    static void addPassenger(AppCompatActivity booking, String name, String age, boolean female, int berth) {
        click(booking, R.id.addNewPassenger);
        BookTicketThird form = (BookTicketThird) Home.current(booking);
        form.userName.setText(name);
        form.userAge.setText(age);
        form.maleFemalRadioGroup.check(female ? R.id.female : R.id.male);
        form.berthSpinner.setSelection(berth);
        click(booking, R.id.savePassenger);
    }

    static void click(AppCompatActivity activity, int id) {
        // The id is looked up in the view of the fragment now in the frame layout, so it must
        // belong to the screen currently shown.
        Home.current(activity).getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The site's page at this address has loaded in the web view: the script the app then gives it. */
    static String pageLoaded(WebView webView, String url) {
        // The client's page callbacks are called directly, as if the page had loaded. The URL
        // loaded last after that is what the app sent in response, and the tests read it as the
        // injected script.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        return shadowOf(webView).getLastLoadedUrl();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text sits in the standard android.R.id.message view of the dialog, and the dialog is
        // dismissed so it does not stay over the next step.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }
}
