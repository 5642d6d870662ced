package com.ixvara.orm;

import com.ixvara.models.MetroSearchHistory;
import com.ixvara.models.RailwayStations;
import com.ixvara.stationTrainDatabase.RailwayDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The ORM and the bundled database, through models the app uses; the application initialises both. */
@RunWith(RobolectricTestRunner.class)
public class OrmTest {

    static MetroSearchHistory search(String id, String from, String to) {
        MetroSearchHistory history = new MetroSearchHistory();
        history.StationId = id;
        history.StationFrom = from;
        history.StationTo = to;
        history.save();
        return history;
    }

    @Test
    public void historyIsSavedFoundInOrderAndDeleted() {
        search("1_5", "Rajiv Chowk", "Kashmere Gate");
        MetroSearchHistory second = search("2_6", "Central Secretariat", "Hauz Khas");

        List<MetroSearchHistory> all = MetroSearchHistory.getmetroRouteAllhistory();
        assertEquals(2, all.size());
        assertEquals("Central Secretariat", all.get(0).StationFrom);
        assertEquals("Kashmere Gate", MetroSearchHistory.getUserInfoDetailsWithArgs("StationId=?", "1_5").StationTo);

        second.delete();
        assertNull(MetroSearchHistory.getUserInfoDetailsWithArgs("StationId=?", "2_6"));
        assertEquals(1, MetroSearchHistory.getmetroRouteAllhistory().size());
    }

    @Test
    public void aUniqueConflictReplacesTheRow() {
        search("1_5", "Rajiv Chowk", "Kashmere Gate");
        search("1_5", "Rajiv Chowk", "Chandni Chowk");

        List<MetroSearchHistory> all = MetroSearchHistory.getmetroRouteAllhistory();
        assertEquals(1, all.size());
        assertEquals("Chandni Chowk", all.get(0).StationTo);
    }

    @Test
    public void stationSearchReadsTheBundledDatabase() {
        List<RailwayStations> found = RailwayDatabase.searchStations("delhi");
        assertEquals(1, found.size());
        assertEquals("NDLS", found.get(0).StationCode);
        assertNull(RailwayDatabase.searchStations("nowhere"));
    }
}
