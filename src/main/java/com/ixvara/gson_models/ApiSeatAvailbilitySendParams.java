/*
 * Adds eight string fields to ApiSendModel, none preset; several names, such as trnno and srccode,
 * repeat those in ApiFareEnquiryParameters.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.ApiSendModel;

public class ApiSeatAvailbilitySendParams extends ApiSendModel {

    public String html;
    public String month;
    public String day;
    public String dstncode;
    public String srccode;
    public String trnno;
    public String classopt;
    public String quota;
}
