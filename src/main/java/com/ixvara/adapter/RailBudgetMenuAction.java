/*
 * Menu action that reuses the MealCharges web screen for the rail budget page. It opens the page
 * when online or when cached API settings exist, and otherwise shows the no-internet toast.
 */
package com.ixvara.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ixvara.fragments.MealCharges;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.ApiSettingsData;
import com.ixvara.other.NetworkChecker;
import com.ixvara.retry.FragmentSwitcher;

class RailBudgetMenuAction extends FragmentSwitcher {
    final MainListAdapter adapter;

    RailBudgetMenuAction(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showFragment(AppCompatActivity activity, Fragment fragment) {
        ApiSettingsData last = ApiSettingsData.getLast();
        // Offline, the screen still opens if ApiSettingsData.getLast() returns a record whose Data
        // is non-null. A null record or null Data leads to the toast. The null check on last comes
        // first, so Data is never read from null.
        if ((new NetworkChecker(this.adapter.context).isConnected()) || ((last != null) && (last.Data != null))) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("webUrls", RailApiHelper.WebUrlType.RAIL_BUDGET);
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, MealCharges.newInstance(bundle), true);
            // The mode is set to RAIL_BUDGET after showing, and the web URL type in the bundle
            // selects the budget page.
            RailApiHelper.setAppMode(activity, ScreenId.RAIL_BUDGET);
        } else {
            Toast.makeText(this.adapter.context, this.adapter.context.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }

        return;
    }
}
