package com.solvoza.notificationlist.dto;

/**
 * One row of the GetVersions answer.
 */
public class VersionUpdateHistory {
    public String AppVersion;
    public String Notes;
}
