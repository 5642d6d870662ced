/*
 * Extends NormalResponse with a Data list of ApiSearchTrainResponseTwo entries.
 */
package com.ixvara.gson_models;

import java.util.List;

public class ApiSearchTrainResponse extends NormalResponse {

    public List<ApiSearchTrainResponseTwo> Data;
}
