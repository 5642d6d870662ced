/*
 * Starts app services and receivers the way the system would, through Robolectric builders, and
 * checks what they send to the RailwayServer and what they store. startApp launches and polls for
 * the saved handshake that background calls need. started drains the queue of started services up
 * to the first of a given class. push builds a Firebase messaging intent from key and value pairs
 * and runs it through MyGcmListenerService. last and notifications read the newest request body at
 * a path and the count of posted notifications. The tests cover PNR pushes, announcements, token
 * registration, the package-replaced receiver, and the city report with Geocoder shadowed by
 * CityGeocoder.
 */
package com.ixvara.indianrailways;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixvara.gson_models.PushNotification;
import com.ixvara.locationUpdate.UpdateLocationData;
import com.ixvara.orm.DatabaseHelper;
import com.ixvara.pushnotification.MyGcmListenerService;
import com.ixvara.pushnotification.MyInstanceIDListenerService;
import com.ixvara.pushnotification.RegistrationIntentService;
import com.solvoza.notificationlist.models.NotificationCount;
import com.solvoza.notificationlist.models.ServerHandShake;

import com.ixvara.standin.RailwayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, token registration, the app-update receiver and the location report, as the system starts them. */
@RunWith(RobolectricTestRunner.class)
public class PushAndUpdateTest extends AppTestBase {
    /**
     * The tests change this body with String.replace, so the status text must occur in it exactly
     * once.
     */
    static final String STATUS = "{\"Number\":\"12951\",\"TrainName\":\"Mumbai Rajdhani\",\"FromStation\":\"MMCT\",\"ToStation\":\"NDLS\","
            + "\"Classs\":\"3A\",\"BoardingDate\":\"20-12-2025\",\"StatusList\":[{\"BookingStatus\":\"WL 5\",\"Status\":\"CNF B2 36\"}]}";

    final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app and waits for its handshake, which gives the server address background jobs use. */
    static void startApp() throws InterruptedException {
        launch();
        // Polls every 100 ms for up to 20 seconds. A timeout does not fail here, so a missing
        // handshake only shows in the assertions that depend on it.
        long end = System.currentTimeMillis() + 20000;
        while (ServerHandShake.getMeFromPreferences(ServerHandShake.class) == null && System.currentTimeMillis() < end) Thread.sleep(100);
    }

