/*
 * Extends NormalResponse with a single Data field holding an ApiCancelledTrainsResponseTwo object.
 */
package com.ixvara.gson_models;

public class ApiCancelledTrainsResponse extends NormalResponse {

    public ApiCancelledTrainsResponseTwo Data;
}
