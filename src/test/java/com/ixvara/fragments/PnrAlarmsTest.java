/*
 * Tests the PNR reminder and tracking alarms the way the system would run them. search stores a
 * PNR's result through the Search screen, and booking edits the local server's data to change a
 * booking. alarm, fire and runStartedService must be used in that order: firing the alarm makes
 * its receiver queue a service start, which runStartedService then picks up and runs until the
 * service stops itself. Notifications are read from the shadow NotificationManager, their text
 * lines through lines and single fields through text.
 */
package com.ixvara.fragments;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvara.indianrailways.AppTestBase;
import com.ixvara.indianrailways.R;
import com.ixvara.oneShotReminder.PnrReminderReceiver;
import com.ixvara.oneShotReminder.PnrReminderService;
import com.ixvara.orm.DatabaseHelper;
import com.ixvara.other.DisplayNotificationBroadCastReceiver;
import com.ixvara.pnrFailReminder.PnrFailReceiver;
import com.ixvara.pnrFailReminder.PnrFailService;
import com.ixvara.pnrtrackerservice.AlarmReceiver;
import com.ixvara.pnrtrackerservice.PnrTrackerService;
import com.ixvara.standin.RailwayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ixvara.fragments.PnrStatusTest.openSearch;
import static com.ixvara.fragments.PnrStatusTest.row;
import static org.robolectric.Shadows.shadowOf;

/** The journey reminder, auto-tracking and one-shot refreshes, run as the system runs them. */
@RunWith(RobolectricTestRunner.class)
public class PnrAlarmsTest extends AppTestBase {

    @Test
    public void reminderSetOnTheCardNotifiesAndRemovesItsRow() throws Exception {
        PnrResult result = search("2451234567");
        row(result.recyclerView).findViewById(R.id.alarm).performClick();
        ShadowLooper.idleMainLooper();
        // The alarm button replaces the result with the reminder screen in the same container.
        AlarmFragment alarms = (AlarmFragment) current(result);
        // "12 hours" and "1 day before" the 17:00 departure three days ahead; the first is removed.
        alarms.reminderListView.performItemClick(null, 5, 0);
        alarms.reminderListView.performItemClick(null, 6, 0);
        waitFor(() -> alarms.alarmsListView.getCount() == 2);
        // The adapter builds the first row's view directly, without laying out the list, so its
        // delete button can be tapped. The dialog's positive button confirms the removal.
        alarms.alarmsListView.getAdapter().getView(0, null, alarms.alarmsListView).findViewById(R.id.btnDELETE).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> alarmManager().getScheduledAlarms().size() == 2);
        // One stored reminder is left for this PNR.
        assertEquals(1, DatabaseHelper.getAlarmFromPnr("2451234567").size());

