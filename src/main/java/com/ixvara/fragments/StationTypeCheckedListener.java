/*
 * Switches the search form between two panels when the radio selection changes. The stationName
 * button shows scrollView1 and hides scrollView2, and any other button does the reverse; the
 * keyboard is hidden first, so it does not linger over the swapped panel.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.RadioGroup;

import com.ixvara.indianrailways.R;

class StationTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final FindTrainChildFragment fragment;

    StationTypeCheckedListener(FindTrainChildFragment paramFindTrainChildFragment)
    {
        fragment = paramFindTrainChildFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
    {
        fragment.hideKeyboard();
        if (checkedId == R.id.stationName) {
            fragment.scrollView1.setVisibility(View.VISIBLE);
            fragment.scrollView2.setVisibility(View.GONE);
        }else {
            fragment.scrollView1.setVisibility(View.GONE);
            fragment.scrollView2.setVisibility(View.VISIBLE);
        }
    }
}
