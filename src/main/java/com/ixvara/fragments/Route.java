/*
 * Shows a train's route as a station list with running days and service icons, plus a map page
 * drawn from the same stations. The route either arrives ready-made in the arguments or comes from
 * RouteLoadTask, which tries the API first and falls back to the local source on later attempts.
 * Both paths end in bindRoute, which fills the list, and drawRoute, which plots the stations on
 * the map that onMapReady stored. The root view is inflated once and reused, and the flags
 * routeSet and initialized decide when a bound route is also saved to the database.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.ixvara.adapter.AlarmPagerAdapter;
import com.ixvara.adapter.RouteListAdapter;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.model.SelectableItem;
import com.ixvara.model.TrainRoute;
import com.ixvara.model.TrainSchedule;
import com.ixvara.models.FareEnquiryQueryParameters;
import com.ixvara.orm.DatabaseHelper;
import com.ixvara.other.NetworkChecker;
import com.ixvara.other.RouteSaveException;
import com.ixvara.retry.RetryConfig2;
import com.ixvara.retry.ViewUiHelper;
import com.ixvara.stationTrainDatabase.RailwayDatabase;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Route extends Fragment implements OnMapReadyCallback {
    /**
     * Day abbreviations in display order, Monday first. Each is matched exactly against the tokens
     * of the route's travel-date string, and only its first letter is shown.
     */
    public static final String[] DAYS = new String[]{"Mon", "Tue",
            "Wed", "Thu", "Fri", "Sat", "Sun"};
    @InjectView(R.id.progressText)
    TextView pgsText;
    /**
     * Filled by the view injector with the progress bar and the progress layout, which are always
     * shown and hidden together.
     */
    @InjectViews({R.id.progressBar, R.id.progressLayout})
    List<View> viewProgressList;
    @InjectView(R.id.retry)
    Button Retry;
    @InjectView(R.id.retryingTextView)
    TextView retryingTextView;
    /**
     * When set, onViewCreated navigates back as soon as the view exists.
     */
    boolean goHomeOnCreate;
    int counter;
    /**
     * Cancelled when a load finishes, so the countdown does not outlive the task.
     */
    CountDownTimer retryTimer;
    View saveRoutePage, refreshPage;
    TextView noRecordsText;
    ImageView pantryIcon, onBoardCateringIcon, eCateringIcon;
    AppCompatActivity activity;
    View rootView, fragmentView, listMapView;
    Toolbar toolbar;
    ProgressWheel progressWheel;
    /**
     * The route being shown: set from the arguments in onAttach or replaced by bindRoute, and the
     * object that saveRoute writes.
     */
    TrainRoute routeObject;
    /**
     * True when the route came from the arguments. It chooses which of the refresh and save views
     * is shown, and it lets a later bindRoute save the route.
     */
    boolean routeSet;
    boolean fromRouteObject;
    ArrayList<TrainSchedule> stations;
    ListView listView;
    Context context;
    ViewPager pager;
    SelectableItem searchParams;
    /**
     * Null until onMapReady runs; drawRoute needs it to add markers and the line.
     */
    com.google.android.gms.maps.GoogleMap googleMap;
    SupportMapFragment mapFragment;
    /**
     * False until the first bindRoute, so the first bind never saves and only later binds can.
     */
    boolean initialized;

    /**
     * Arguments are attached only when a bundle is given. Without them, onAttach leaves
     * searchParams and routeObject null, and no route is fetched.
     */
    public static Fragment newInstance(Bundle extras) {
        Fragment f = new Route();
        if (extras != null)
            f.setArguments(extras);
        return f;
    }

    /**
     * Opens the route of the fare enquiry's train, as Availability's route link does for its train.
     */
    public static Fragment newInstance(FareEnquiryQueryParameters queryParameters) {
        // The train number becomes the label of the item that onAttach reads back as searchParams
        // under the same key.
        SelectableItem selectableItem = new SelectableItem();
        selectableItem.setLabel(queryParameters.trainNumber);
        Bundle extras = new Bundle();
        extras.putSerializable("activityResultParamenters", selectableItem);
        return newInstance(extras);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (getView() != null) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppCompatActivity, since the toolbar setup and the UI-thread posts
        // go through this field.
        this.activity = (AppCompatActivity) activity;
        context = this.activity;
        Bundle data = getArguments();
        // A routeObject in the arguments is shown directly by onCreateView without a network
        // request; otherwise searchParams drives fetchRoute.
        if (data != null) {
            searchParams = (SelectableItem) data.getSerializable("activityResultParamenters");
            routeObject = (TrainRoute) data.getSerializable("routeObject");
        }
        setHasOptionsMenu(true);
        RailApiHelper.trackScreen(this.activity, getString(R.string.a_route_screen));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Everything below is built only on the first call. Later calls reuse rootView and only
        // detach it from its previous parent, because a view can have just one parent.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.activity_route_with_map, container, false);
            // initViews must run before the progress wheel lookup, since it inflates fragmentView
            // and injects the fields the rest of setup uses; initListMap supplies the second pager
            // page.
            initViews(inflater);
            initListMap(inflater);
            progressWheel = (ProgressWheel) fragmentView
                    .findViewById(R.id.progressBar);
            pager = (ViewPager) rootView.findViewById(R.id.pager);
            String mapList = getString(R.string.map_list), mapMap = getString(R.string.map_map);
            // The pager's two pages are the list view and the map view, with the tab titles in the
            // same order.
            pager.setAdapter(new AlarmPagerAdapter(fragmentView, listMapView,
                    new String[]{mapList, mapMap}));
            TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tablayout);
            tabLayout.setupWithViewPager(pager);
            // A route passed in is bound and drawn at once and marked as set, so the menu shows
            // the refresh view; a failure here is only printed.
            if (routeObject != null) {
                try {
                    routeSet = true;
                    fromRouteObject = true;
                    bindRoute(routeObject);
                    drawRoute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                fetchRoute();
            }
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        try {
            ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Init Toolbar
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // The toolbar is installed on every call, including when the view is reused, so the action
        // bar title and up arrow are set again each time.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(R.string.title_activity_route);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void hideProgress() {
        for (View progresView : viewProgressList) {
            progresView.setVisibility(View.GONE);
        }
    }

    private void showProgress() {
        for (View progresView : viewProgressList) {
            progresView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (goHomeOnCreate) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
        }
    }

    private void initViews(LayoutInflater inflater) {
        // Inflated without a parent and handed to the pager adapter as its first page.
        // ButterKnife.inject must come right after, since Retry is null until it runs.
        fragmentView = inflater.inflate(R.layout.route_view_fragment, null);
        ButterKnife.inject(this, fragmentView);
        saveRoutePage = fragmentView
                .findViewById(R.id.saveRoutePage);
        refreshPage = fragmentView
                .findViewById(R.id.refreshPage);
        noRecordsText = (TextView) fragmentView
                .findViewById(R.id.no_records_text);
        pantryIcon = (ImageView) fragmentView
                .findViewById(R.id.pantry);
        onBoardCateringIcon = (ImageView) fragmentView
                .findViewById(R.id.onboardcatering);
        eCateringIcon = (ImageView) fragmentView
                .findViewById(R.id.ecatering);
        listView = (ListView) fragmentView
                .findViewById(R.id.listView);
        Retry.setOnClickListener(new RouteRetryClickListener(this));
        fragmentView.findViewById(R.id.showLiveStatus)
                .setOnClickListener(new RouteTrainStatusClickListener(this));
        saveRoutePage
                .setOnClickListener(new RouteRefreshClickListener(this));
        refreshPage
                .setOnClickListener(new RouteSaveClickListener(this));
    }

    private void initListMap(LayoutInflater inflater) {
        listMapView = inflater.inflate(R.layout.route_list_map_view, null);
        // The map fragment is found through the child fragment manager, and getMapAsync later
        // hands the map to onMapReady.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(
                R.id.routeListMapFragment);
        mapFragment.getMapAsync(this);
    }

    private void showSource(RailApiHelper.DataSource source) {
        // Called from the background task, so the colour change is posted to the UI thread.
        activity.runOnUiThread(new RouteBarColorUpdater(this, source));
    }

    void refreshOnUiThread() {
        // Called at the start of every load attempt from the background thread, so the work is
        // posted to the UI thread.
        getActivity().runOnUiThread(new RouteCountdownStarter(this));
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    private class RouteLoadTask extends AsyncTask<Void, Void, Pair<String, TrainRoute>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before loading. It hides the old result, the empty text and
            // the retry button, and shows both progress views.
            noRecordsText.setVisibility(View.GONE);
            fragmentView.findViewById(R.id.container)
                    .setVisibility(View.GONE);
            showProgress();
            Retry.setVisibility(View.GONE);
        }

        @Override
        protected Pair<String, TrainRoute> doInBackground(Void... params) {
            Pair<String, TrainRoute> result = null;
            if (searchParams != null) {
                // With a positive retry count, attempts run in turn until one yields a route with
                // segments. With zero or less, a single API call is made and its result is
                // returned without that check.
                int number = RetryConfig2.getRetryCount();
                if (number > 0) {
                    // First attempt goes to the API, later attempts to the local source
                    for (int i = 0; i < number; i++) {
                        try {
                            refreshOnUiThread();
                            // For example, with a count of 3 the first attempt calls
                            // fetchTrainRoute, and the second and third call scrapeTrainRoute
                            // while the retrying text is shown.
                            if (i == 0) {
                                showSource(RailApiHelper.DataSource.API);
                                result = RailApiHelper.fetchTrainRoute(searchParams);
                            } else {
                                if (i >= 1) {
                                    ViewUiHelper.showViewOnUiThread(getActivity(), retryingTextView);
                                }
                                showSource(RailApiHelper.DataSource.LOCAL);
                                result = RailApiHelper.scrapeTrainRoute(searchParams, context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (result != null && result.second != null && result.second.getSegments() != null) {
                            return result;
                        }
                    }
                    // Every attempt failed the segments check, so onPostExecute receives null and
                    // offers Retry.
                    return null;
                } else {
                    result = RailApiHelper.fetchTrainRoute(searchParams);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Pair<String, TrainRoute> result) {
            super.onPostExecute(result);
            try {
                // The retry timer is stopped and the progress views hidden before the result is
                // shown, whether or not loading succeeded.
                if (retryTimer != null) {
                    retryTimer.cancel();
                }
                hideProgress();
                retryingTextView.setVisibility(View.GONE);
                // The app mode is set through RailApiHelper on every completion, success or not.
                openPnrHistory();
                // A null result means there is no usable route, so Retry is made visible and the
                // empty text is shown with its default message.
                if (result != null) {
                    showRouteOrError(result.first, result.second);
                } else {
                    Retry.setVisibility(View.VISIBLE);
                    showRouteOrError(null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openPnrHistory() {
        RailApiHelper.setAppMode(activity, ScreenId.PNR_HISTORY);
    }

    final void fetchRoute() {
        noRecordsText.setVisibility(View.GONE);
        fragmentView.findViewById(R.id.container)
                .setVisibility(View.GONE);
        // Without a network only a toast appears; the list and empty text stay hidden and no task
        // starts. With a network but no searchParams, nothing happens either.
        if (!new NetworkChecker(context).isNetworkAvailable()) {
            Toast.makeText(context,
                    getResources().getString(R.string.internet_message),
                    Toast.LENGTH_LONG).show();
        } else {
            if (searchParams != null) {
                // From API 11 the task runs on the thread pool executor; older versions use plain
                // execute.
                if (Build.VERSION.SDK_INT >= 11) {
                    new RouteLoadTask()
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new RouteLoadTask().execute();
                }
            }
        }
    }

    /**
     * A route with segments is bound and drawn. Anything else shows the empty text, whose message
     * is replaced with error only when error has text.
     */
    private void showRouteOrError(String error, TrainRoute route) {
        try {
            hideProgressWheel();
            if (route != null && route.getSegments() != null) {
                try {
                    bindRoute(route);
                    drawRoute();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A binding failure also falls back to the empty text.
                    noRecordsText.setVisibility(View.VISIBLE);
                }
            } else {
                if (!TextUtils.isEmpty(error)) {
                    noRecordsText.setText(error);
                }
                noRecordsText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressWheel() {
        progressWheel.setVisibility(View.GONE);
    }

    /**
     * Stores the route and fills the header, service icons, running days and station list. It then
     * saves the route when routeSet is true and this is not the first bind.
     */
    private void bindRoute(TrainRoute routeObject) {
        this.routeObject = routeObject;
        TextView trainName = (TextView) fragmentView
                .findViewById(R.id.trainNameWithNumber);
        // The header joins the destination and the origin with RailApiHelper.doubleSpace between
        // them; a null origin becomes an empty string.
        trainName.setText(String.format("%s%s%s", routeObject.getDestination(), RailApiHelper.doubleSpace, routeObject.getOrigin() != null ? routeObject.getOrigin() : ""));
        // Each of these fields holding "1" switches its icon to the enabled drawable, and any
        // other value leaves the layout's icon. A null field throws here, and the caller catches
        // and prints it.
        if (routeObject.routeNote.equals("1")) {
            pantryIcon.setImageResource(R.drawable.pantry_enable);
        }
        if (routeObject.pnrNumber.equals("1")) {
            onBoardCateringIcon
                    .setImageResource(R.drawable.boardcateringenabled);
        }
        if (routeObject.className.equals("1")) {
            eCateringIcon.setImageResource(R.drawable.ecateringenabled);
        }
        try {
            LinearLayout sunMonLayout = (LinearLayout) fragmentView.findViewById(R.id.sunmonLayout);
            // Old day views are removed first, so a repeated bind does not add a second row.
            sunMonLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            Resources res = getResources();
            // The pattern splits on single whitespace or plus characters. So "Mon Wed Fri" gives
            // three tokens, and seven day views are drawn as M T W T F S S with Mon, Wed and Fri
            // marked as running.
            String[] runningDays = routeObject.getTravelDate().split("[\\s+]");
            ArrayList<String> runnDays = new ArrayList<>(Arrays.asList(runningDays));
            for (int i = 0; i < DAYS.length; i++) {
                View view = inflater.inflate(R.layout.sun_mon_object, null);
                TextView tv = (TextView) view.findViewById(R.id.days);
                tv.setText(DAYS[i].substring(0, 1));
                if (runnDays.contains(DAYS[i])) {
                    tv.setBackgroundDrawable(res
                            .getDrawable(R.drawable.sun_mon_runs));
                } else {
                    tv.setBackgroundDrawable(res
                            .getDrawable(R.drawable.sun_mon_runs_not));
                }
                sunMonLayout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragmentView.findViewById(R.id.container).setVisibility(
                View.VISIBLE);
        this.stations = routeObject.getSegments();
        this.listView.setAdapter(new RouteListAdapter(context, stations));
        // For example, a route from the arguments is bound once in onCreateView, which only sets
        // initialized; a second bind of the same fragment while routeSet is true also saves it.
        if (initialized && routeSet) {
            saveRoute();
        } else {
            initialized = true;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.route, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.mainList:
                Indian_Railways_IRCTC_Train_PNR_MainActivity
                        .resetToHome(activity);
                break;
            case android.R.id.home:
                Indian_Railways_IRCTC_Train_PNR_MainActivity
                        .goBack(activity);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Writes the current route through DatabaseHelper and reports the outcome as a toast. An
     * exception caused by RouteSaveException shows its own message, and any other error shows the
     * generic failure text. With no route, nothing happens.
     */
    final void saveRoute() {
        if (routeObject != null) {
            try {
                boolean result = DatabaseHelper.saveRouteSchedule(routeObject);
                if (result) {
                    Toast.makeText(
                            context,
                            getResources().getString(R.string.route_save),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(
                            context,
                            getResources().getString(R.string.route_cant_save),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (e.getCause() instanceof RouteSaveException) {
                    Toast.makeText(context, e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(
                            context,
                            getResources().getString(R.string.route_cant_save),
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Plots each station that has coordinates as a marker and as a point on one red line, then
     * adds the line to the map. Stations without coordinates are skipped but still advance the
     * index.
     */
    private void drawRoute() {
        try {
            if (stations != null && stations.size() > 0) {
                PolylineOptions rectLine = new PolylineOptions().width(3.0F).color(Color.RED);
                int i = 0;
                boolean zoomed = false;
                int size = stations.size();
                for (TrainSchedule s : stations) {
                    try {
                        // Fill in missing coordinates from the station database
                        if (s.getPnr() == null || s.getDestinationName() == null) {
                            String[] coordinate = RailwayDatabase.getStationCoordinates(s.getBoardingName());
                            if (coordinate != null) {
                                s.setPnr(coordinate[0]);
                                s.setDestinationName(coordinate[1]);
                            }
                        }
                        if (s.getPnr() != null && s.getDestinationName() != null) {
                            // A value that is not a number throws here, and the catch below skips
                            // just this station.
                            double lat = Double.parseDouble(s.getPnr());
                            double lng = Double.parseDouble(s.getDestinationName());
                            LatLng sGoc = new LatLng(lat, lng);
                            rectLine.add(sGoc);
                            // Index 0 gets the green flag and the last index gets the red flag,
                            // but only if those stations have coordinates; the rest get default
                            // markers.
                            if (i == 0) {
                                googleMap.addMarker(new MarkerOptions().position(sGoc)
                                        .title(s.getTrainNumber())
                                        .snippet("Arrival : " + s.getDepartureTime() + "  Departure : "
                                                + s.getArrivalTime() + " Halt : " + s.getDuration()
                                                + " Dist :" + s.getArrivalDate())
                                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.greenflag_icon)));
                            } else if (i == size - 1) {
                                googleMap.addMarker(new MarkerOptions().position(sGoc)
                                        .title(s.getTrainNumber())
                                        .snippet("Arrival : " + s.getDepartureTime() + "  Departure : "
                                                + s.getArrivalTime() + " Halt : " + s.getDuration()
                                                + " Dist :" + s.getArrivalDate())
                                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.red_flag_icon)));
                            } else {
                                googleMap.addMarker(new MarkerOptions().position(sGoc)
                                        .title(s.getTrainNumber())
                                        .snippet("Arrival : " + s.getDepartureTime() + "  Departure : "
                                                + s.getArrivalTime() + " Halt : " + s.getDuration()
                                                + " Dist :" + s.getArrivalDate()));
                            }
                            // Zoom once, on the middle station when there are more than two
                            if (size > 2) {
                                // With five stations the camera zooms on index 2, and only if that
                                // station has coordinates. With one or two stations it zooms on
                                // the first one that has them.
                                if (i == (size / 2) && !zoomed) {
                                    googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(sGoc, 4.4f), 2000, null);
                                    zoomed = true;
                                }
                            } else {
                                if (!zoomed) {
                                    googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(sGoc, 4.4f), 2000, null);
                                    zoomed = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ++i;
                }
                // The line is added once after the loop, joining the points in station order.
                googleMap.addPolyline(rectLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // A route from the arguments shows the refresh view and hides the save view; a fetched
        // route shows the save view instead.
        if (routeSet) {
            refreshPage.setVisibility(View.VISIBLE);
            saveRoutePage.setVisibility(View.GONE);
        } else {
            refreshPage.setVisibility(View.GONE);
            saveRoutePage.setVisibility(View.VISIBLE);
        }
    }
}
