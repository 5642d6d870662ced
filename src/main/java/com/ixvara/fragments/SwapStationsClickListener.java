package com.ixvara.fragments;

import android.view.View;

/**
 * Swaps the source and destination station fields. setText starts filtering on an
 * AutoCompleteTextView, so each drop-down is dismissed right after.
 */
class SwapStationsClickListener implements View.OnClickListener {
    final FareEnquirySecond fragment;

    SwapStationsClickListener(FareEnquirySecond fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String fromStation = fragment.edFROM_NAME.getText().toString();
        fragment.edFROM_NAME.setText(fragment.edTO_NAME.getText().toString());
        fragment.edFROM_NAME.dismissDropDown();
        fragment.edTO_NAME.setText(fromStation);
        fragment.edTO_NAME.dismissDropDown();
    }
}
