/*
 * Handles a tapped train suggestion: the row tag indexes trainNames, the chosen TrainFullName is
 * written to the AutoCompleteTextView, and then the drop-down is dismissed and the soft keyboard
 * hidden for that view's window.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixvara.models.TrainNames;

class TrainSuggestionClickListener implements View.OnClickListener {
    final TrainSuggestionAdapter adapter;

    TrainSuggestionClickListener(TrainSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TrainNames trainMap = this.adapter.trainNames.get((int) v.getTag());
        this.adapter.autoCompleteTextView.setText(trainMap.TrainFullName);
        // This step is wrapped so that a failure here is printed without undoing the text already
        // set.
        try {
            this.adapter.autoCompleteTextView.dismissDropDown();
            InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.adapter.autoCompleteTextView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
