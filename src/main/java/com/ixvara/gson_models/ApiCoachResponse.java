/*
 * Extends NormalResponse with one Data field of type ApiCoachResponseTwo.
 */
package com.ixvara.gson_models;

public class ApiCoachResponse extends NormalResponse {

    public ApiCoachResponseTwo Data;
}
