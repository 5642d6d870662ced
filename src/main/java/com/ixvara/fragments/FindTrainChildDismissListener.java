/*
 * Holds a FindTrainChildFragment as a dismiss listener; onDismiss has an empty body, so a
 * dismissal triggers nothing further.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;

class FindTrainChildDismissListener implements DialogInterface.OnDismissListener
{
final FindTrainChildFragment fragment;

FindTrainChildDismissListener(FindTrainChildFragment childFragment) {
    fragment = childFragment;
}

@Override
	public void onDismiss(DialogInterface iface) {
	}

}
