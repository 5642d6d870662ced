/*
 * Handles taps on a row of the live train search list. While the form is not idle, it only shows a
 * please-wait toast. Otherwise, the delete control asks for confirmation through
 * LiveTrainDeleteConfirm. A tap on the today, tomorrow or yesterday label fills in the row's
 * TrainNo, Date and selectedDay and opens LiveTrainStatusDetailed with that row under the key
 * ntesSearchTrains, provided a network is available. Exceptions are logged and dropped.
 */
package com.ixvara.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixvara.adapter.NtesSearchTrainAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.other.NetworkChecker;

import org.jsoup.internal.StringUtil;

class LiveTrainItemListener implements NtesSearchTrainAdapter.TrainItemClickListener {
    final LiveTrainForm form;

    LiveTrainItemListener(LiveTrainForm form) {
        this.form = form;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // Checked before any branch, so while the form is busy no dialog or screen opens and
            // the row is not modified.
            if (!form.isIdle()) {
                Toast.makeText(form.context, form.getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
            } else {
                int eventId = view.getId();

                // Fetched once and shared by all branches. Each day branch reads and writes the
                // same row object at position.
                NtesSearchTrainAdapter adapter = (NtesSearchTrainAdapter) form.recyclerView.getAdapter();
                if (eventId == R.id.deleteEntry) {
                    new AlertDialog.Builder(form.context).setMessage(form.getString(R.string.b_ti_are_you_sure))
                            .setPositiveButton(android.R.string.ok,
                                    new LiveTrainDeleteConfirm(this, position))
                            .setNegativeButton(android.R.string.cancel, null).create().show();
                } else if (eventId == R.id.todayTextView) {
                    // Each day branch builds its own NetworkChecker. Without a network, only a
                    // toast is shown and the row is left unchanged.
                    NetworkChecker checker = new NetworkChecker(form.context);
                    if (checker.isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        // The searched text is used as TrainNo only when jsoup's isNumeric accepts
                        // it, meaning non-empty and all digits: "12951" qualifies but "12951 " or
                        // "Rajdhani" does not. Otherwise, and when nothing was searched, TrainNo
                        // comes from RailApiHelper.getFirstWord on the row's Name. This nested
                        // test gives the same outcome as the combined test in the other two
                        // branches.
                        if (form.searchedTrainNo != null) {
                            if (StringUtil.isNumeric(form.searchedTrainNo)) {
                                adapter.trains.get(position).TrainNo = form.searchedTrainNo;
                            } else {
                                String name = adapter.trains.get(position).Name;
                                adapter.trains.get(position).TrainNo = RailApiHelper.getFirstWord(name);
                            }
                        } else {
                            String name = adapter.trains.get(position).Name;
                            adapter.trains.get(position).TrainNo = RailApiHelper.getFirstWord(name);
                        }
                        // The adapter's row is changed in place, so the list entry keeps the new
                        // TrainNo, Date and selectedDay after the detail screen opens.
                        adapter.trains.get(position).Date = form.getTodayDate();
                        adapter.trains.get(position).selectedDay = "Today";
                        bundle.putSerializable("ntesSearchTrains", adapter.trains.get(position));
                        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(form.activity, LiveTrainStatusDetailed.newInstance(bundle), true);
                    } else {
                        Toast.makeText(form.context, form.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
                    }
                } else if (eventId == R.id.tomorrowTextView) {
                    NetworkChecker checker = new NetworkChecker(form.context);
                    if (checker.isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        if (form.searchedTrainNo != null && StringUtil.isNumeric(form.searchedTrainNo)) {
                            // Tomorrow uses the searched text as the number only when it is
                            // numeric.
                            adapter.trains.get(position).TrainNo = form.searchedTrainNo;
                        } else {
                            String name = adapter.trains.get(position).Name;
                            adapter.trains.get(position).TrainNo = RailApiHelper.getFirstWord(name);
                        }
                        // Same steps as the today branch, with tomorrow's date and the label
                        // Tomorrow.
                        adapter.trains.get(position).Date = form.getTomorrowDate();
                        adapter.trains.get(position).selectedDay = "Tomorrow";
                        bundle.putSerializable("ntesSearchTrains", adapter.trains.get(position));
                        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(form.activity, LiveTrainStatusDetailed.newInstance(bundle), true);
                    } else {
                        Toast.makeText(form.context, form.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
                    }
                } else if (eventId == R.id.yesterdayTextView) {
                    NetworkChecker checker = new NetworkChecker(form.context);
                    if (checker.isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        if (form.searchedTrainNo != null && StringUtil.isNumeric(form.searchedTrainNo)) {
                            // Yesterday also takes the searched text as the number only when numeric.
                            adapter.trains.get(position).TrainNo = form.searchedTrainNo;
                        } else {
                            String name = adapter.trains.get(position).Name;
                            adapter.trains.get(position).TrainNo = RailApiHelper.getFirstWord(name);
                        }
                        // Yesterday's date and label. Everything else matches the other two day
                        // branches.
                        adapter.trains.get(position).Date = form.getYesterdayDate();
                        adapter.trains.get(position).selectedDay = "Yesterday";
                        bundle.putSerializable("ntesSearchTrains", adapter.trains.get(position));
                        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(form.activity, LiveTrainStatusDetailed.newInstance(bundle), true);
                    } else {
                        Toast.makeText(form.context, form.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a position no longer in trains, is only logged, so the tap then
            // has no visible effect.
            e.printStackTrace();
        }
    }
}
