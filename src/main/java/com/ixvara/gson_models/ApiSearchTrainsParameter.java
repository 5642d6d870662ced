/*
 * Adds trnno, trainNo and html strings to the fields of ApiSendModel.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.ApiSendModel;

public class ApiSearchTrainsParameter extends ApiSendModel {

    public String trnno;
    public String trainNo;
    public String html;
}
