/*
 * Adds three strings, trainName, train_number and boarding_platform, to ApiSendModel's fields.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.ApiSendModel;

public class ApiPlatformLocatorParams extends ApiSendModel {

    public String trainName;
    public String train_number;
    public String boarding_platform;
}
