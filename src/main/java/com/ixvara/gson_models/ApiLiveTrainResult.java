/*
 * Extends NormalResponse with a Data list of NtesLiveTrainResult entries.
 */
package com.ixvara.gson_models;

import java.util.List;

public class ApiLiveTrainResult extends NormalResponse {

    public List<NtesLiveTrainResult> Data;
}
