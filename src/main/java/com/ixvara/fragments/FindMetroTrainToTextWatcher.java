/*
 * Runs a station search on every change that leaves text in the field, tagging the request
 * "edTO_NAME" for the destination field; clearing the field, for example by deleting its last
 * character, starts no search.
 */
package com.ixvara.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Looks up metro station suggestions for the text typed in the destination station field.
 */
class FindMetroTrainToTextWatcher implements TextWatcher {
    final FindMetroTrainChildFragment fragment;

    FindMetroTrainToTextWatcher(FindMetroTrainChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            fragment.searchStations(s.toString(), "edTO_NAME");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
