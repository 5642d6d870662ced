/*
 * Groups a TrainsRescheduledModel list, a list of ApiCancelledTrainsResponseThree entries, and a
 * message string.
 */
package com.ixvara.gson_models;

import java.util.List;

public class ApiCancelledTrainsResponseTwo {

    public List<TrainsRescheduledModel> TrainList;
    public List<ApiCancelledTrainsResponseThree> DropDownData;
    public String Message;
}
