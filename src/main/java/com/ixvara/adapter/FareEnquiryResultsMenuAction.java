/*
 * Menu action that starts Train_Rail_Fare_Enquiry_ResultsActivity as a separate activity instead
 * of swapping a fragment. It tells that activity which screen to show through a nested bundle.
 */
package com.ixvara.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.indianrailways.Train_Rail_Fare_Enquiry_ResultsActivity;
import com.ixvara.retry.FragmentSwitcher;

class FareEnquiryResultsMenuAction extends FragmentSwitcher {
    final MainListAdapter adapter;

    FareEnquiryResultsMenuAction(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showFragment(AppCompatActivity activity, Fragment fragment) {
        Bundle bundle = new Bundle();
        // The screen kind travels as the enum's ordinal. Reordering the FragmentKind constants
        // therefore changes which screen this opens.
        bundle.putInt("fragmentsNames", Train_Rail_Fare_Enquiry_ResultsActivity.FragmentKind.WidgetInfo.ordinal());
        // The intent is built from the adapter's context but is started from the given activity.
        Intent intent = new Intent(this.adapter.context, Train_Rail_Fare_Enquiry_ResultsActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
        return;
    }
}