    /** The next service the app started of this class, as the system would run it. */
    Intent started(Class<?> service) {
        // getNextStartedService removes each intent it returns, so skipped services of other
        // classes are gone, and a later call for the same class finds only a newer start.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent().getClassName().equals(service.getName())) return i;
        }
        // null when no start of that class is left in the queue.
        return null;
    }

    static void push(String... pairs) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // pairs alternate key and value; an odd count throws ArrayIndexOutOfBoundsException at the
        // last key.
        for (int i = 0; i < pairs.length; i += 2) intent.putExtra(pairs[i], pairs[i + 1]);
        // Creates a fresh service and hands it the intent through onStartCommand, with flags 0 and
        // start id 1.
        Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
    }

    static String last(String path) {
        List<RailwayServer.Recorded> list = server.received(path);
        // Gives an empty string when nothing arrived at the path, so a contains check fails
        // instead of throwing.
        return list.isEmpty() ? "" : list.get(list.size() - 1).body;
    }

    int notifications() {
        // Counts the notifications posted through the NotificationManager shadow.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void pnrStatusPushIsStoredAndAnnouncementRaisesTheCount() throws Exception {
        startApp();
        // This push is expected to do three things: report the PNR to /UpdatePnr, store the Status
        // from StatusList as the result, and post one notification.
        push("pnrstatus", STATUS, "pnrnumber", "2451234567", "pnrtime", "15-12-2025 10:00:00");

        assertTrue(last("/UpdatePnr").contains("PNR=2451234567"));
        assertEquals("CNF B2 36", DatabaseHelper.getSearchResult("2451234567").status);
        assertEquals(1, notifications());
        // A push dated before the stored refresh leaves the stored status.
        push("pnrstatus", STATUS.replace("CNF B2 36", "WL 2"), "pnrnumber", "2451234567", "pnrtime", "15-12-2025 09:00:00");
        assertEquals("CNF B2 36", DatabaseHelper.getSearchResult("2451234567").status);

        // An announcement push of type 2 raises the stored unread count from none to 1 and adds a
        // second notification.
        push("type", "2", "title", "Holiday specials", "msg", "Extra trains this week");
        assertEquals(1, NotificationCount.getFromPreferences(app, NotificationCount.class).notificationCount);
        assertEquals(2, notifications());
    }

    @Test
    public void unknownPushTypeAndUntrackedPnrChangeNothing() throws Exception {
        startApp();
        // Earlier requests are counted, because startApp may already have sent some.
        int before = server.received("/UpdatePnr").size();
        // A type 3 push is expected to send nothing to /UpdatePnr.
        push("type", "3", "msg", "?");
        assertEquals(before, server.received("/UpdatePnr").size());

        // A PNR the device never stored is still reported to the server, but it creates no result,
        // notification or unread count.
        push("pnrstatus", STATUS, "pnrnumber", "1111111111", "pnrtime", "15-12-2025 10:00:00");
        assertTrue(last("/UpdatePnr").contains("PNR=1111111111"));
        assertNull(DatabaseHelper.getSearchResult("1111111111"));
        assertEquals(0, notifications());
        assertNull(NotificationCount.getFromPreferences(app, NotificationCount.class));
    }

    @Test
    public void startRegistersTheTokenAndANewTokenIsSentAgain() throws Exception {
        startApp();
        Intent registration = started(RegistrationIntentService.class);
        // handleIntent runs the registration work on the test thread.
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent();

        String token = FirebaseInstanceId.getInstance().getToken();
        // The registration goes to the root path and carries IsFCM true and the current token.
        assertTrue(server.received("/").stream().anyMatch(r -> r.body.contains("\"IsFCM\":true") && r.body.contains(token)));
        PushNotification saved = PushNotification.getPushNotification(app);
        assertTrue(saved.isTokenRegistered);
        assertEquals(token, saved.myDeviceToken);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("RailwayNotifications"));

        // The token refresh event must queue the registration again. The loop then waits up to 10
        // seconds, checking every 100 ms, for the /updatetoken request.
        Robolectric.buildService(MyInstanceIDListenerService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        assertTrue(started(RegistrationIntentService.class) != null);
        long end = System.currentTimeMillis() + 10000;
        while (server.received("/updatetoken").isEmpty() && System.currentTimeMillis() < end) Thread.sleep(100);
        assertTrue(last("/updatetoken").contains(token));
    }

    @Test
    public void packageReplacedCopiesTheStationDatabaseInAgain() throws Exception {
        File stored = app.getDatabasePath("RailwaysData.sqlite");
        stored.getParentFile().mkdirs();
        // Different bytes in the stored file show whether the receiver copied the bundled asset
        // over it.
        Files.write(stored.toPath(), "an older database".getBytes());

        // The system delivers it to the receivers whose manifest filter matches (an app may not send it).
        Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.ixvara.indianrailways"));
        // Each receiver matched by the manifest filters is called directly with the app context.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(replaced)) receiver.onReceive(app, replaced);

        try (InputStream bundled = app.getAssets().open("RailwaysData.sqlite")) {
            // Byte equality with the asset shows that the file was replaced, not left as it was or
            // added to.
            assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(stored.toPath()));
        }
        // A package replacement also queues a token registration.
        assertTrue(started(RegistrationIntentService.class) != null);
    }

    /** The device's geocoder: the address of any place is the one set here. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static because Robolectric creates the shadow instances itself; until a test sets it,
         * every lookup returns null.
         */
        static List<Address> addresses;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The coordinates and max are ignored, so an edit to an Address in the list shows on
            // the next lookup.
            return addresses;
        }
    }

    /** Runs the report as the system runs the started service; gives the zone reports received so far. */
    static long reportCity(Intent report) {
        // Each call builds a new service instance, so the once-only reporting must rely on state
        // kept outside it.
        Robolectric.buildIntentService(UpdateLocationData.class, report).create().handleIntent();
        // Counts every DeviceZone request so far, not just this call's, so the value adds up
        // across calls.
        return server.received("/").stream().filter(r -> r.body.contains("DeviceZone")).count();
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void startReportsTheCityOnceUntilItChanges() throws Exception {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(18.5286);
        here.setLongitude(73.8743);
        // The shadowed geocoder ignores these coordinates; they only give the service a last known
        // location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Address pune = new Address(Locale.ENGLISH);
        pune.setLocality("Pune");
        pune.setAdminArea("Maharashtra");
        pune.setLatitude(18.52);
        pune.setLongitude(73.87);
        CityGeocoder.addresses = Collections.singletonList(pune);

        startApp();
        Intent report = started(UpdateLocationData.class);
        // The first run sends a report, so the count is 1. The second run in the same city sends
        // none, so it stays 1. After the locality turns to Mumbai, the next run makes it 2.
        assertEquals(1, reportCity(report));
        assertTrue(last("/").contains("DeviceZone") && last("/").contains("Pune"));
        assertEquals(1, reportCity(report));
        pune.setLocality("Mumbai");
        assertEquals(2, reportCity(report));
    }
}
