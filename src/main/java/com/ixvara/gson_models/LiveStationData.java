/*
 * Pairs a heading string with a list of live station rows.
 */
package com.ixvara.gson_models;

import java.util.List;

public class LiveStationData
{
    public String heading;
    public List<LiveStationModel> liveStationModels;
}
