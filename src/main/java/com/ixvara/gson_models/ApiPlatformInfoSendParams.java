/*
 * Adds one pnrnumber string to the fields inherited from ApiSendModel.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.ApiSendModel;

public class ApiPlatformInfoSendParams extends ApiSendModel {
    public String pnrnumber;
}
