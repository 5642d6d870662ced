/*
 * Adds eight string fields to those of ApiSendModel; every one starts null and nothing here
 * validates them.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.ApiSendModel;

public class ApiLiveStationParams extends ApiSendModel {

    public String jStation;
    public String html;
    public String action;
    public String nHr;
    public String subAction;
    public String jStnName;
    public String jFromStationInput;
    public String jToStationInput;
}
