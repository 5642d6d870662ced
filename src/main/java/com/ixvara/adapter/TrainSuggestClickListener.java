/*
 * Applies a chosen profile suggestion: the tag gives its index in profiles, the email goes into
 * the AutoCompleteTextView, the name is shown in selectedView if that view exists, and then the
 * drop-down and keyboard are closed.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixvara.model.ProfileData;

class TrainSuggestClickListener implements View.OnClickListener {
    final TrainSuggestAdapter adapter;

    TrainSuggestClickListener(TrainSuggestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ProfileData profileData = this.adapter.profiles.get((int) v.getTag());
        this.adapter.autoCompleteTextView.setText(profileData.getEmail());
        // When present, selectedView is made visible here; the filter hides it again when a search
        // finds nothing.
        if (this.adapter.selectedView != null) {
            this.adapter.selectedView.setVisibility(View.VISIBLE);
            this.adapter.selectedView.setText(profileData.getName());
        }
        // Failures while closing the drop-down or keyboard are printed, and the selection above
        // stays applied.
        try {
            this.adapter.autoCompleteTextView.dismissDropDown();
            InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.adapter.autoCompleteTextView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
