/*
 * Adds five string fields to ApiSendModel; IsAuto is kept as a string, not a boolean.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.ApiSendModel;

public class ApiPnrNumber extends ApiSendModel {

    public String json;
    public String html;
    public String IsAuto;
    public String PnrNumber;
    public String DeviceToken;
}
