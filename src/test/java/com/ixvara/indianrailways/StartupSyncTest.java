/*
 * Checks the start-up handshake against the RailwayServer. Online, the app stores the server
 * address, its URLs and station and train data that the bundled database lacks. Offline, it still
 * shows all 22 home items, sends no /geturls request and stores no FareUrl.
 */
package com.ixvara.indianrailways;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ixvara.models.GetUrls;
import com.ixvara.stationTrainDatabase.RailwayDatabase;
import com.solvoza.notificationlist.Apis.Api;
import com.solvoza.notificationlist.models.ServerHandShake;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupSyncTest extends AppTestBase {

    @Test
    public void startupHandshakeSyncsStationsTrainsAndUrls() throws Exception {
        launch();
        // Polls every 100 ms for up to 20 seconds for the last step of the sync.
        long end = System.currentTimeMillis() + 20000;
        while (GetUrls.getUrlFromSearch("FareUrl") == null && System.currentTimeMillis() < end) Thread.sleep(100);

        assertEquals(server.url(), Api.BASE_URL);
        assertEquals(server.url(), ServerHandShake.getMeFromPreferences(ServerHandShake.class).Url);
        // The stored FareUrl is the server address plus pages/FareUrl.
        assertEquals(server.url() + "pages/FareUrl", GetUrls.getUrlFromSearch("FareUrl").Url);
        // Pune and its train are in the server's data, not in the bundled database.
        assertEquals("Pune Junction", RailwayDatabase.findStationByCode("PUNE").StationName);
        assertEquals(1, RailwayDatabase.searchTrains("12127").size());
    }

    @Test
    public void offlineStartSkipsTheSyncAndStillOpens() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = server.received("/geturls").size();

        assertEquals(22, homeLabels(launch()).size());
        // Half a second gives any sync request time to reach the server before the count is
        // compared.
        Thread.sleep(500);
        assertEquals(before, server.received("/geturls").size());
        assertNull(GetUrls.getUrlFromSearch("FareUrl"));
    }
}
