/*
 * Adds a heading and a TrainsRescheduledModel list to DateArrayModel's date arrays.
 */
package com.ixvara.gson_models;

import java.util.List;

public class CancelledTrainData extends DateArrayModel {
    public String heading;
    public List<TrainsRescheduledModel> cancelledTrainModels;
}
