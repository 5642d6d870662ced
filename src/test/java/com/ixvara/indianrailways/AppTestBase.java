package com.ixvara.indianrailways;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvara.fragments.MainListGridViewFragment;
import com.ixvara.other.NetworkChecker;
import com.ixvara.standin.RailwayServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts the railway stand-in at the address the app's setting (values/settings.xml) names, and the app from its launcher. */
public abstract class AppTestBase {
    protected static RailwayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        String settings = new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")), StandardCharsets.UTF_8);
        Matcher port = Pattern.compile("cloud_url\">http://127\\.0\\.0\\.1:(\\d+)/").matcher(settings);
        port.find();
        server = RailwayServer.start(Integer.parseInt(port.group(1)));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Starts the launcher activity as the system does. Online, it waits for the start-up sync's
     * closing broadcast, so that no sync thread outlives the test.
     */
    protected static Indian_Railways_IRCTC_Train_PNR_MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        final boolean[] synced = {false};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                synced[0] = true;
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(MainListGridViewFragment.updateAction));
        ActivityController<Indian_Railways_IRCTC_Train_PNR_MainActivity> controller =
                Robolectric.buildActivity(Indian_Railways_IRCTC_Train_PNR_MainActivity.class).setup();
        long end = System.currentTimeMillis() + 20000;
        boolean online = new NetworkChecker(app).isConnected();
        do {
            ShadowLooper.idleMainLooper();
            if (!synced[0] && online) pause(20);
        } while (online && !synced[0] && System.currentTimeMillis() < end);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        return controller.get();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on background threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            pause(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays the list out at phone size and returns the titles of the rows it shows. */
    protected static List<String> homeLabels(Indian_Railways_IRCTC_Train_PNR_MainActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gridView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return labels;
    }

    /** How many form posts with this mode the app has sent to the stand-in so far. */
    protected static int sent(String mode) {
        Pattern field = Pattern.compile("(^|&)mode=" + mode + "(&|$)");
        int count = 0;
        synchronized (server.requests) {
            for (RailwayServer.Recorded r : server.requests) {
                if (field.matcher(r.body).find()) count++;
            }
        }
        return count;
    }
}
