/*
 * Completion callback for a row's fare action; it posts a FindTrainResultSaveTask to the adapter's
 * handler, so the follow-up runs on that handler's thread.
 */
package com.ixvara.adapter;

class FindTrainResultFareCallback implements FindTrainResultAdapter.ActionCallback {
    final FindTrainResultAdapter.ViewHolder viewHolder;

    FindTrainResultFareCallback(FindTrainResultAdapter.ViewHolder holder) {
        this.viewHolder = holder;
    }

    @Override
    public void onComplete() {
        this.viewHolder.adapter.handler.post(new FindTrainResultSaveTask(this));
    }
}
