package com.solvoza.notificationlist.cabsServices;

import com.solvoza.notificationlist.models.FacebookModel;

/**
 * One row of the cab list: an operator heading (cabServiceHeader and its icon), a cab (category,
 * distance and time away), or a message in place of cabs.
 */
public class Cabs extends FacebookModel {
    public String cabServiceHeader;
    public int cabHeaderIcon;
    public String message;
    public String taxyCategory;
    public String taxyDistance;
    public String taxyTime;
}
