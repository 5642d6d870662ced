/*
 * Extends NormalResponse with one Data field of type ApiPlatformResponseTwo.
 */
package com.ixvara.gson_models;

public class ApiPlatformResponse extends NormalResponse {

    public ApiPlatformResponseTwo Data;
}
