/*
 * Exercises station alarms: choosing a destination, setting the alert distance, saving, editing
 * and removing an alarm, and the geofence each one registers. Before every test, gps empties
 * GeofencingApi.registered and turns the GPS provider on. openAlarm taps the Alarm home item until
 * the location permission is granted and AlarmStationFragment is shown. The helpers current,
 * dialogText, openHome and texts come from GoCityTest.
 */
package com.ixvara.indianrailways;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingApi;
import com.solvoza.notificationlist.alarm.AlarmStationFragment;
import com.solvoza.notificationlist.models.Alarm;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.ixvara.indianrailways.GoCityTest.current;
import static com.ixvara.indianrailways.GoCityTest.dialogText;
import static com.ixvara.indianrailways.GoCityTest.openHome;
import static com.ixvara.indianrailways.GoCityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationAlarmTest extends AppTestBase {

    @Before
    public void gps() {
        // registered is static, so without this it would carry geofences from earlier tests into
        // the size checks.
        GeofencingApi.registered.clear();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The Alarm item asks for the location permission, also after a refusal; once granted, tapping it again opens the alarm screen. */
    static Indian_Railways_IRCTC_Train_PNR_MainActivity openAlarm() {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        openHome(activity, "Alarm");
        // The first tap only requests ACCESS_FINE_LOCATION.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // Refused once, the permission is asked for again on the next tap.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        openHome(activity, "Alarm");
        // A different request object shows that the permission was asked for again.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openHome(activity, "Alarm");
        // With the permission granted, the third tap opens the alarm fragment.
        assertTrue(current(activity) instanceof AlarmStationFragment);
        return activity;
    }

    @Test
    public void alarmForAStationIsSavedAndItsGeofenceNotifies() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = openAlarm();
        View screen = current(activity).getView();
        final AutoCompleteTextView station = (AutoCompleteTextView) screen.findViewById(R.id.destination_station_name);
        station.setText("Delhi");
        waitFor(() -> station.getAdapter().getCount() > 0);
        // The suggestion row is built from the CursorAdapter and passed to the click listener, as
        // a tap would.
        View suggestion = ((CursorAdapter) station.getAdapter()).getView(0, null, (ListView) screen.findViewById(R.id.list));
        station.getOnItemClickListener().onItemClick(null, suggestion, 0, 0);
        assertEquals("New Delhi - NDLS", station.getText().toString());

        DiscreteSeekBar distance = (DiscreteSeekBar) screen.findViewById(R.id.alarm_interval);
        distance.setProgress(1);
        // At progress 1 the label reads 2 km; the alarm is then saved at progress 5.
        assertEquals("Alert me 2 km before the station", ((TextView) screen.findViewById(R.id.alarm_interval_text)).getText());
        distance.setProgress(5);
        screen.findViewById(R.id.set_alarm).performClick();

        List<Alarm> alarms = Alarm.getAll();
        assertEquals(1, alarms.size());
        // The stored distance at progress 5 is 5 km.
        assertEquals(5, alarms.get(0).stationDistance);
        assertTrue(texts((ListView) screen.findViewById(R.id.list), android.R.id.text1).get(0).startsWith("New Delhi - NDLS - 5 km"));
        Geofence fence = GeofencingApi.registered.get(0).request.getGeofences().get(0);
        assertEquals(28.6430, fence.latitude, 1e-6);
        // The radius is in metres, so 5 km gives 5000; the latitude is the station's.
        assertEquals(5000, fence.radius, 0);

        // A tap puts the alarm back in the form; after an edit, arrival names the new station.
        ListView list = (ListView) screen.findViewById(R.id.list);
        // Tapping a saved alarm loads it back into the form.
        list.getOnItemClickListener().onItemClick(list, list.getChildAt(0), 0, 0);
        station.setText("Kota Junction - KOTA");
        screen.findViewById(R.id.set_alarm).performClick();
        // Saving the edited alarm keeps the count at 1, so the edit replaces the alarm rather than
        // adding one.
        assertEquals(1, Alarm.getAll().size());
        // Sending the newest registered PendingIntent acts as a geofence arrival for the edited
        // alarm.
        GeofencingApi.registered.get(GeofencingApi.registered.size() - 1).pendingIntent.send();
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Kota Junction - KOTA - 5 km", shadowOf(notification).getContentText());

        // A long press removes the alarm and its geofence.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // Removal waits for the confirmation, then deletes both the alarm and its geofence.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, Alarm.getAll().size());
        assertEquals(0, GeofencingApi.registered.size());
    }

    @Test
    public void unknownStationOrGpsOffSavesNothing() throws Exception {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = openAlarm();
        View screen = current(activity).getView();
        ((TextView) screen.findViewById(R.id.destination_station_name)).setText("Nowhere Junction");
        screen.findViewById(R.id.set_alarm).performClick();
        // A name that matches no station is refused before any GPS check.
        assertEquals("Please enter a valid station.", dialogText());

        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ((TextView) screen.findViewById(R.id.destination_station_name)).setText("New Delhi - NDLS");
        screen.findViewById(R.id.set_alarm).performClick();
        // With GPS off, even a valid station is refused.
        assertEquals("GPS is off. Turn it on to set a station alarm.", dialogText());

        // Neither refusal stored an alarm or registered a geofence.
        assertEquals(0, Alarm.getAll().size());
        assertEquals(0, GeofencingApi.registered.size());
    }
}
