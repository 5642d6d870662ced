/*
 * Extends NormalResponse with one Data field of type ApiSeatAvailabilityResponseTwo.
 */
package com.ixvara.gson_models;

public class ApiSeatAvailbilityResponse extends NormalResponse {

    public ApiSeatAvailabilityResponseTwo Data;
}
