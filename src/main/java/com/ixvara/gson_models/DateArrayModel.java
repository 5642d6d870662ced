/*
 * Two string arrays and a selected index that starts at zero.
 */
package com.ixvara.gson_models;

public class DateArrayModel {
    public String[] date;
    public String[] dateAlias;
    public int selectedPosition;
}
