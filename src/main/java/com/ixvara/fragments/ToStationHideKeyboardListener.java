/*
 * Closes the soft keyboard when an item is picked in the suggestions of FindTrainChildFragment's
 * edTO_NAME field. It neither records the choice nor closes the dropdown itself.
 */
package com.ixvara.fragments;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class ToStationHideKeyboardListener implements AdapterView.OnItemClickListener {

    final FindTrainChildFragment fragment;

    ToStationHideKeyboardListener(FindTrainChildFragment paramFindTrainChildFragment)
    {
        fragment = paramFindTrainChildFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        ((InputMethodManager) fragment.context.getSystemService("input_method")).hideSoftInputFromWindow(fragment.edTO_NAME.getWindowToken(), 0);
    }
}
