/*
 * Adds seven string fields, none preset, to those inherited from ApiSendModel, with no logic of
 * its own.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.ApiSendModel;

public class ApiSeatAvailabilityListRequest extends ApiSendModel {

    public String month;
    public String day;
    public String trn_no;
    public String src_stncode;
    public String dstn_stncode;
    public String trainopt;
    public String classopt;
}
