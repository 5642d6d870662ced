/*
 * Inflates a list layout and sets this layout's toolbar as the activity's action bar, with an up
 * arrow and the route title. It fills the list through an adapter given the whole search result
 * and the tapped index. The up arrow returns through the main activity's goBack.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixvara.adapter.StationRouteDetailAdapter;
import com.ixvara.gson_models.ApiSearchMetroRoute;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;

/**
 * Shows the stops of the route the user tapped in MetroRouteFragement: the search result comes in
 * "stationname", the tapped route's index in "position" and the title in "routeName".
 */
public class StationRouteDetail extends Fragment {
    /**
     * Both fields are set in onAttach, before onCreateView reads them.
     */
    Context context;
    AppCompatActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        activity = (AppCompatActivity) context;
    }

    public static Fragment newInstance(Bundle args) {
        StationRouteDetail fragment = new StationRouteDetail();
        // onCreateView reads getArguments without a null check, so callers must pass a non-null
        // bundle.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.metro_train_route_layout, container, false);
        // Needed for this fragment to receive onOptionsItemSelected for the up arrow.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        ApiSearchMetroRoute routeResult = (ApiSearchMetroRoute) args.getSerializable("stationname");
        // A missing "position" key yields 0, the first route.
        int position = args.getInt("position");

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // used below.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(args.getString("routeName"));

        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(new StationRouteDetailAdapter(context, routeResult, position));
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
