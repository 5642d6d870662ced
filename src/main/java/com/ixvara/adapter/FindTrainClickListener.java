/*
 * Handles taps on train rows. It reads the row index stored as the tapped view's tag, looks up
 * that train in the adapter's list, and passes both to the adapter's listener when one is set.
 */
package com.ixvara.adapter;

import android.view.View;

class FindTrainClickListener implements View.OnClickListener {
    final FindTrainResultAdapter adapter;

    FindTrainClickListener(FindTrainResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // A missing or non-Integer tag, or an index outside the list, is printed and the tap is
        // ignored.
        try {
            if (adapter.listener != null)
                adapter.listener.onTrainClick(view, adapter.trains.get((Integer) view.getTag()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
