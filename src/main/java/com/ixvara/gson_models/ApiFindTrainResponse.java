/*
 * Extends NormalResponse with a Data list of ApiFindTrainResponseTwo entries.
 */
package com.ixvara.gson_models;

import java.util.List;

public class ApiFindTrainResponse extends NormalResponse {

    public List<ApiFindTrainResponseTwo> Data;
}
