/*
 * Extends NormalResponse with a single Data field of type ApiRouteResponseTwo.
 */
package com.ixvara.gson_models;

public class ApiRouteResponse extends NormalResponse {

    public ApiRouteResponseTwo Data;
}
