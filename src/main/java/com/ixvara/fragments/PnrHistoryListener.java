/*
 * Routes actions from the history list shown on the PnrResult fragment. A trip action goes to the
 * fragment's retry click listener, and a details request fetches PNR status only while the
 * progress wheel is not visible. Opening history shows the legends screen, and selecting a PNR
 * opens the coach map. onTripShared and onTripRefreshed update auto-tracking and redraw the list,
 * while onTripDeleted does nothing.
 */
package com.ixvara.fragments;

import android.view.View;

import com.ixvara.adapter.ExpandableHistoryAdapter;
import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.json.RailApiHelper;
import com.ixvara.orm.DatabaseHelper;

class PnrHistoryListener implements ExpandableHistoryAdapter.HistoryActionListener {
    final PnrResult pnrResult;

    PnrHistoryListener(PnrResult pnrResult) {
        this.pnrResult = pnrResult;
    }

    @Override
    public void onTripAction(SearchResult item, View view, int type) {
        pnrResult.retryClickListener.onClick(view);
    }

    @Override
    public void onTripDetails(SearchResult result) {
        if (pnrResult.progressWheel.getVisibility() != View.VISIBLE) {
            pnrResult.fetchPnrStatus();
        }
    }

    @Override
    public void onTripDeleted(SearchResult result) {
    }

    @Override
    public void onOpenPnrHistory() {
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(pnrResult.activity, new LegendsInfoFragment(), true);
    }

    @Override
    public void onPnrSelected(String item) {
        RailApiHelper.openCoachMap(pnrResult.activity, item);
    }

    @Override
    public void onTripShared(SearchResult result) {
        try {
            // The trimmed PNR is passed with false. A true result stores "0" on the result and
            // false stores "1", then the list redraws. A null Pnr throws inside the try, so
            // nothing changes.
            boolean stopAutoTracking = DatabaseHelper.updateAutotracking(result.Pnr.trim(), false);

            if (stopAutoTracking) {
                result.isAutoTrackingFeatureOn = "0";
            } else {
                result.isAutoTrackingFeatureOn = "1";
            }

            pnrResult.recyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTripRefreshed(SearchResult result) {
        try {
            RailApiHelper.enableAutoTracking(result, pnrResult.context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            pnrResult.recyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
