/*
 * Server handshake result persisted through PreferenceStorage. Only Response, DeviceId, ServerDate
 * and Url are marked @Expose and saved.
 */
package com.solvoza.notificationlist.models;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.solvoza.notificationlist.Apis.Api;

public class ServerHandShake extends PreferenceStorage {

    @Expose
    public ServerResponse Response;

    @Expose
    public String DeviceId;

    @Expose
    public String ServerDate;

    @Expose
    public String Url;

    public boolean Status;

    public void initializeBaseURl() {
        // Api.BASE_URL is a shared static. A null or empty Url leaves the current base URL in
        // place.
        if (!TextUtils.isEmpty(Url)) {
            Api.BASE_URL = Url;
        }
    }
}
