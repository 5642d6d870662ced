/*
 * Plain holder of two strings, RightPart and LeftPart, with no logic.
 */
package com.ixvara.gson_models;

public class ApiFareEnquiryResponseThird {

    public String RightPart;
    public String LeftPart;

}
