/*
 * Holds a SaveTrainsRunnable; running it calls showSearchDetails on that runnable's outer
 * FindTrainResult.
 */
package com.ixvara.fragments;

class ReloadRunnable implements Runnable
{
final FindTrainResult.SaveTrainsRunnable owner;
ReloadRunnable(FindTrainResult.SaveTrainsRunnable saveTrainsRunnable) {
owner = saveTrainsRunnable;
}

@Override
public void run() {
owner.outer.showSearchDetails();
}

}
