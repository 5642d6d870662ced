/*
 * A heading with its rescheduled train rows, on top of the inherited date array model.
 */
package com.ixvara.gson_models;

import java.util.List;

public class TrainRescheduledData extends DateArrayModel
{
    public String heading;
    public List<TrainsRescheduledModel> trainsRescheduledModels;
}
