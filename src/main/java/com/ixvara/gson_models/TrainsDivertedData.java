/*
 * A heading with its diverted train rows, on top of the inherited date array model.
 */
package com.ixvara.gson_models;

import java.util.List;

public class TrainsDivertedData extends DateArrayModel
{
    public String heading;
    public List<TrainsDivertedModel> trainsDivertedModels;
}
