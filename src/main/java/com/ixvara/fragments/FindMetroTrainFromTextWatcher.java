/*
 * Runs a station search on every change that leaves text in the field, tagging the request
 * "edFROM_NAME" for the source field; clearing the field, for example by deleting its last
 * character, starts no search.
 */
package com.ixvara.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Looks up metro station suggestions for the text typed in the source station field.
 */
class FindMetroTrainFromTextWatcher implements TextWatcher {
    final FindMetroTrainChildFragment fragment;

    FindMetroTrainFromTextWatcher(FindMetroTrainChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            fragment.searchStations(s.toString(), "edFROM_NAME");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
