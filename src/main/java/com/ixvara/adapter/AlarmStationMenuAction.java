/*
 * Menu action that opens the station alarm screen only when fine location access is granted, and
 * otherwise starts the runtime permission request. When the caller is the main grid fragment, that
 * fragment receives the new alarm fragment through registerAlarmProtocol before the screen is
 * shown.
 */
package com.ixvara.adapter;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.fragments.MainListGridViewFragment;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.retry.FragmentSwitcher;
import com.solvoza.notificationlist.alarm.AlarmStationFragment;

class AlarmStationMenuAction extends FragmentSwitcher {
    final MainListAdapter adapter;

    AlarmStationMenuAction(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showFragment(AppCompatActivity activity, Fragment fragment) {
        // Only a granted permission opens the alarm screen. Otherwise this tap only asks for it,
        // so the user must tap again.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // Both branches issue the same request with request code 1, so the activity's
            // permission result handler sees that code in either case.
            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[] { "android.permission.ACCESS_FINE_LOCATION" }, 1);
            } else {
                android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[] { "android.permission.ACCESS_FINE_LOCATION" }, 1);
            }
        } else {
            AlarmStationFragment alarmFragment = new AlarmStationFragment();
            // Only a MainListGridViewFragment gets the alarm fragment registered; any other
            // fragment, or null, skips this step and the alarm screen is still shown.
            if ((fragment instanceof MainListGridViewFragment)) {
                ((MainListGridViewFragment) fragment).registerAlarmProtocol(alarmFragment);
            }

            // Registration has already happened at this point.
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, alarmFragment, true);
        }

        return;
    }
}
