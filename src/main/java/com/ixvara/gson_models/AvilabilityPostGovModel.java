/*
 * Holds form fields for an availability request: eight start null for callers to fill, while class
 * slots two to nine and Submit carry fixed defaults.
 */
package com.ixvara.gson_models;

public class AvilabilityPostGovModel {

    public String lccp_trnno;
    public String lccp_day;
    public String lccp_month;
    public String lccp_srccode;
    public String lccp_dstncode;
    public String lccp_classopt;
    public String lccp_class1;
    /**
     * Class slots two to nine all start as "ZZ" until overwritten.
     */
    public String lccp_class2 = "ZZ";
    public String lccp_class3 = "ZZ";
    public String lccp_class4 = "ZZ";
    public String lccp_class5 = "ZZ";
    public String lccp_class6 = "ZZ";
    public String lccp_class7 = "ZZ";
    public String lccp_class8 = "ZZ";
    public String lccp_class9 = "ZZ";
    public String lccp_quota;
    /**
     * Submit starts with a fixed label string.
     */
    public String Submit = "Get Availability";
}
