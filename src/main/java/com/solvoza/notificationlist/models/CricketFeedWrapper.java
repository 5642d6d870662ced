/*
 * Groups a list of CricketFeed entries under the single field Feeds.
 */
package com.solvoza.notificationlist.models;

import java.util.List;

public class CricketFeedWrapper {

    public List<CricketFeed> Feeds;
}
