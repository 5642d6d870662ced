/*
 * Adds a single train_number string to the fields of ApiSendModel.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.ApiSendModel;

public class ApiPlatformParams extends ApiSendModel {

    public String train_number;
}
