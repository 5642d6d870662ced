/*
 * Robolectric tests that drive the PNR home-screen widget and its help screens. PNRs are saved
 * through DatabaseHelper, then placeWidget builds the widget through the shadow AppWidgetManager
 * and fills its stack view from WidgetService's factory. tapAndRunService clicks an icon on the
 * top row, checks that the click started PnrWidgetRefreshService, and runs that service until it
 * stops itself. Tests read what followed from the shadow application's started services,
 * activities and broadcasts, and from the requests recorded by the inherited server.
 */
package com.ixvara.indianrailways;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterViewAnimator;
import android.widget.BaseAdapter;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.android.internal.widget.IRemoteViewsFactory;
import com.ixvara.adapter.ImagePagerAdapter;
import com.ixvara.fragments.LegendsInfoFragment;
import com.ixvara.fragments.WidgetFragmentFirst;
import com.ixvara.gson_models.SearchResult;
import com.ixvara.orm.DatabaseHelper;
import com.ixvara.railwayswidget.PnrWidgetRefreshService;
import com.ixvara.railwayswidget.RailwayWidgetProvider;
import com.ixvara.railwayswidget.WidgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home-screen widget as a launcher hosts it, and its help pages from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends AppTestBase {
    /**
     * Each test instance takes the application Robolectric created for that test; the services,
     * shadows and RemoteViews here all use it.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only the PNR, train number, train name and status vary; route, class and date are fixed. The
     * status keeps one line per passenger, and the widget is expected to join those lines with
     * commas.
     */
    static void save(String pnr, String train, String name, String status) {
        SearchResult r = new SearchResult();
        r.Pnr = pnr;
        r.Number = train;
        r.TrainName = name;
        r.FromStation = "MMCT";
        r.ToStation = "NDLS";
        r.BoardingName = "Mumbai Central";
        r.DestinationName = "New Delhi";
        r.Classs = "3A";
        r.status = status;
        r.BoardingDate = "20-12-2025";
        DatabaseHelper.insert(r);
    }

    /** Places the widget as a launcher does: the provider's views, with rows from WidgetService bound as the system binds it. */
    View placeWidget() throws Exception {
        // The manager is a shadow, so createWidget gives a fresh widget id and getViewFor inflates
        // the provider's layout without a launcher.
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(RailwayWidgetProvider.class, R.layout.railway_widget_main_layout);
        View widget = shadowOf(manager).getViewFor(id);
        Intent bind = new Intent(app, WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The service is created with an intent naming the widget id, and the binder from onBind
        // is wrapped as the remote views factory.
        IRemoteViewsFactory factory = IRemoteViewsFactory.Stub.asInterface(Robolectric.buildService(WidgetService.class, bind).create().get().onBind(bind));
        // onDataSetChanged is called before getCount, the order the system uses, so count and rows
        // come from the current saved PNRs.
        factory.onDataSetChanged();
        int count = factory.getCount();
        // The rows are read once, so the adapter holds a snapshot; after a refresh the widget must
        // be placed again to show new data.
        RemoteViews[] rows = new RemoteViews[count];
        for (int i = 0; i < count; i++) rows[i] = factory.getViewAt(i);
        ((AdapterViewAnimator) widget.findViewById(R.id.stack_view)).setAdapter(new BaseAdapter() {
            public int getCount() { return rows.length; }
            public Object getItem(int position) { return rows[position]; }
            public long getItemId(int position) { return position; }
            // The recycled view is ignored, and each call applies the RemoteViews again to make a
            // new view.
            public View getView(int position, View old, ViewGroup parent) { return rows[position].apply(app, parent); }
        });
        // A fixed 800 by 800 pixel measure and layout pass, as a host would run, before the tests
        // read children and visibility.
        widget.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 800, 800);
        return widget;
    }

    /**
     * An id that is not a TextView fails with a ClassCastException; a missing id fails with a
     * NullPointerException.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a row's icon; runs the refresh service it starts, as the system would, to its end. */
    void tapAndRunService(View widget, int icon) throws Exception {
        // Clearing first makes getNextStartedService return the service this tap starts, not one
        // started earlier in the test.
        shadowOf(app).clearStartedServices();
        ((AdapterViewAnimator) widget.findViewById(R.id.stack_view)).getCurrentView().findViewById(icon).performClick();
        // If the tap started no service, this is null and the next line fails with a
        // NullPointerException.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PnrWidgetRefreshService.class.getName(), start.getComponent().getClassName());
        // The click's own intent reaches onStartCommand with flags 0 and start id 1.
        ServiceController<PnrWidgetRefreshService> service = Robolectric.buildService(PnrWidgetRefreshService.class, start).create().startCommand(0, 1);
        // The loop polls every 50 ms for stopSelf and gives up after 20 seconds without failing,
        // so a hung refresh shows up as failing assertions later.
        long end = System.currentTimeMillis() + 20000;
        while (!shadowOf(service.get()).isStoppedBySelf() && System.currentTimeMillis() < end) Thread.sleep(50);
        // Runs work the service posted to the main thread before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void widgetListsSavedPnrsAndRefreshesOne() throws Exception {
        // The app is started before rows are saved.
        PushAndUpdateTest.startApp();
        save("4209876543", "12301", "Howrah Rajdhani", "WL 3\nWL 4");
        save("2451234567", "12951", "Mumbai Rajdhani", "CNF B2 34\nWL 5");
        View widget = placeWidget();
        AdapterViewAnimator stack = (AdapterViewAnimator) widget.findViewById(R.id.stack_view);
        assertEquals(2, stack.getCount());
        // The top row is the PNR saved second, so the later save is expected first.
        View top = stack.getCurrentView();
        assertEquals("PNR # 2451234567", text(top, R.id.pnrNumber));
        assertEquals("12951  Mumbai Rajdhani", text(top, R.id.trainNameWithNumber));
        // "CNF B2 34\nWL 5" is shown as "CNF B2 34,WL 5": each passenger line, joined by a comma.
        assertEquals("CNF B2 34,WL 5", text(top, R.id.seatDetails));
        assertEquals(View.GONE, widget.findViewById(R.id.empty_view).getVisibility());

        tapAndRunService(widget, R.id.refresh_icon);
        // The refresh must post a pnrstatus form for the PNR on the top row, not the other saved
        // one.
        assertTrue(server.received("/").stream().anyMatch(r -> r.body.contains("mode=pnrstatus") && r.body.contains("PnrNumber=2451234567")));
        // The refresh stores the stand-in's current status and asks the widget to update; the row shows it.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> RailwayWidgetProvider.ACTION_CUSTOM_UPDATE.equals(i.getAction())));
        // Placed again so the rows are read from the database after the refresh.
        View row = ((AdapterViewAnimator) placeWidget().findViewById(R.id.stack_view)).getCurrentView();
        assertEquals("PNR # 2451234567", text(row, R.id.pnrNumber));
        // The stored status now reads CNF for the first passenger, with the second passenger's
        // line unchanged.
        assertEquals("CNF,WL 5", text(row, R.id.seatDetails));
    }

    @Test
    public void infoIconOpensTheMainActivityOnTheLegends() throws Exception {
        PushAndUpdateTest.startApp();
        save("2451234567", "12951", "Mumbai Rajdhani", "CNF B2 34");
        // The info icon also goes through PnrWidgetRefreshService, since the helper asserts which
        // service started.
        tapAndRunService(placeWidget(), R.id.infoIcon);

        Intent open = shadowOf(app).getNextStartedActivity();
        // The extra's value equals its own key.
        assertEquals("COMING_FROM_PNR_WIDGET", open.getStringExtra("COMING_FROM_PNR_WIDGET"));
        Indian_Railways_IRCTC_Train_PNR_MainActivity main = Robolectric.buildActivity(Indian_Railways_IRCTC_Train_PNR_MainActivity.class, open).setup().get();
        // Lets the activity's posted fragment work run before the fragment is looked up.
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof LegendsInfoFragment);
    }

    @Test
    public void withNoSavedPnrTheWidgetShowsItsEmptyView() throws Exception {
        // No app start and no saved PNR, so the factory has no rows.
        View widget = placeWidget();
        assertEquals(0, ((AdapterView<?>) widget.findViewById(R.id.stack_view)).getCount());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void homeWidgetItemShowsThreeHelpPagesAndTheCrossCloses() {
        Indian_Railways_IRCTC_Train_PNR_MainActivity main = launch();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.gridView);
        // launch and homeLabels come from the base class; the label's position is used as a child
        // index, which holds only while the grid's first child is item 0.
        int index = homeLabels(main).indexOf("Widget");
        list.getChildAt(index).findViewById(R.id.row).performClick();

        Intent open = shadowOf(app).getNextStartedActivity();
        Train_Rail_Fare_Enquiry_ResultsActivity help = Robolectric.buildActivity(Train_Rail_Fare_Enquiry_ResultsActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment pages = help.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(pages instanceof WidgetFragmentFirst);
        ImagePagerAdapter adapter = (ImagePagerAdapter) ((ViewPager) pages.getView().findViewById(R.id.viewPager)).getAdapter();
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            // getIdentifier gives 0 for a missing drawable, so each of widget_info_1 to
            // widget_info_3 must exist, and page i must carry the drawable for i + 1.
            int expected = help.getResources().getIdentifier("widget_info_" + (i + 1), "drawable", help.getPackageName());
            assertTrue(expected != 0);
            assertEquals(expected, adapter.getItem(i).getArguments().getInt("drawable"));
        }
        // The menu item goes straight to the fragment, skipping the action bar; the cross is
        // expected to finish the help activity.
        pages.onOptionsItemSelected(new RoboMenuItem(R.id.cross));
        assertTrue(help.isFinishing());
    }
}
