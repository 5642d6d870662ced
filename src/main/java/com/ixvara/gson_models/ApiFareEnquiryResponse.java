/*
 * Extends NormalResponse with one Data field of type ApiFareEnquiryResponseTwo.
 */
package com.ixvara.gson_models;

public class ApiFareEnquiryResponse extends NormalResponse {
    public ApiFareEnquiryResponseTwo Data;
}
