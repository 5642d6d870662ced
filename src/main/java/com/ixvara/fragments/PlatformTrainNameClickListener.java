/*
 * Handles a tap on a train name suggestion. It fills the text field with the full name and closes
 * both the dropdown and the keyboard. It then stores the train number and name as the locator's
 * trainInfo and loads the schedules for that number.
 */
package com.ixvara.fragments;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixvara.json.RailApiHelper;
import com.ixvara.models.TrainNames;

import java.util.ArrayList;
import java.util.List;

class PlatformTrainNameClickListener implements View.OnClickListener {
    final PlatformLocator.TrainNameAdapter suggestionAdapter;

    PlatformTrainNameClickListener(PlatformLocator.TrainNameAdapter seatCodeAdapter) {
        this.suggestionAdapter = seatCodeAdapter;
    }

    @Override
    public void onClick(View view) {
        // Each row's tag must hold its index into filteredTrains as an Integer, set when the row
        // is bound; a missing tag throws before anything is changed.
        TrainNames item = this.suggestionAdapter.filteredTrains.get(((Integer) view.getTag()).intValue());
        this.suggestionAdapter.inputView.setText(item.TrainFullName);
        try {
            this.suggestionAdapter.inputView.dismissDropDown();
            ((InputMethodManager) this.suggestionAdapter.context.getSystemService("input_method")).hideSoftInputFromWindow(this.suggestionAdapter.inputView.getWindowToken(), 0);
            String trainNumber = RailApiHelper.getFirstWord(item.TrainFullName.toString());
            // The order of trainInfo matters: index 0 holds the train number and index 1 the short
            // train name.
            List<String> trainInfo = new ArrayList<>();
            trainInfo.add(trainNumber);
            trainInfo.add(item.TrainName);
            this.suggestionAdapter.locator.trainInfo = trainInfo;
            this.suggestionAdapter.locator.loadSchedules(trainNumber);
        } catch (Exception e) {
            // A failure after the text is set is only logged, so the field can show the name while
            // no schedules are loaded.
            e.printStackTrace();
        }
    }
}
