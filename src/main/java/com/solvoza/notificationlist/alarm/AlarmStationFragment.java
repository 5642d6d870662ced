/*
 * Hosts a child AlarmFragment for entering alarms above a list read from Alarm.getAll. The
 * long-press handler and the onAlarmAdded callback both refresh the list through showAlarms, which
 * also switches the empty-state text. The alarms field holds the rows in adapter order, which lets
 * the click handlers map a position back to an Alarm. The protocol is never stored here and goes
 * straight to the child.
 */
package com.solvoza.notificationlist.alarm;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.fragments.FragmentSetProtocol;
import com.solvoza.notificationlist.interfaces.AlarmProtocol;
import com.solvoza.notificationlist.models.Alarm;
import com.solvoza.notificationlist.utils.ReflectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The station alarm screen: AlarmFragment's form (call setAlarmProtocol before the view is
 * created) above the saved alarms, newest first. A tap on an alarm puts it in the form for editing,
 * a long press removes it and its geofence.
 */
public class AlarmStationFragment extends FragmentSetProtocol implements AlarmFragment.AlarmAddListener {

    /**
     * One child per instance; onCreateView reuses it instead of creating a new one each time the
     * view is built.
     */
    AlarmFragment alarmFragment = new AlarmFragment();
    List<Alarm> alarms;
    ListView listView;
    View noRecords;

    public AlarmStationFragment() {
        alarmFragment.setOnAlarmAddListener(this);
    }

    @Override
    public void setAlarmProtocol(AlarmProtocol protocol) {
        // Only the child keeps the protocol, so a protocol set before the child is attached still
        // reaches it.
        alarmFragment.setAlarmProtocol(protocol);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alarm_station_fragment, container, false);
        // Only an AppCompatActivity can host the support toolbar. Other hosts get no toolbar and
        // no options menu, so the Up handling in onOptionsItemSelected does not run for them.
        if (getActivity() instanceof AppCompatActivity) {
            setHasOptionsMenu(true);
            ((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) view.findViewById(R.id.toolbar));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.alarm);
        }
        // The replace is committed only when the container does not already hold this child, so
        // rebuilding the view does not replace the same fragment a second time.
        if (getChildFragmentManager().findFragmentById(R.id.alarm_station_container) != alarmFragment) {
            getChildFragmentManager().beginTransaction().replace(R.id.alarm_station_container, alarmFragment).commit();
        }
        noRecords = view.findViewById(R.id.no_records_text);
        listView = (ListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The position indexes alarms directly because showAlarms builds the rows in the
                // same order as the list it stores.
                alarmFragment.editAlarm(alarms.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
                final Alarm alarm = alarms.get(position);
                // Removal runs only when OK is pressed; dismissing the dialog leaves the alarm in
                // place.
                ConstantCall.showAlert(getContext(), getString(R.string.remove_station_alarm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The geofence is removed using the alarm's station, distance and id
                        // before delete drops the stored row. Then noEditAlarm clears any edit
                        // state in the form, and the list is reloaded.
                        alarmFragment.removeAlarm(alarm.stationAlarm, alarm.stationDistance, alarm.getId().intValue());
                        alarm.delete();
                        alarmFragment.noEditAlarm();
                        showAlarms();
                    }
                });
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        showAlarms();
        return view;
    }

    void showAlarms() {
        // The list is reloaded from storage each time, so it shows every add and delete made since
        // the last load.
        alarms = Alarm.getAll();
        List<String> rows = new ArrayList<>();
        for (Alarm alarm : alarms) {
            // For example, station Pune at distance 5 gives "Pune - 5 <al_km> (<stationDate>)".
            rows.add(alarm.stationAlarm + " - " + alarm.stationDistance + " " + getString(R.string.al_km) + " (" + alarm.stationDate + ")");
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.alarm_list_layout, rows));
        // An empty table shows the no-records text in place of the list.
        noRecords.setVisibility(alarms.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAlarmAdded(String stationName, int distance) {
        Toast.makeText(getContext(), stationName + " - " + distance + " " + getString(R.string.al_km), Toast.LENGTH_SHORT).show();
        showAlarms();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes to ReflectionUtil.invokeGoBack on the host activity, not to the fragment
            // back stack.
            ReflectionUtil.invokeGoBack(getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
