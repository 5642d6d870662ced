/*
 * Request body that adds a PnrStatus string to the inherited send model fields.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.ApiSendModel;

public class PnrRequestWrapper extends ApiSendModel
{
    public String PnrStatus;
}
