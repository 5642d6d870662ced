/*
 * Lists city cab options in a RecyclerView. Its adapter receives a MetroCabItemClickListener bound
 * to this fragment. onCreateView inflates and wires the view only once and keeps rootView for
 * later calls. openCabService, given a cab type, either asks for fine location permission or
 * builds a CabServicePagerFragment. That fragment gets a new AlarmStationLookup, has the cab type
 * in its arguments, and is shown through the main activity.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.adapter.MetroCabAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.solvoza.notificationlist.fragments.CabServicePagerFragment;
import com.solvoza.notificationlist.fragments.FragmentSetProtocol;

public class MetroCabFragement extends Fragment {
    View rootView;
    Context context;
    /**
     * activity is static, so every instance shares it and it holds whichever activity attached
     * most recently.
     */
    static AppCompatActivity activity;
    /**
     * One bundle is created per inflated view and reused. Each openCabService call writes cabType
     * into this same bundle before handing it to a new fragment.
     */
    Bundle cabArgs;
    MetroCabAdapter adapter;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (AppCompatActivity) context;
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because rootView is kept, a later call returns the existing view. Injection, toolbar
        // setup and the adapter happen only the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_metro_cab, container, false);
            ButterKnife.inject(this, rootView);
            cabArgs = new Bundle();
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setTitle(R.string.gocity);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            setupAdapter();
        }
        return rootView;
    }

    public void setupAdapter() {
        adapter = new MetroCabAdapter(context, new MetroCabItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Without permission, the request (code 1) is made only when
     * shouldShowRequestPermissionRationale returns false. In that branch no cab type is stored and
     * no fragment is opened.
     */
    void openCabService(String cabType) {
        //check permission
        int permissionCheckLoc = ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION");
        if (permissionCheckLoc != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
            }
        } else {
            cabArgs.putString("cabType", cabType);
            CabServicePagerFragment cabServicePagerFragment = new CabServicePagerFragment();
            // The lookup is attached before the arguments are set, and then the fragment is shown
            // through showFragment with true.
            attachAlarmProtocol(cabServicePagerFragment);
            cabServicePagerFragment.setArguments(cabArgs);
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, cabServicePagerFragment, true);
        }

    }

    /**
     * Static, so any FragmentSetProtocol can be given a lookup. Each call creates a new
     * AlarmStationLookup.
     */
    public static void attachAlarmProtocol(FragmentSetProtocol fragment) {
        AlarmStationLookup pickupStationLookup = new AlarmStationLookup();
        fragment.setAlarmProtocol(pickupStationLookup);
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
