/*
 * Maps visibility callbacks from a FetchPnrTask onto the PnrResult search state: show selects the
 * LOCAL data source display, and hide selects API.
 */
package com.ixvara.fragments;

import com.ixvara.json.RailApiHelper;
import com.ixvara.retry.VisibilityListener;

class PnrSourceCallback implements VisibilityListener {
    final PnrResult.FetchPnrTask holder;

    PnrSourceCallback(PnrResult.FetchPnrTask holder) {
        this.holder = holder;
    }

    @Override
    public void show() {
        holder.pnrResult.showSearchState(RailApiHelper.DataSource.LOCAL);
    }

    @Override
    public void hide() {
        holder.pnrResult.showSearchState(RailApiHelper.DataSource.API);
    }
}
