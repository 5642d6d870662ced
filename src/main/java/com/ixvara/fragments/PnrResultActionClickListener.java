/*
 * Dispatches clicks from the PNR result screen's action buttons by view id: refund rules, live
 * status, route, delete, calendar, share and alarm. Each action reads the PnrResult fragment's
 * searchResult, context and activity, and most open another fragment through the main activity's
 * showFragment. Route, calendar, share and alarm act only when the PNR is non-empty. Calendar and
 * alarm also need RailApiHelper.isWithinTrackingWindow to accept the journey, and otherwise show a
 * restriction dialog.
 */
package com.ixvara.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.model.SelectableItem;
import com.ixvara.models.NtesSearchTrains;
import com.ixvara.other.NetworkChecker;

class PnrResultActionClickListener implements View.OnClickListener {
    final PnrResult result;

    PnrResultActionClickListener(PnrResult pnrResult) {
        this.result = pnrResult;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.refundRules) {
            // Refund rules need no PNR and are shown without any check.
            RailApiHelper.showRefundRules(this.result.context, this.result.activity);
        } else if (id == R.id.liveStatus) {
            try {
                // Live status is built from the booking's train number and name, the boarding and
                // destination names joined as "Boarding - Destination", and the boarding station
                // code.
                NtesSearchTrains ntesSearchTrains = new NtesSearchTrains();
                ntesSearchTrains.Train = this.result.searchResult.Number;
                ntesSearchTrains.Name = this.result.searchResult.TrainName;
                ntesSearchTrains.sourceToDestination = this.result.searchResult.BoardingName + " - " + this.result.searchResult.DestinationName;
                ntesSearchTrains.departureStationCode = this.result.searchResult.FromStation;
                ntesSearchTrains.Tag_From = "FindTrainResult";
                Bundle args = new Bundle();
                args.putSerializable("ntesSearchTrains", ntesSearchTrains);
                Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(this.result.activity, LiveTrainStatusDetailed.newInstance(args), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.route) {
            try {
                // A null Pnr throws here and, like any other failure in this branch, is only
                // logged.
                if (!this.result.searchResult.Pnr.equals("")) {
                    SelectableItem seletedItem = new SelectableItem();
                    seletedItem.setLabel(this.result.searchResult.Number);
                    Bundle args = new Bundle();
                    args.putSerializable("activityResultParamenters", seletedItem);
                    // The route screen opens only with a network connection; otherwise a short
                    // toast asks the user to check their connection.
                    if (new NetworkChecker(this.result.context).isConnected()) {
                        Route r = new Route();
                        r.setArguments(args);
                        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(this.result.activity, r, true);
                        return;
                    }
                    Toast.makeText(this.result.context, "No internet connection found. Please check your GPRS / Wi-fi settings first. ", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.deleteButton) {
            // Deletion happens only after the user confirms in this dialog; the cancel button has
            // no listener and just closes it.
            new AlertDialog.Builder(this.result.context).setMessage(this.result.getString(R.string.pnr_r_ac_delete_message)).setPositiveButton(this.result.getString(R.string.dialog_ok), new PnrDeleteConfirmListener(this)).setNegativeButton(this.result.getString(R.string.dialog_cancel), null).create().show();
        } else if (id == R.id.calendar) {
            try {
                if (!this.result.searchResult.Pnr.equals("")) {
                    if (RailApiHelper.isWithinTrackingWindow(this.result.searchResult)) {
                        RailApiHelper.addToCalendar(this.result.context, this.result.searchResult);
                    } else {
                        new AlertDialog.Builder(this.result.context).setMessage(this.result.getString(R.string.calendar_restriction_feature)).setPositiveButton(this.result.getString(R.string.dialog_ok), null).create().show();
                    }
                }
            } catch (Exception e) {
                // Unlike the other branches, a calendar failure is also reported to the user with
                // a short toast.
                e.printStackTrace();
                Toast.makeText(this.result.context, this.result.getString(R.string.c_ex), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.sharePnr) {
            try {
                if (!this.result.searchResult.Pnr.equals("")) {
                    this.result.showShareDialog(this.result.searchResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // This check sits inside the final else, so any id not matched earlier reaches it
                // and is ignored unless it equals R.id.alarm.
                if (id == R.id.alarm) {
                    if (!this.result.searchResult.Pnr.equals("")) {
                        if (RailApiHelper.isWithinTrackingWindow(this.result.searchResult)) {
                            // AlarmFragment receives the PNR, the whole SearchResult, the boarding
                            // date and both station names as its arguments.
                            Bundle args = new Bundle();
                            args.putString("pnr", this.result.searchResult.Pnr);
                            args.putSerializable("object", this.result.searchResult);
                            args.putString("date", this.result.searchResult.BoardingDate);
                            args.putString("fromStation", this.result.searchResult.BoardingName);
                            args.putString("toStation", this.result.searchResult.DestinationName);
                            AlarmFragment fragment = new AlarmFragment();
                            fragment.setArguments(args);
                            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(this.result.activity, fragment, true);
                        } else {
                            new AlertDialog.Builder(this.result.context).setMessage(this.result.getString(R.string.alarm_restriction_feature)).setPositiveButton(this.result.getString(R.string.dialog_ok), null).create().show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
