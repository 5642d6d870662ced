/*
 * Robolectric tests of ActiveAndroid persistence through the MetroSearchHistory model, of station
 * search in the bundled RailwayDatabase, and of upgrading an older PNR database. The upgrade test
 * disposes ActiveAndroid, rebuilds the PNR database file in an older schema and initialises again,
 * so that order of calls matters there.
 */
package com.ixvara.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvara.models.MetroSearchHistory;
import com.ixvara.models.RailwayStations;
import com.ixvara.stationTrainDatabase.RailwayDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The ORM and the bundled database, through models the app uses; the application initialises both. */
@RunWith(RobolectricTestRunner.class)
public class OrmTest {

    /**
     * Saves at once and returns the saved row so a test can delete it later.
     */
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
        // The row saved last comes first in the full history.
        assertEquals("Central Secretariat", all.get(0).StationFrom);
        assertEquals("Kashmere Gate", MetroSearchHistory.getUserInfoDetailsWithArgs("StationId=?", "1_5").StationTo);

        second.delete();
        // A lookup that matches no row gives null, not an exception.
        assertNull(MetroSearchHistory.getUserInfoDetailsWithArgs("StationId=?", "2_6"));
        assertEquals(1, MetroSearchHistory.getmetroRouteAllhistory().size());
    }

    @Test
    public void aUniqueConflictReplacesTheRow() {
        search("1_5", "Rajiv Chowk", "Kashmere Gate");
        // Same StationId saved twice: the second save replaces the first row instead of adding
        // one.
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
        // No match gives null rather than an empty list, so callers must check for null.
        assertNull(RailwayDatabase.searchStations("nowhere"));
    }

    @Test
    public void anOlderInstallKeepsItsPnrsAndGainsTheNewerTablesAndColumns() {
        Context context = RuntimeEnvironment.getApplication();
        // Disposed first so the open database can be deleted and rebuilt under the same name.
        ActiveAndroid.dispose();
        context.deleteDatabase(DatabaseHelper.PNRStatusdatabase);
        SQLiteDatabase old = context.openOrCreateDatabase(DatabaseHelper.PNRStatusdatabase, Context.MODE_PRIVATE, null);
        // Older schema: pnrstatus without pnr_auto_tracking and an alarm table, holding one saved
        // PNR.
        old.execSQL("create table pnrstatus ( _id integer primary key autoincrement , pnr long unique, train_no long )");
        old.execSQL("create table alarm ( id integer primary key autoincrement , dated text , timed text , alarmpnr text , from_station text , to_station text , train_date text )");
        old.execSQL("insert into pnrstatus (pnr, train_no) values (1234567890, 12301)");
        // Version 50 is set and the handle closed before initialize, so the database opens fresh
        // at the older version and is upgraded.
        old.setVersion(50);
        old.close();
        ActiveAndroid.initialize(context);

        Cursor pnrs = DatabaseHelper.getDatabase().query("pnrstatus", null, null, null, null, null, null);
        assertEquals(1, pnrs.getCount());
        // The row survives the upgrade, and the newer column is added to the existing table.
        assertTrue(pnrs.getColumnIndex("pnr_auto_tracking") >= 0);
        pnrs.close();
        // Reading route objects gives null instead of failing, so the upgraded database is
        // expected to have that data in a readable state with nothing in it.
        assertNull(DatabaseHelper.getRouteObjects());
    }
}
