/*
 * Reads its mode from the arguments in onAttach. onCreateView then either fetches cabs at once for
 * the last known location or waits for a station pick from the suggestion box. getCabs builds the
 * request URL, shows the progress bar and fills the RecyclerView from the parsed array, giving
 * each operator heading an icon. Every failure path (no connection, no location, unknown station,
 * empty result, request error) ends in showMessage. The protocol must be set before the view is
 * created, because the suggestion adapter captures it then.
 */
package com.solvoza.notificationlist.fragments;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ProgressBar;

import com.solvoza.notificationlist.Apis.Api;
import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.adapter.CabServicesAdapter;
import com.solvoza.notificationlist.alarm.StationSuggestionAdapter;
import com.solvoza.notificationlist.cabsServices.Cabs;
import com.solvoza.notificationlist.dto.StationForAlarm;
import com.solvoza.notificationlist.interfaces.AlarmProtocol;
import com.solvoza.notificationlist.okhttp.OkHttpAsyncGsonRequest;
import com.solvoza.notificationlist.utils.CheckConnection;
import com.solvoza.notificationlist.utils.ClearableAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One tab of CabServicePagerFragment: the cabs near the device's last known location (BY_LOCATION,
 * for the operator in "cabType") or near a station chosen from the suggestions (BY_STATION). The
 * list comes from the cab service at Api.CLOUD_URL + "cabs": operator headings, each followed by
 * its cabs.
 */
public class CabServices extends FragmentSetProtocol {

    /**
     * The arguments carry the ordinal under CAB_FRAGMENT, so reordering these constants changes
     * which mode each tab gets.
     */
    public enum CABSERVICE {BY_LOCATION, BY_STATION}

    AlarmProtocol protocol;
    Context context;
    /**
     * The default when no arguments are given.
     */
    CABSERVICE cabService = CABSERVICE.BY_LOCATION;
    String cabType;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    ClearableAutoCompleteTextView stationSearch;

    public static CabServices newInstance(Bundle bundle) {
        CabServices fragment = new CabServices();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setAlarmProtocol(AlarmProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key reads as 0, which is BY_LOCATION. The int is used directly as an index
            // into values().
            cabService = CABSERVICE.values()[bundle.getInt(CabServicePagerFragment.CAB_FRAGMENT, 0)];
            // This may stay null, in which case getCabs leaves out the type filter.
            cabType = bundle.getString("cabType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cab_services, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        stationSearch = (ClearableAutoCompleteTextView) view.findViewById(R.id.stationSearch);
        if (cabService == CABSERVICE.BY_STATION) {
            stationSearch.setVisibility(View.VISIBLE);
            // The adapter starts with a null cursor and queries the protocol in the background as
            // the user types.
            stationSearch.setAdapter(new StationSuggestionAdapter(context, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER, protocol));
            stationSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen text, which the box took from the adapter's convertToString, is
                    // looked up again through the protocol to get coordinates. Having no protocol
                    // counts as having no station.
                    StationForAlarm station = protocol != null ? protocol.getStation(stationSearch.getText() + "") : null;
                    if (station != null) {
                        getCabs(station.latitude, station.longitude);
                    } else {
                        showMessage(getString(R.string.al_enter_valid_station));
                    }
                }
            });
        } else {
            stationSearch.setVisibility(View.GONE);
            // The fetch happens once each time the view is built.
            Location location = getLastLocation();
            if (location != null) {
                getCabs(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
            } else {
                showMessage(getString(R.string.location_not_found));
            }
        }
        return view;
    }

    private Location getLastLocation() {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // GPS is preferred, and the network fix is used only when GPS has none. Both can be
            // null. A SecurityException when location permission is missing is caught below and
            // gives null.
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    void getCabs(String latitude, String longitude) {
        // The connection is checked before the progress bar is shown, so being offline shows a
        // message rather than a spinner.
        if (!new CheckConnection(context).isConnectedToInternet()) {
            showMessage(getString(R.string.internet_message));
            return;
        }
        // For example, lat 18.5, lng 73.8 and cabType "uber" give CLOUD_URL +
        // "cabs?lat=18.5&lng=73.8&type=uber". Without a cabType the &type part is left off.
        String url = Api.CLOUD_URL + "cabs?lat=" + latitude + "&lng=" + longitude + (cabType != null ? "&type=" + cabType : "");
        progressBar.setVisibility(View.VISIBLE);
        new OkHttpAsyncGsonRequest<>(url, new OkHttpAsyncGsonRequest.SetCallbacks<Cabs[]>() {
            @Override
            public void onSuccess(Cabs[] cabs) {
                progressBar.setVisibility(View.GONE);
                // An empty array gets a message row instead of an empty list.
                if (cabs.length == 0) {
                    showMessage(getString(R.string.no_cabs_found));
                    return;
                }
                for (Cabs cab : cabs) {
                    // Only heading rows have cabServiceHeader. The match is case-insensitive, and
                    // any operator other than OLA or Uber gets the generic taxi icon.
                    if (cab.cabServiceHeader != null) {
                        cab.cabHeaderIcon = cab.cabServiceHeader.equalsIgnoreCase("OLA") ? R.drawable.ola
                                : cab.cabServiceHeader.equalsIgnoreCase("Uber") ? R.drawable.uber : R.drawable.texi;
                    }
                }
                recyclerView.setAdapter(new CabServicesAdapter(null, new ArrayList<>(Arrays.asList(cabs))));
            }

            @Override
            public void onError() {
                progressBar.setVisibility(View.GONE);
                showMessage(getString(R.string.technical_difficulty));
            }
        }, null, Cabs[].class);
    }

    /**
     * Lists a single row carrying the message in place of cabs.
     */
    void showMessage(String message) {
        Cabs cabs = new Cabs();
        cabs.message = message;
        List<Cabs> list = new ArrayList<>();
        list.add(cabs);
        // Setting a new adapter replaces whatever list was shown, so an earlier cab list
        // disappears.
        recyclerView.setAdapter(new CabServicesAdapter(null, list));
    }
}