        // Firing the remaining reminder posts its notification and deletes its stored row.
        fire(alarm(DisplayNotificationBroadCastReceiver.class));
        assertEquals("PNR Number: 2451234567", text(notifications().get(0), Notification.EXTRA_TEXT));
        assertEquals(0, DatabaseHelper.getAlarmFromPnr("2451234567").size());
    }

    @Test
    public void trackingAlarmNotifiesOnlyTheChangedPnr() throws Exception {
        search("4209876543");
        search("2451234567");
        // Two berths freed in 3A: the waiting-list 5 passenger moves to WL 3.
        booking("2451234567").addProperty("freed", 2);

        // Of the two searched PNRs, only the one whose booking changed gets a notification, and
        // its stored status becomes CNF and WL 3.
        fire(alarm(AlarmReceiver.class));
        runStartedService(PnrTrackerService.class);
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        assertTrue(lines(posted.get(0)).contains(" Seat: CNF,WL 3"));
        assertEquals("CNF\nWL 3", DatabaseHelper.getSearchResult("2451234567").status);
    }

    @Test
    public void trackingWithTheStandInUnreachableKeepsTheStatusQuietly() throws Exception {
        search("2451234567");
        String stored = DatabaseHelper.getSearchResult("2451234567").status;
        // The port is kept so the restarted server listens at the same address. The finally block
        // restarts it even when an assertion fails.
        int port = URI.create(server.url()).getPort();
        server.stop();
        try {
            fire(alarm(AlarmReceiver.class));
            runStartedService(PnrTrackerService.class);
            // With the server down, the tracking service posts nothing and leaves the stored
            // status as it was.
            assertEquals(0, notifications().size());
            assertEquals(stored, DatabaseHelper.getSearchResult("2451234567").status);
        } finally {
            server = RailwayServer.start(port);
        }
    }

    @Test
    public void oneShotRefreshesPostTheFetchedStatus() throws Exception {
        search("4209876543");
        Context app = RuntimeEnvironment.getApplication();
        // The broadcast carries the stored search result as its extra, and idling delivers it to
        // the receiver, which starts the service.
        app.sendBroadcast(new Intent(app, PnrReminderReceiver.class).putExtra("searchResult", DatabaseHelper.getSearchResult("4209876543")));
        ShadowLooper.idleMainLooper();
        runStartedService(PnrReminderService.class);
        // The two passengers stand at WL 3 and WL 4, and three freed berths later make them CNF
        // and WL 1.
        assertTrue(lines(notifications().get(0)).contains(" Seat: WL 3\nWL 4"));
        booking("4209876543").addProperty("freed", 3);
        app.sendBroadcast(new Intent(app, PnrFailReceiver.class).putExtra("searchResult", DatabaseHelper.getSearchResult("4209876543")));
        ShadowLooper.idleMainLooper();
        runStartedService(PnrFailService.class);
        List<Notification> posted = notifications();
        // Only one notification is present after both refreshes.
        assertEquals(1, posted.size());
        assertEquals("Status of PNR 4209876543 has changed", text(posted.get(0), Notification.EXTRA_TITLE));
        assertTrue(lines(posted.get(0)).contains(" Seat: CNF\nWL 1"));
    }

    PnrResult search(String pnr) throws Exception {
        Search search = openSearch();
        search.pnrInput.setText(pnr);
        search.searchView.findViewById(R.id.btnSEARCH).performClick();
        // Waits until the fragment in the search's container has been replaced by the result.
        waitFor(() -> current(search) instanceof PnrResult);
        return (PnrResult) current(search);
    }

    static Fragment current(Fragment fragment) {
        // Looks up whichever fragment now holds the given fragment's container id, which is how
        // its replacement is found.
        return fragment.getActivity().getSupportFragmentManager().findFragmentById(fragment.getId());
    }

    static JsonObject booking(String pnr) {
        // Returns the matching JsonObject from the server's own data, so changing it changes what
        // the server answers. An unknown PNR fails with an AssertionError.
        for (JsonElement e : server.data.getAsJsonObject("pnr").getAsJsonArray("bookings")) {
            if (e.getAsJsonObject().get("pnr").getAsString().equals(pnr)) return e.getAsJsonObject();
        }
        throw new AssertionError(pnr);
    }

    static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm set for this receiver. */
    static ShadowAlarmManager.ScheduledAlarm alarm(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            // The receiver is recognized by the component of the intent saved in the alarm's
            // PendingIntent, and the first match is returned.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) return alarm;
        }
        throw new AssertionError("no alarm for " + receiver);
    }

    static void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        alarmManager().fireAlarm(alarm);
        // Idling the main looper delivers the alarm's broadcast to its receiver.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the service the receiver started, as the system would, until it has stopped itself. */
    static <T extends Service> void runStartedService(Class<T> type) throws Exception {
        Intent intent;
        do {
            // Started services are taken in the order they were started, skipping intents for
            // other services, until one for the wanted type comes up.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        // Flags 0 and start id 1 stand for a first plain start. The test then waits until the
        // service has stopped itself.
        Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static String lines(Notification notification) {
        // The lines are joined with Arrays.toString, and the assertions check a substring of the
        // result.
        return Arrays.toString(notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
    }

    static String text(Notification notification, String key) {
        // String.valueOf yields "null" when the extra is missing.
        return String.valueOf(notification.extras.getCharSequence(key));
    }
}
