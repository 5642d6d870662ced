/*
 * Handles actions from the Search fragment's history list. onTripAction dispatches on the clicked
 * view's id to delete dialogs, the route screen, calendar export, sharing, refund rules, live
 * status or the alarm screen; unmatched ids do nothing. Details and platform requests start only
 * while the fragment's progress bar is hidden. onTripShared and onTripRefreshed update
 * auto-tracking and redraw the history adapter. Dialog buttons hand off to
 * SearchPreviousDeleteListener, SearchDeleteListener and TrainDialogClickListener, which keep this
 * listener to reach the fragment.
 */
package com.ixvara.fragments;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.ixvara.adapter.ExpandableHistoryAdapter;
import com.ixvara.gson_models.ApiPnrNumber;
import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.model.SelectableItem;
import com.ixvara.models.NtesSearchTrains;
import com.ixvara.orm.DatabaseHelper;
import com.ixvara.other.NetworkChecker;

class SearchHistoryListener implements ExpandableHistoryAdapter.HistoryActionListener {
    final Search search;

    SearchHistoryListener(Search search) {
        this.search = search;
    }

    @Override
    public void onTripAction(SearchResult item, View view, int type) {
        final SearchResult result = item;

        // Only the view id is used; type is not read. Each branch returns, so at most one action
        // runs per tap.
        final int viewId = view.getId();
        if (viewId == R.id.deltePreviousButton) {
            AlertDialog.Builder adb = new AlertDialog.Builder(search.context);
            // firstPreviousTrip chooses between the delete_previous and delete_upcoming messages.
            // SearchPreviousDeleteListener reads the same flag to pick which entries to delete.
            adb.setMessage(result.firstPreviousTrip ? R.string.delete_previous : R.string.delete_upcoming);
            adb.setPositiveButton(android.R.string.ok, new SearchPreviousDeleteListener(this, result));
            adb.setNegativeButton(android.R.string.cancel, null);
            adb.create().show();
            return;
        }

        if (viewId == R.id.route) {
            try {
                // The route screen gets the train number as the label of a SelectableItem under
                // the activityResultParamenters key. The bundle is built first, but the fragment
                // is shown only when the device is online.
                SelectableItem dt = new SelectableItem();
                dt.setLabel(result.Number);
                Bundle bundle = new Bundle();
                bundle.putSerializable("activityResultParamenters", dt);

                NetworkChecker n = new NetworkChecker(search.context);

                if (n.isConnected()) {
                    Route obj = new Route();
                    obj.setArguments(bundle);
                    Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(search.activity, obj, true);
                } else {
                    Toast.makeText(search.context, "No internet connection found. Please check your GPRS / Wi-fi settings first. ", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (viewId == R.id.deleteButton) {
            AlertDialog.Builder adb = new AlertDialog.Builder(search.context);
            adb.setMessage(search.getString(R.string.pnr_r_ac_delete_message));
            // Unlike the previous/upcoming delete, this removes only the tapped result.
            adb.setPositiveButton(search.getString(R.string.dialog_ok), new SearchDeleteListener(this, result));
            adb.setNegativeButton(search.getString(R.string.dialog_cancel), null);
            adb.create().show();
            return;
        }

        if (viewId == R.id.calendar) {
            try {
                // Calendar export runs only when isWithinTrackingWindow accepts the trip;
                // otherwise an info dialog shows the restriction. An exception in either step
                // shows the c_ex toast.
                boolean valid = RailApiHelper.isWithinTrackingWindow(result);
                if (valid) {
                    RailApiHelper.addToCalendar(search.context, result);
                } else {
                    AlertDialog.Builder adb = new AlertDialog.Builder(search.context);
                    adb.setMessage(search.getString(R.string.calendar_restriction_feature));
                    adb.setPositiveButton(search.getString(R.string.dialog_ok), null);
                    adb.create().show();
                }
            } catch (Exception e) {
                Toast.makeText(search.context, search.getString(R.string.c_ex), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            return;
        }

        if (viewId == R.id.sharePnr) {
            showShareDialog(result);
            return;
        }

        if (viewId == R.id.refundRules) {
            RailApiHelper.showRefundRules(search.context, search.activity);
            return;
        }

        if (viewId == R.id.liveStatus) {
            // Live status gets the train number, the name, the boarding and destination names
            // joined as "A - B", and the departure station code. No connectivity check is done
            // here.
            try {
                NtesSearchTrains ntesSearchTrains = new NtesSearchTrains();
                ntesSearchTrains.Train = result.Number;
                ntesSearchTrains.Name = result.TrainName;
                ntesSearchTrains.sourceToDestination = result.BoardingName + " - " + result.DestinationName;
                ntesSearchTrains.departureStationCode = result.FromStation;
                ntesSearchTrains.Tag_From = "FindTrainResult";

                Bundle bundle = new Bundle();
                bundle.putSerializable("ntesSearchTrains", ntesSearchTrains);
                Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(search.activity, LiveTrainStatusDetailed.newInstance(bundle), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (viewId == R.id.alarm) {
            // Uses the same tracking-window check as calendar export. Outside the window, only an
            // info dialog is shown.
            boolean isValid = RailApiHelper.isWithinTrackingWindow(result);

            if (!isValid) {
                AlertDialog.Builder adb = new AlertDialog.Builder(search.context);
                adb.setMessage(search.getString(R.string.alarm_restriction_feature));
                adb.setPositiveButton(search.getString(R.string.dialog_ok), null);
                adb.create().show();
                return;
            }

            Bundle alarmBundle = new Bundle();
            // AlarmFragment receives the whole result as "object", and also the PNR, boarding date
            // and station names as separate strings.
            alarmBundle.putSerializable("object", result);
            alarmBundle.putString("pnr", result.Pnr);
            alarmBundle.putString("date", result.BoardingDate);
            alarmBundle.putString("fromStation", result.BoardingName);
            alarmBundle.putString("toStation", result.DestinationName);

            AlarmFragment alarmFragment = new AlarmFragment();
            alarmFragment.setArguments(alarmBundle);
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(search.activity, alarmFragment, true);
        }
    }

    /**
     * Builds a new SearchShareAdapter over the fragment's shareItems and stores it in
     * search.listAdapter. It then shows the adapter as a titled list dialog, and the chosen row
     * goes to TrainDialogClickListener with this result.
     */
    private void showShareDialog(final SearchResult result) {
        search.listAdapter = new SearchShareAdapter(this, search.context, android.R.layout.select_dialog_item, android.R.id.text1, search.shareItems);

        new AlertDialog.Builder(search.context)
                .setTitle(search.getResources().getString(R.string.share_title))
                .setAdapter(search.listAdapter, new TrainDialogClickListener(this, result))
                .show();
    }

    @Override
    public void onTripDetails(SearchResult item) {
        final SearchResult result = item;
        // While the progress bar is visible the request is refused with a please_wait toast.
        // Otherwise the PNR is wrapped in an ApiPnrNumber and passed to startPnrFetch with false.
        if (search.progressBar.getVisibility() != View.VISIBLE) {
            ApiPnrNumber number = new ApiPnrNumber();
            number.PnrNumber = result.Pnr;
            search.startPnrFetch(number, false);
        } else {
            Toast.makeText(search.context, search.getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTripDeleted(SearchResult item) {
        final SearchResult result = item;
        // Connectivity is checked before the progress bar, so an offline device shows the internet
        // message even while the bar is visible.
        NetworkChecker networkChecker = new NetworkChecker(search.context);
        if (networkChecker.isConnected()) {
            if (search.progressBar.getVisibility() != View.VISIBLE) {
                // From Honeycomb on, plain execute runs AsyncTasks one at a time on a shared
                // serial executor. THREAD_POOL_EXECUTOR lets this PlatformInfoTask run alongside
                // other tasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    search.new PlatformInfoTask(result).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    search.new PlatformInfoTask(result).execute();
                }
            } else {
                Toast.makeText(search.context, search.getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(search.context, search.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOpenPnrHistory() {
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(search.activity, new LegendsInfoFragment(), true);
    }

    @Override
    public void onPnrSelected(String item) {
        RailApiHelper.openCoachMap(search.activity, item);
    }

    @Override
    public void onTripShared(SearchResult result) {
        try {
            // The trimmed PNR is passed with false. A true result sets the flag to "0" and false
            // sets "1", then the adapter redraws. A null Pnr throws inside the try and leaves both
            // unchanged.
            boolean stopAutoTracking = DatabaseHelper.updateAutotracking(result.Pnr.trim(), false);

            if (stopAutoTracking) {
                result.isAutoTrackingFeatureOn = "0";
            } else {
                result.isAutoTrackingFeatureOn = "1";
            }

            search.historyAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTripRefreshed(SearchResult result) {
        // The two steps have separate try blocks, so the list redraws even if enabling
        // auto-tracking throws.
        try {
            RailApiHelper.enableAutoTracking(result, search.context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            search.historyAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
