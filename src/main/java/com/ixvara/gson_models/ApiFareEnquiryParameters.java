/*
 * Adds ten public string fields to ApiSendModel; none has a default, so each stays null until a
 * caller sets it.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.ApiSendModel;

public class ApiFareEnquiryParameters extends ApiSendModel {

    public String html;
    public String conc;

    public String trnno;
    public String classopt;
    public String dstncode;
    public String day;
    public String frclass1;
    public String age;

    public String month;
    public String srccode;
}
