/*
 * Plain holder of two date strings and a selected flag that starts false.
 */
package com.ixvara.gson_models;

public class ApiCancelledTrainsResponseThree {

    public String fulldate;
    public String halfdate;
    public boolean selected;
}
