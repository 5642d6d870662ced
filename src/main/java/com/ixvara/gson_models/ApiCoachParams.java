/*
 * Adds one TrainNo string to the fields inherited from ApiSendModel.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.ApiSendModel;

public class ApiCoachParams extends ApiSendModel {

    public String TrainNo;
}
