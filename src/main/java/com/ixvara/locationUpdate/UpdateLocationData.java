/*
 * Runs as a background intent service that reverse-geocodes the last location held by the main
 * activity into a LocationUpdate, and posts it to the cloud endpoint only when the city differs
 * from the one stored in preferences. The stored city is replaced before the request is sent, so
 * if sending fails, later runs for the same city still return early and do not send again. The
 * work runs inside a block synchronized on OkHttpLock.lock, so it is serialized with any other
 * code holding that lock. Every exception is caught and printed, so the service ends quietly on
 * any failure.
 */
package com.ixvara.locationUpdate;

import okhttp3.Response;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvara.gson_models.CityStore;
import com.ixvara.gson_models.RequestHandShake;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.models.LocationUpdate;
import com.solvoza.notificationlist.Apis.Api;
import com.solvoza.notificationlist.okhttp.OkHttpLock;
import com.solvoza.notificationlist.utils.LibConstants;

import java.util.List;
import java.util.Locale;

public class UpdateLocationData extends IntentService {
    /**
     * Holds the service itself; used as the Context for reading and saving the stored CityStore
     * preferences.
     */
    Context context=this;
    public UpdateLocationData() {
        super("UpdateLocationData");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Read from a static field of the main activity; while no location has been stored
            // there, the service does nothing.
            Location location = Indian_Railways_IRCTC_Train_PNR_MainActivity.lastLocation;
            if (location != null) {

                Geocoder gcd = new Geocoder(UpdateLocationData.this, Locale.getDefault());
                List<Address> addresses = null;
                try {
                    // Asks for at most one address; an error from the geocoder, such as the
                    // service being unavailable, is caught and printed below.
                    addresses = gcd.getFromLocation(location.getLatitude(),
                            location.getLongitude(), 1);
                    // A null or empty result sends nothing and leaves the stored city unchanged.
                    if (addresses != null && addresses.size() != 0) {

                        synchronized (OkHttpLock.lock) {
                            LocationUpdate locationUpdate = new LocationUpdate();
                            Address address = addresses.get(0);
                            locationUpdate.City = address.getLocality();
                            locationUpdate.State = address.getAdminArea();
                            locationUpdate.Country = address.getCountryName();
                            // Coordinates are turned into strings by concatenation with an empty
                            // string, e.g. 28.6 becomes "28.6".
                            locationUpdate.Latitude = "" + address.getLatitude();
                            locationUpdate.Longitude = "" + address.getLongitude();
                            locationUpdate.postalCode = address.getPostalCode();

                            CityStore cityStore = CityStore.getFromPreferences(context, CityStore.class);

                            // Only report when the city has changed since the last update
                            if (!TextUtils.isEmpty(cityStore.city) && !TextUtils.isEmpty(locationUpdate.City) && cityStore.city.equals(locationUpdate.City))
                                return;

                            // Reached when either city is empty or the two differ, e.g. stored
                            // "Pune" and new "Mumbai"; the new locality, even if null, replaces
                            // the stored one before the request goes out.
                            cityStore.city = locationUpdate.City;
                            cityStore.save(context);
                            RequestHandShake requestHandShake = new RequestHandShake(UpdateLocationData.this);
                            // DeviceZone carries the whole LocationUpdate as the string produced
                            // by Gson.
                            requestHandShake.DeviceZone = new Gson().toJson(locationUpdate);
                            requestHandShake.AppId = "2";
                            // Posts the handshake to Api.CLOUD_URL; a null response ends the run
                            // with no further work.
                            Response response = LibConstants.getResponseFromUrl(Api.CLOUD_URL, requestHandShake);
                            if (response != null) {
                                String responseString = response.body().string();
                                if (!TextUtils.isEmpty(responseString)) {
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors from geocoding, preference access or the request are printed and
                    // swallowed here.
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
