/*
 * Opens the Availability fragment's quota dialog on click, printing rather than propagating any
 * exception it throws.
 */
package com.ixvara.fragments;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final Availability fragment;

    RefreshClickListener(Availability availability) {
        fragment = availability;
    }

    @Override
    public void onClick(View view) {
        try {
            fragment.showQuotaDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
