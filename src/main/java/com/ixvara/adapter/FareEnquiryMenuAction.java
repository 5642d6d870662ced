/*
 * Menu action that opens the shared FindTrain screen in fare-enquiry mode.
 */
package com.ixvara.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.fragments.FindTrain;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.retry.FragmentSwitcher;

class FareEnquiryMenuAction extends FragmentSwitcher {
    final MainListAdapter adapter;

    FareEnquiryMenuAction(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showFragment(AppCompatActivity activity, Fragment fragment) {
        Bundle bundle = new Bundle();
        // FindTrain serves several menu entries. The FindTrainMode stored under
        // "history_list_enum" tells this one apart: FARE_ENQUIRY here, against FIND_TRAIN or
        // SEAT_AVAILABILITY in the sibling actions.
        bundle.putSerializable("history_list_enum", FindTrain.FindTrainMode.FARE_ENQUIRY);
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, FindTrain.newInstance(bundle), true);
        return;
    }
}
