/*
 * Handles a pick in the quota dialog. When the device is online and seat parameters exist, the
 * chosen quota code becomes the station quota and availability loads again; offline, a short toast
 * shows the internet message. The dialog is cancelled in every case.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixvara.indianrailways.R;
import com.ixvara.other.NetworkChecker;

class AvailabilityQuotaListener implements DialogInterface.OnClickListener {
    final Availability availability;

    AvailabilityQuotaListener(Availability availability) {
        this.availability = availability;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NetworkChecker networkChecker = new NetworkChecker(availability.context);
        if (networkChecker.isConnected()) {
            if (availability.seatParameters != null) {
                // which is the picked row's index into quotaCodes, so the dialog rows must be in
                // the same order as that array: row 2 selects quotaCodes[2].
                availability.seatParameters.station_quota = availability.quotaCodes[which];
                availability.loadAvailability(false);
            }
        } else {
            Toast.makeText(availability.context, availability.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }
        dialog.cancel();
    }
}
