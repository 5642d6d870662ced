/*
 * Menu action that shows the cancelled-trains screen set to rescheduled trains, passing that mode
 * to CancelledTrainsBase through an argument bundle.
 */
package com.ixvara.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.fragments.CancelledTrainsBase;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.retry.FragmentSwitcher;

class CancelledTrainsMenuAction extends FragmentSwitcher {
    final MainListAdapter adapter;

    CancelledTrainsMenuAction(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showFragment(AppCompatActivity activity, Fragment fragment) {
        Bundle bundle = new Bundle();
        // The enum is stored as a Serializable under "cancelOrRescheduled". RESCHEDULED_TRAINS is
        // the value that picks this list for the new fragment.
        bundle.putSerializable("cancelOrRescheduled", CancelledTrainsBase.CancelledTrainsType.RESCHEDULED_TRAINS);
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, CancelledTrainsBase.newInstance(bundle), true);
        return;
    }
}
