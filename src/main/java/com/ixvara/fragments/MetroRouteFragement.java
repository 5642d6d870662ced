/*
 * Shows the stops of a searched metro route in a ListView. The route arrives as a serialized
 * ApiSearchMetroRoute under "apiSearchMetroRoute" in the arguments, and its first and last stops
 * form the toolbar title. The view is built once and kept in rootView. setupRouteList gives the
 * adapter the result, the title and a click listener bound to this fragment.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.adapter.MetroTrainRouteAdapter;
import com.ixvara.gson_models.ApiSearchMetroRoute;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;

public class MetroRouteFragement extends Fragment {
    Context context;
    Bundle args;
    View rootView;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    AppCompatActivity activity;
    ApiSearchMetroRoute routeResult;
    MetroTrainRouteAdapter adapter;
    String routeName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (AppCompatActivity) context;
    }

    public static Fragment newInstance(Bundle args) {
        MetroRouteFragement fragment = new MetroRouteFragement();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.metro_train_route_layout, container, false);
            ButterKnife.inject(this, rootView);
            setHasOptionsMenu(true);

            // Arguments are required here. A fragment created without them, or without a route
            // result, throws on the lines below.
            args = getArguments();
            routeResult = (ApiSearchMetroRoute) args.getSerializable("apiSearchMetroRoute");
            routeName = args.getString("routename");
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Only the first Data entry is used, and its Route must hold at least one stop. With
            // stops A, B and C, s is 3 and the title becomes "A" + TO_SEPARATOR + "C". routeName
            // is replaced by this title before setupRouteList reads it.
            int s = routeResult.Data.get(0).Route.size();
            routeName = routeResult.Data.get(0).Route.get(0).StopName + FindMetroTrainChildFragment.TO_SEPARATOR + routeResult.Data.get(0).Route.get(s - 1).StopName;
            activity.getSupportActionBar().setTitle(routeName);
            setupRouteList();
        }
        return rootView;
    }

    public void setupRouteList() {
        adapter = new MetroTrainRouteAdapter(context, routeResult, routeName, new MetroRouteItemClickListener(this));
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();

        if (id == android.R.id.home) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
        } else if (id == R.id.mainList) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(activity);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}
