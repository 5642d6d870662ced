/*
 * Registers the Firebase token with the app's cloud endpoint, subscribes the device to fixed
 * topics and records the outcome in the saved PushNotification object. onHandleIntent fetches the
 * token, calls registerToken and then subscribeToTopics. A rejected registration re-queues this
 * service and throws, so the catch marks the token as unregistered.
 */
package com.ixvara.pushnotification;

import okhttp3.Response;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixvara.gson_models.NormalResponse;
import com.ixvara.gson_models.PushNotification;
import com.ixvara.gson_models.RegisterToken;
import com.ixvara.json.RailApiHelper;
import com.solvoza.notificationlist.Apis.Api;
import com.solvoza.notificationlist.okhttp.OkHttpLock;
import com.solvoza.notificationlist.utils.LibConstants;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {


    /**
     * Topics each device joins after its token registration succeeds.
     */
    private static final String[] topics = {"RailwayNotifications", "global"};


    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PushNotification pushNotification = PushNotification.getPushNotification(this);
        try {
            synchronized (this) {

                String token = FirebaseInstanceId.getInstance().getToken();
                Log.d("RegistrationIntentService", "Device token received");
                // Tokens of 50 characters or fewer are treated as not ready, so the service
                // re-queues itself and returns without saving. A null token throws here and ends
                // in the catch, which saves isTokenRegistered as false.
                if(token.length()<=50){
                    Intent i = new Intent(this, RegistrationIntentService.class);
                    startService(i);
                    return;
                }
                RailApiHelper.noOp("registration token: " + token);
                registerToken(token);

                subscribeToTopics();


                pushNotification.myDeviceToken = token;
                pushNotification.isTokenRegistered = true;
                pushNotification.save(this);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
            pushNotification.isTokenRegistered = false;
            pushNotification.save(this);
        }
    }

    /**
     * Sends the registration token to the app's server.
     *
     * @param registrationToken registrationToken
     */
    private void registerToken(String registrationToken) throws IOException {
        boolean isRegistrationSuccessful = false;
        // Shares OkHttpLock.lock with TokenUpdateTask so that the two server calls never overlap.
        synchronized (OkHttpLock.lock) {
            NormalResponse normalResponse;
            RegisterToken registerToken = new RegisterToken(this);
            registerToken.DeviceToken = registrationToken;
            registerToken.AppId = "2";
            Response response = LibConstants.getResponseFromUrl(Api.CLOUD_URL, registerToken);
            String responseStr = response.body().string();
            normalResponse = RailApiHelper.getGson().fromJson(responseStr, NormalResponse.class);
            // Success depends only on the Status flag of the parsed reply.
            if (normalResponse.Status)
                isRegistrationSuccessful = true;
        }
        if (!isRegistrationSuccessful) {
            // Re-queues the whole registration before throwing, so a rejected token is retried
            // when the IntentService reaches the new intent.
            Intent i = new Intent(this, RegistrationIntentService.class);
            startService(i);
            throw new IOException("Token registration was not accepted by the server");
        }

    }

    /**
     * An exception stops the remaining subscriptions but is only logged, so onHandleIntent still
     * saves the token as registered.
     */
    private void subscribeToTopics() {
        try {
            for (String topic : topics) {
                com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(topic);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }



    }
}
