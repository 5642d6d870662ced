/*
 * Builds the screen for adding or editing a station-arrival alarm and registers each alarm as a
 * Google Play services geofence. On attach it starts connecting a GoogleApiClient for the location
 * API, and the inflated view pairs a station autocomplete field, fed by alarmProtocol, with a seek
 * bar that picks the alert distance in kilometres, kept between 2 and 25. Pressing the set button
 * checks GPS, looks up the typed station, saves the Alarm, then adds one circular geofence around
 * the station with a broadcast PendingIntent keyed by the alarm id. Callers supply the protocol
 * and add-listener through setters and may preload an alarm with editAlarm; after a successful add
 * the form resets to its defaults.
 */
package com.solvoza.notificationlist.alarm;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.apiResources.ApiConfig;
import com.solvoza.notificationlist.dto.StationForAlarm;
import com.solvoza.notificationlist.interfaces.AlarmProtocol;
import com.solvoza.notificationlist.models.Alarm;
import com.solvoza.notificationlist.utils.ClearableAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * The fragment for adding alarm
 */

public class AlarmFragment extends Fragment implements LocationListener,
                                                       GoogleApiClient.ConnectionCallbacks,
                                                       GoogleApiClient.OnConnectionFailedListener,
                                                       ResultCallback
{
    public static String EDIT_FRAGMENT              = "edit_fragment";
    /**
     * Default alert distance in kilometres, used for the initial seek bar position and whenever
     * refreshView resets the form.
     */
    public static int DEAFULT_ALARM_INTERVAL = 2;
    View fragmentView;
    DiscreteSeekBar seekBar;

    AppCompatActivity activity;
    AlarmAddListener alarmAddListener;
    AlarmProtocol    alarmProtocol;
    TextView alarmIntervalText;
    /**
     * Last distance accepted from the seek bar; the listener only ever stores values of 2 or more,
     * and the click handler copies it into the saved alarm.
     */
    int      alarmInterval = DEAFULT_ALARM_INTERVAL;
    Context  context;
    /**
     * Alarm being edited, or null when the form is adding a new one; the click handler creates one
     * when null and clears it after registering.
     */
    Alarm alarm;
    GoogleApiClient mGoogleApiClient;
    /**
     * Holds exactly one geofence, rebuilt by every addGeoFenceAndGetRequest call and read by
     * getGeofencingRequest, so the two must run in that order.
     */
    List<Geofence> mGeofenceList;
    ClearableAutoCompleteTextView autoCompleteTextView;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must be an AppCompatActivity or this cast throws; the activity is later used
        // for system services, dialogs and starting settings.
        this.activity = ((AppCompatActivity) context);
        this.context = context;

        mGoogleApiClient = new GoogleApiClient
                .Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // The connection completes asynchronously and onConnected does nothing, so geofence calls
        // in setAlarm and removeAlarm rely on the client having connected by the time the user
        // presses the button.
        mGoogleApiClient.connect();

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is cached across view recreations, so inflation and injection happen
        // once, while the adapter and listeners below are attached again on every call.
        if (fragmentView == null)
        {
            fragmentView = inflater.inflate(R.layout.fragment_alarm, null);
            ButterKnife.inject(this, fragmentView);
        }

        autoCompleteTextView = (ClearableAutoCompleteTextView) fragmentView.findViewById(R.id.destination_station_name);

        // The adapter receives alarmProtocol as it is at this moment, so setAlarmProtocol must be
        // called before the view is created for suggestions to use it.
        StationSuggestionAdapter adapter = new StationSuggestionAdapter(context, null, CursorAdapter.
                FLAG_REGISTER_CONTENT_OBSERVER, alarmProtocol);

        autoCompleteTextView.setAdapter(adapter);

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard after a suggestion is picked, then copies the row's station
                // text into the field so the later lookup by text finds that station.
                imm.hideSoftInputFromWindow(autoCompleteTextView.getWindowToken(), 0);
                TextView textView = (TextView)(view.findViewById(R.id.stationNameAndCode));
                autoCompleteTextView.setText(textView.getText());
            }
        });

        seekBar = (DiscreteSeekBar) fragmentView.findViewById(R.id.alarm_interval);
        // Together with the clamp in the listener, this limits the distance to 2 through 25
        // kilometres.
        seekBar.setMax(25);
        seekBar.setProgress(alarmInterval);
        seekBar.setTrackColor(Color.parseColor(ApiConfig.APP_COLOR));
        seekBar.setScrubberColor(Color.parseColor(ApiConfig.APP_COLOR));
        seekBar.setThumbColor(Color.parseColor(ApiConfig.APP_COLOR), Color.parseColor(ApiConfig.APP_COLOR));

        alarmIntervalText = (TextView) fragmentView.findViewById(R.id.alarm_interval_text);
        alarmIntervalText.setText(
                getResources().getString(R.string.al_alert) + " "+ seekBar.getProgress() + " " + getResources().getString(R.string
                        .al_km) + " " + getResources().getString(R.string.al_alert_before));

        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener()
        {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser)
            {
                if (value < 2)
                {
                    // setProgress calls back here with 2, which sets the distance and its label.
                    discreteSeekBar.setProgress(2);
                    return;
                }

                // Only values of 2 or more reach here, so alarmInterval never drops below the
                // minimum; for example dragging to 7 stores 7 and shows the label with 7 km.
                alarmInterval = value;
                alarmIntervalText.setText(
                        getResources().getString(R.string.al_alert) + " "+ value + " " +getResources().getString(R.string.al_km) +" "+getResources()
                                .getString
                        (R.string.al_alert_before));
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar)
            {

            }
        });

        fragmentView.findViewById(R.id.set_alarm).setBackgroundColor(Color.parseColor(ApiConfig.APP_COLOR));
        fragmentView.findViewById(R.id.set_alarm).setOnClickListener(clickListener);
        return fragmentView;
    }

    void setAlarm(double lat, double lng, String stationAlarm, int stationDistance, int id)
    {
        // Radius is converted from kilometres to metres, so a distance of 5 gives a 5000 m circle;
        // the request id is the alarm's database id, which exists because the click handler saves
        // before calling here.
        addGeoFenceAndGetRequest("" + alarm.getId(), lat, lng,(alarm.stationDistance)*1000);
        // The PendingIntent uses the id as its request code, so removeAlarm must pass the same
        // code to match and remove this registration.
        PendingIntent pendingIntent = getGeofencePendingIntent(stationAlarm, stationDistance, id);

        LocationServices.GeofencingApi.addGeofences(
                mGoogleApiClient,
                getGeofencingRequest(),
                pendingIntent
        ).setResultCallback(this);
    }

    void removeAlarm(String stationAlarm, int stationDistance, int requestCode)
    {
        // A PendingIntent matches an earlier one by target and request code, not extras, so the
        // station name and distance here need not equal the originals for removal to find it.
        PendingIntent pendingIntent = getGeofencePendingIntent(stationAlarm, stationDistance, requestCode);
        LocationServices.GeofencingApi.removeGeofences(
                mGoogleApiClient,
                pendingIntent
        ).setResultCallback(this);
    }

    final boolean checkPlayServices()
    {
        // Returns true only when Play services reports success; both recoverable and unrecoverable
        // errors return false, and the caller then shows its own error dialog.
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS)
        {
            if (GooglePlayServicesUtil.isUserRecoverableError(result))
            {

            }
            else
            {

            }
            return false;
        }
        return true;
    }

    @Override
    public void onLocationChanged(Location location)
    {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle)
    {

    }

    @Override
    public void onProviderEnabled(String s)
    {

    }

    @Override
    public void onProviderDisabled(String s)
    {

    }

    void addGeoFenceAndGetRequest(String alarmId, double lat, double lng,int radius)
    {
        mGeofenceList = new ArrayList<>();
        mGeofenceList.add(new Geofence.Builder()
                .setRequestId(alarmId)
                .setCircularRegion(lat, lng, radius)
                .setExpirationDuration(-1L)
                .setTransitionTypes(
                        Geofence.GEOFENCE_TRANSITION_ENTER |
                        Geofence.GEOFENCE_TRANSITION_EXIT
                )
                .build());
    }

    private GeofencingRequest getGeofencingRequest()
    {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With an enter initial trigger, adding the fence while the device is already inside the
        // circle fires an enter event right away.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(mGeofenceList);
        return builder.build();
    }

    private PendingIntent getGeofencePendingIntent(String stationAlarm,int stationDistance, int requestCode)
    {
        Intent intent = new Intent(context, GeofenceWakeFulBroadcast.class);
        intent.putExtra(AlarmHistoryFragment.CURRENT_ALARM_STATION_NAME,stationAlarm);
        intent.putExtra(AlarmHistoryFragment.CURRENT_ALARM_STATION_DISTANCE,stationDistance);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching intent with the new
        // station and distance, and FLAG_ONE_SHOT lets the intent be sent only once.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onConnected(Bundle bundle)
    {

    }

    @Override
    public void onConnectionSuspended(int i)
    {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {
        int errorCode = connectionResult.getErrorCode();
        // Only these three error codes get the Play services resolution dialog; any other
        // connection failure is silently ignored.
        if ( errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED )
        {
            GooglePlayServicesUtil.getErrorDialog(
                    errorCode,
                    activity,
                    0
            ).show();
        }
    }

    @Override
    public void onResult(Result result)
    {

    }

    public void setOnAlarmAddListener(AlarmAddListener alarmAddListener)
    {
        this.alarmAddListener = alarmAddListener;
    }

    @Override
    public void onDetach()
    {
        if (mGoogleApiClient != null)
        {
            mGoogleApiClient.disconnect();
        }
        super.onDetach();
    }

    /**
     * Only reports whether the GPS provider is on; turning it on is left to the user through
     * callDialog.
     */
    boolean enableGPS()
    {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE );

        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    void callDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getResources().getString(R.string.al_enable_gps_provider));
        builder.setPositiveButton(getResources().getString(R.string.al_enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location settings so the user can enable GPS, then closes the
                // prompt.
                activity.startActivity (new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Uses the seek bar, field and label, so it may only be called after onCreateView has created
     * them; the loaded alarm is then updated in place when the user presses set.
     */
    void editAlarm(Alarm alarm)
    {
        this.alarm = alarm;
        seekBar.setProgress(alarm.stationDistance);
        autoCompleteTextView.setText(alarm.stationAlarm);

        alarmIntervalText.setText(
                getResources().getString(R.string.al_alert) + " "+ alarm.stationDistance+ " "+
                        getResources()
                        .getString(R.string
                                .al_km) + " " +
                        getResources().getString(R.string.al_alert_before));
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Steps run in order: protocol present, GPS on, station resolved from the typed text,
            // then Play services available; any failed step stops before anything is saved.
            if (v.getId() == R.id.set_alarm) {
                if (alarmProtocol != null) {
                    if (!enableGPS()) {
                        callDialog();
                    } else {
                        StationForAlarm stationForAlarm = alarmProtocol.getStation(autoCompleteTextView.getText() + "");
                        // A null result means the typed text matched no station, so the user is
                        // alerted and nothing is saved.
                        if(stationForAlarm == null) {
                            ConstantCall.showAlert(context ,
                                                   getResources().getString(R.string.al_enter_valid_station), null);
                            return;
                        }
                        if (alarm == null)
                        {
                            alarm = new Alarm();
                        }
                        alarm.stationAlarm = autoCompleteTextView.getText()
                                             .toString();
                        alarm.stationDistance = alarmInterval;
                        // If either coordinate fails to parse, the stack trace is printed and that
                        // coordinate keeps the Location default of 0.0.
                        Location destLocation = new Location("");
                        try {
                            destLocation.setLatitude(Double.parseDouble(stationForAlarm.latitude));
                            destLocation.setLongitude(Double.parseDouble(stationForAlarm.longitude));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!checkPlayServices()) {
                            GooglePlayServicesUtil.getErrorDialog(1, activity, 0).show();
                        } else {
                            // Saving first gives the alarm a database id, which setAlarm uses as
                            // the geofence request id; the random value below 1,000,000 only
                            // serves when no id is returned.
                            alarm.save();
                            int alarmId = alarm.getId() != null
                                          ? alarm.getId().intValue()
                                          : new Random().nextInt(1000000);
                            setAlarm(
                                    destLocation.getLatitude(),
                                    destLocation.getLongitude(),
                                    autoCompleteTextView.getText() + "",
                                    seekBar.getProgress(),
                                    alarmId
                                    );

                            // Clearing the reference makes the next press create a new Alarm
                            // instead of overwriting the one just saved.
                            alarm = null;

                            // Runs before the field is cleared so the listener gets the chosen
                            // station name; the listener must have been set with
                            // setOnAlarmAddListener or this call throws.
                            alarmAddListener.onAlarmAdded(autoCompleteTextView.getText() + "", alarmInterval);

                            seekBar.setProgress(2);
                            autoCompleteTextView.setText(null);
                            alarmIntervalText.setText(
                                    getResources().getString(R.string.al_alert) + " " + seekBar.getProgress() + " "
                                    + getResources().getString(R.string.al_km) + " " +
                                    getResources().getString(R.string.al_alert_before));
                        }
                    }
                }
            }
        }
    };
    /**
     * Leaves edit mode so the next press creates a new alarm, and resets the form.
     */
    void noEditAlarm()
    {
        alarm = null;
        refreshView();
    }

    void refreshView()
    {
        // Resets both the stored distance and the seek bar to the default, so a save right after
        // this uses 2 km.
        alarmInterval = DEAFULT_ALARM_INTERVAL;
        seekBar.setProgress(alarmInterval);
        autoCompleteTextView.setText(null);
        alarmIntervalText.setText(
                getResources().getString(R.string.al_alert) + " "+ seekBar.getProgress() + " " + getResources().getString(R.string.al_km) + " " +
                        getResources().getString(R.string.al_alert_before));
    }

    void setAlarmProtocol(AlarmProtocol alarmProtocol)
    {
        this.alarmProtocol = alarmProtocol;
    }

    /**
     * Lets the host react after an alarm is saved and its geofence requested, receiving the
     * station text and distance in kilometres.
     */
    interface AlarmAddListener
    {
        void onAlarmAdded(String stationName, int distance);
    }

}
