/*
 * Holds four strings matching the last four fields of ApiCancelledTrainParameters.
 */
package com.ixvara.gson_models;

public class CancelTrainFormPost {

    public String excpType;
    public String excpDate;
    public String excpDateType;
    public String cancelType;
}
