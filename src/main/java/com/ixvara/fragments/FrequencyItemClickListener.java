/*
 * Maps a tapped row of an alarm frequency list to an interval and schedules the alarm in
 * AlarmFragment. Positions 0 to 10 stand for 5, 15 and 30 minutes; then 1, 5 and 12 hours; then 1,
 * 7, 15, 30 and 60 days.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.AdapterView;

class FrequencyItemClickListener implements AdapterView.OnItemClickListener 
{
final AlarmFragment owner;
FrequencyItemClickListener(AlarmFragment alarmFragment) {
    owner = alarmFragment;
}

@Override
public void onItemClick(AdapterView<?> parent, View view,
        int position, long id) {
    // The positions must match the list's row order; tapping the fourth row (position 3) schedules
    // one hour. A position above 10 schedules nothing.
    if(position == 0)
    {
        owner.scheduleAlarm(5, AlarmFragment.AlarmTimeUnit.MINUTES);
    }
    else if(position == 1)
    {
        owner.scheduleAlarm(15, AlarmFragment.AlarmTimeUnit.MINUTES);
    }
    else if(position == 2)
    {
        owner.scheduleAlarm(30, AlarmFragment.AlarmTimeUnit.MINUTES);
    }
    else if(position == 3)
    {
        owner.scheduleAlarm(1, AlarmFragment.AlarmTimeUnit.HOURS);
    }
    else if(position == 4)
    {
        owner.scheduleAlarm(5, AlarmFragment.AlarmTimeUnit.HOURS);
    }
    else if(position == 5)
    {
        owner.scheduleAlarm(12, AlarmFragment.AlarmTimeUnit.HOURS);
    }
    else if(position == 6)
    {
        // Day intervals start at position 6.
        owner.scheduleAlarm(1, AlarmFragment.AlarmTimeUnit.DAYS);
    }
    else if(position == 7)
    {
        owner.scheduleAlarm(7, AlarmFragment.AlarmTimeUnit.DAYS);
    }
    else if(position == 8)
    {
        owner.scheduleAlarm(15, AlarmFragment.AlarmTimeUnit.DAYS);
    }
    else if(position == 9)
    {
        owner.scheduleAlarm(30, AlarmFragment.AlarmTimeUnit.DAYS);
    }
    else if(position == 10)
    {
        owner.scheduleAlarm(60, AlarmFragment.AlarmTimeUnit.DAYS);
    }
}

}
