/*
 * Holds a year, a month and a day as three separate strings.
 */
package com.ixvara.models;

public class DateStack {
    public String year;
    public String monthOfYear;
    public String dayOfMonth;
}
