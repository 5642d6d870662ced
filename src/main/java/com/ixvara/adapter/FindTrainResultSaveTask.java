/*
 * Runnable posted after a fare action completes that serializes, saves and then redisplays the
 * fares of the train at the row holder's position.
 */
package com.ixvara.adapter;

import com.ixvara.models.FindTrainResultTrainListObject;

class FindTrainResultSaveTask implements Runnable {
    final FindTrainResultFareCallback wrapper;

    FindTrainResultSaveTask(FindTrainResultFareCallback callback) {
        this.wrapper = callback;
    }

    @Override
    public void run() {
        try {
            // The train is read when the task runs, not when it was posted. A failure in any later
            // step is only printed.
            FindTrainResultTrainListObject train = this.wrapper.viewHolder.adapter.trains.get(this.wrapper.viewHolder.position);
            train.serializeFareWithClasses();
            train.save();
            this.wrapper.viewHolder.populateFares(train);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }
}
