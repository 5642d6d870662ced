/*
 * Holds seven public string fields on top of whatever ApiSendModel carries, with no methods and no
 * defaults.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.ApiSendModel;

public class ApiCancelledTrainParameters extends ApiSendModel {
    public String date;
    public String html;
    public String type;
    public String excpType;
    public String excpDate;
    public String excpDateType;
    public String cancelType;
}
