/*
 * Base request payload carrying a device id, a device type fixed at "1", a signing certificate and
 * a language code. The language code is taken from a static value shared by every instance.
 */
package com.solvoza.notificationlist.models;

import android.text.TextUtils;
import android.util.Log;

import com.solvoza.notificationlist.utils.LibConstants;

public class ApiSendModel {

    public String mode;

    public String DeviceId;

    public String DeviceType = "1";

    public String SigningCertificate;

    public String langcode = "en";

    public static String languageString;

    public ApiSendModel() {
        generateDeviceID();
        // This replaces the "en" default, so langcode is null whenever languageString has not been
        // set before construction.
        langcode = languageString;
        Log.d("Lang ", "App Language "+langcode);
    }

    private void generateDeviceID() {
        // When this runs from the constructor, DeviceId has no initializer and is still null.
        // Every instance therefore takes its id from LibConstants.generateDeviceId().
        if (TextUtils.isEmpty(DeviceId)) {
            DeviceId = LibConstants.generateDeviceId();
        }
    }
}
