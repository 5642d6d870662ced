package com.solvoza.notificationlist.models;

import android.text.TextUtils;

import com.google.a.a.a_2;
import com.solvoza.notificationlist.Apis.Api;

public class ServerHandShake extends PreferenceStorage {

    @a_2
    public ServerResponse Response;

    @a_2
    public String DeviceId;

    @a_2
    public String ServerDate;

    @a_2
    public String Url;

    public boolean Status;

    /**
     * A null or empty Url leaves the shared Api.BASE_URL unchanged; otherwise every caller of Api
     * sees the new value.
     */
    public void initializeBaseURl() {
        if (!TextUtils.isEmpty(Url)) {
            Api.BASE_URL = Url;
        }
    }
}
