/*
 * Dismiss listener for a FindMetroTrainChildFragment dialog; onDismiss is empty, so closing the
 * dialog triggers nothing further.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;

class FindMetroTrainDismissListener implements DialogInterface.OnDismissListener {

    final FindMetroTrainChildFragment fragment;

    FindMetroTrainDismissListener(FindMetroTrainChildFragment paramFindMetroTrainChildFragment)
    {
        fragment = paramFindMetroTrainChildFragment;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface)
    {}
}
