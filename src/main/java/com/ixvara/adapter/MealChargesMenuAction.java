/*
 * Menu action that opens the meal-charges web screen when the device is online or no meal images
 * are missing. Otherwise it shows the no-internet toast.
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
import com.ixvara.other.NetworkChecker;
import com.ixvara.retry.FragmentSwitcher;

class MealChargesMenuAction extends FragmentSwitcher {
    final MainListAdapter adapter;

    MealChargesMenuAction(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showFragment(AppCompatActivity activity, Fragment fragment) {
        // Either condition is enough. Offline with all meal images present still opens the screen,
        // while offline with images missing falls through to the toast. A new NetworkChecker is
        // built on each tap.
        if ((new NetworkChecker(this.adapter.context).isConnected()) || (!this.adapter.hasMissingMealImages())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("webUrls", RailApiHelper.WebUrlType.MEAL_CHARGES);
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, MealCharges.newInstance(bundle), true);
            // The app mode is set to MEAL_CHARGES only after the fragment has been handed to the
            // activity.
            RailApiHelper.setAppMode(activity, ScreenId.MEAL_CHARGES);
        } else {
            Toast.makeText(this.adapter.context, this.adapter.context.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }

        return;
    }
}
