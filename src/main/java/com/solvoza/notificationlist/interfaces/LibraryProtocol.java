/*
 * Callback interface whose two invoke overloads receive either a TwitterModel or an
 * AlertAnnouncementDataArray for the implementer to handle.
 */
package com.solvoza.notificationlist.interfaces;

import com.solvoza.notificationlist.models.AlertAnnouncementDataArray;
import com.solvoza.notificationlist.models.TwitterModel;

public interface LibraryProtocol {
    public void  invoke(TwitterModel twitterModel);
    public void invoke(AlertAnnouncementDataArray alertAnnouncementDataArray);
}
