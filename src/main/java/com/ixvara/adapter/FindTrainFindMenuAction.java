/*
 * Menu action that opens the shared FindTrain screen in its plain train-search mode.
 */
package com.ixvara.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.fragments.FindTrain;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.retry.FragmentSwitcher;

class FindTrainFindMenuAction extends FragmentSwitcher {
    final MainListAdapter adapter;

    FindTrainFindMenuAction(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showFragment(AppCompatActivity activity, Fragment fragment) {
        Bundle bundle = new Bundle();
        // FIND_TRAIN under "history_list_enum" selects this behaviour. The sibling actions reuse
        // the same key and fragment with FARE_ENQUIRY or SEAT_AVAILABILITY, and each tap builds a
        // new fragment.
        bundle.putSerializable("history_list_enum", FindTrain.FindTrainMode.FIND_TRAIN);
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, FindTrain.newInstance(bundle), true);
        return;
    }
}
