/*
 * Handles the choice of a suggested station: it finds the station by the row's tag, writes its
 * name-and-code text into the AutoCompleteTextView, then closes the drop-down and hides the soft
 * keyboard.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixvara.models.RailwayStations;

class StationSuggestionClickListener implements View.OnClickListener {
    final StationSuggestionAdapter2 adapter;

    StationSuggestionClickListener(StationSuggestionAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        RailwayStations station = this.adapter.stations.get((int) v.getTag());
        this.adapter.autoCompleteTextView.setText(station.StationNameAndCode);
        // Closing the drop-down and keyboard is best effort; a failure is printed, and the text
        // already set stays.
        try {
            this.adapter.autoCompleteTextView.dismissDropDown();
            InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.adapter.autoCompleteTextView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
