/*
 * Holds an ApiFareEnquiryResponseThird list and five strings; the list field's name List does not
 * hide the java.util.List type.
 */
package com.ixvara.gson_models;

import java.util.List;

public class ApiFareEnquiryResponseTwo {
    public List<ApiFareEnquiryResponseThird> List;
    public String Distance;
    public String QuotaCode;
    public String Source;
    public String Destination;
    public String TrainNumber;
}
