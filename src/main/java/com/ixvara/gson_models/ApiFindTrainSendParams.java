/*
 * Adds thirteen search strings to ApiSendModel; four time fields start preset and the rest stay
 * null.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.ApiSendModel;

public class ApiFindTrainSendParams extends ApiSendModel {

    public String trnno;
    public String train_class;
    /**
     * Time fields hold the strings "0" and "24", not numbers.
     */
    public String dep_time = "0";
    public String ari_time = "0";
    /**
     * Two fields share one declaration; both start as the string "24".
     */
    public String depb_time = "24", arib_time = "24";
    public String classopt;
    public String dstn_stncode;
    public String src_stncode;
    public String trnname;
    public String quota;
    public String month;
    public String day;
}
