/*
 * Builds the device handshake request and runs the sync that follows it. The constructor fills in
 * the app version and device info. It also copies the device id and sync date saved from an
 * earlier handshake, and generates an id when none is stored. requestOperation sends this object
 * to the cloud URL and parses the reply as a ServerHandShake, which may replace the base URL. It
 * then downloads and inserts mode, info, station and train data for each non-empty counter path,
 * and finally saves the handshake and fetches URLs.
 */
package com.ixvara.gson_models;

import okhttp3.Response;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.ixvara.json.RailApiHelper;
import com.ixvara.models.GetUrls;
import com.ixvara.models.RailwayInfo;
import com.ixvara.models.RailwayMode;
import com.ixvara.models.RailwayStations;
import com.ixvara.models.TrainNames;
import com.solvoza.notificationlist.Apis.Api;
import com.solvoza.notificationlist.models.RequestWrapper;
import com.solvoza.notificationlist.models.ServerHandShake;
import com.solvoza.notificationlist.models.ServerResponse;
import com.solvoza.notificationlist.utils.LibConstants;

public class RequestHandShake extends RequestWrapper
{
    public String DeviceToken;
    public String DeviceVersion;
    public String DeviceZone;
    public String DeviceInfo;
    public String DeviceId;
    public String AppId;

    public RequestHandShake(Context context)
    {
        try
        {
            // Flag 0 asks for no extra package details; only versionName is read.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Concatenating with an empty string turns a null versionName into the text null
            // instead of leaving the field null.
            DeviceVersion = "" + packageInfo.versionName;
            DeviceInfo = RailApiHelper.getDeviceInfo();
            ServerHandShake handShake = ServerHandShake.getMeFromPreferences(ServerHandShake.class);

            if (handShake != null)
            {
                handShake.initializeBaseURl();

                DeviceId = handShake.DeviceId;
                SyncDate = handShake.ServerDate;
            }

            // Runs after the stored id is copied, so a saved id is kept. If anything above throws,
            // this call is skipped and DeviceId can stay unset.
            generateDeviceID();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void generateDeviceID()
    {
        // Falls back to a newly generated id when none was stored
        if (TextUtils.isEmpty(DeviceId))
        {
            DeviceId = LibConstants.generateDeviceId();
        }

        Log.d("Device ID", DeviceId);
    }

    public void requestOperation()
    {
        try
        {
            String cloudUrl = Api.CLOUD_URL;

            Log.d("Sync", "Execution Sync Call");
            // Passes this request object along with the cloud URL. A null response skips the rest
            // of the sync.
            Response response = LibConstants.getResponseFromUrl(cloudUrl, this);
            if (response != null)
            {
                // An OkHttp body can be consumed only once, so it is read into a string a single
                // time here.
                String data = response.body().string();
                ServerHandShake serverHandShake = RailApiHelper.getGson().fromJson(data, ServerHandShake.class);

                if (serverHandShake != null)
                {

                    if (!TextUtils.isEmpty(serverHandShake.Url))
                    {
                        // Only a non-empty Url replaces the global base URL. It is set before the
                        // counter downloads below, so they use the new address.
                        Api.BASE_URL = serverHandShake.Url;
                    }

                    if (serverHandShake.Response != null)
                    {
                        ServerResponse serverResponse = serverHandShake.Response;

                        // Each counter is a path appended to Api.BASE_URL, and an empty one skips
                        // only its own download. For example, an empty ModeCounter leaves railway
                        // modes untouched while stations can still update.
                        if (!TextUtils.isEmpty(serverResponse.ModeCounter))
                        {
                            RailwayMode.insertRailwayInfo(RailwayMode.getRailwayInfoFromApi(Api.BASE_URL + serverResponse.ModeCounter, this));
                        }

                        if (!TextUtils.isEmpty(serverResponse.InfoCounter))
                        {
                            RailwayInfo.insertRailwayInfo(RailwayInfo.getRailwayInfoFromApi(Api.BASE_URL + serverResponse.InfoCounter, this));
                        }

                        if (!TextUtils.isEmpty(serverResponse.StationCounter))
                        {
                            RailwayStations.insertStations(RailwayStations.getMoreStationFromApi(Api.BASE_URL + serverResponse.StationCounter, this));
                        }

                        if (!TextUtils.isEmpty(serverResponse.TrainCounter))
                        {
                            TrainNames.insertTrainNames(TrainNames.getMoreTrainNamesFromApi(Api.BASE_URL + serverResponse.TrainCounter, this));
                        }
                    }

                    // Runs after the downloads, so an exception in any of them skips both this
                    // save and the geturls call.
                    serverHandShake.saveMeInPreferences();

                    // Uses the possibly replaced base URL; a reply Url of X makes this request go
                    // to X followed by geturls.
                    GetUrls.getUrlsFromApi(Api.BASE_URL + "geturls",this);
                }
            }
        }
        catch (Exception e)
        {
            // Network and parse failures end up here and are only printed; the caller gets no
            // signal.
            e.printStackTrace();
        }
    }
}
