/*
 * Hides the Availability retry view and starts a fresh availability load for the current
 * parameters when clicked.
 */
package com.ixvara.fragments;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final Availability fragment;

    ReloadClickListener(Availability availability) {
        fragment = availability;
    }

    @Override
    public void onClick(View view) {
        fragment.Retry.setVisibility(View.GONE);
        fragment.loadAvailability(false);
    }
}
