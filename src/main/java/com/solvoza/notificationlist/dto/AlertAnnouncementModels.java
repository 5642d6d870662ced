package com.solvoza.notificationlist.dto;

import com.solvoza.notificationlist.models.AlertAnnouncementDataArray;

import java.util.List;

/**
 * One page of announcements.
 */
public class AlertAnnouncementModels {
    public boolean Status;
    public String Message;
    public List<AlertAnnouncementDataArray> Data;

    /**
     * Stores the rows of Data from startIndex on in the local table; a row with an Id already
     * stored replaces it.
     */
    public void saveAlertData(int startIndex) {
        for (int i = startIndex; i < Data.size(); i++) {
            Data.get(i).save();
        }
    }
}
