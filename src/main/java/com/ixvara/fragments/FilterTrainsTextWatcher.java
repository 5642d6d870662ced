package com.ixvara.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the filter screen changed when the number or name search is edited.
 */
class FilterTrainsTextWatcher implements TextWatcher {
    final FilterTrainsFragment fragment;

    FilterTrainsTextWatcher(FilterTrainsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.hasChanges = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
