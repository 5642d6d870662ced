package com.solvoza.notificationlist.alarm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.fragments.FragmentSetProtocol;
import com.solvoza.notificationlist.interfaces.AlarmProtocol;

/**
 * The station alarm screen: shows AlarmFragment, hands it the protocol (call setAlarmProtocol
 * before the view is created) and confirms each saved alarm.
 */
public class AlarmStationFragment extends FragmentSetProtocol implements AlarmFragment.AlarmAddListener {

    AlarmFragment alarmFragment = new AlarmFragment();

    public AlarmStationFragment() {
        alarmFragment.setOnAlarmAddListener(this);
    }

    @Override
    public void setAlarmProtocol(AlarmProtocol protocol) {
        alarmFragment.setAlarmProtocol(protocol);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        frameLayout.setId(R.id.alarm_station_container);
        if (getChildFragmentManager().findFragmentById(R.id.alarm_station_container) == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.alarm_station_container, alarmFragment).commit();
        }
        return frameLayout;
    }

    @Override
    public void onAlarmAdded(String stationName, int distance) {
        Toast.makeText(getContext(), stationName + " - " + distance + " " + getString(R.string.al_km), Toast.LENGTH_SHORT).show();
    }
}
