/*
 * Adds twelve string fields to ApiSendModel in three groups; several names differ only in case or
 * underscores, such as trnNo, train_no and trainNo.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.ApiSendModel;

public class ApiLiveStatusParams extends ApiSendModel {

    public String jDate;
    public String html;
    public String jStation;
    public String arrDepFlag;
    public String jDateDay;
    public String trnNo;

    public String day;
    public String train_no;
    public String week_day;
    public String full_date;

    public String srccode;
    public String trainNo;
}
