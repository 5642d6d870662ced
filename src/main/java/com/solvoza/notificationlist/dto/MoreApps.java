package com.solvoza.notificationlist.dto;

/**
 * One entry of the bundled advertise.xml list.
 */
public class MoreApps {
    public String AppName;
    public String AppLink;
}
