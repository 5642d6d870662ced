/*
 * Opens a new SendSuggestion fragment on the owner's activity for any click, passing null to
 * newInstance, and adds it through the main activity's showFragment.
 */
package com.ixvara.fragments;

import android.view.View;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;

class SuggestionClickListener implements View.OnClickListener {

    final MainListGridViewFragment owner;

    SuggestionClickListener(MainListGridViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        String ev = null;
        SendSuggestion suggestionFragment = SendSuggestion
                .newInstance(ev);
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(owner. activity,
                suggestionFragment, true);
    }
}
