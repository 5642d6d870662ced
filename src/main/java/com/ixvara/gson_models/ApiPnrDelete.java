/*
 * Adds DeviceId and PNR strings to the fields of ApiSendModel.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.ApiSendModel;

public class ApiPnrDelete extends ApiSendModel {

    public String DeviceId;
    public String PNR;
}
