/*
 * Fare and seat availability reply: the shared status fields plus one content entry per train.
 */
package com.ixvara.gson_models;

import java.util.List;

public class FareSeatAvailabilityResponse extends NormalResponse
{
    public List<FareSeatAvailbilityContent> Data;
}
