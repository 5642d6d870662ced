/*
 * Click listener that dismisses the dialog held by the given popup view; the null check makes a
 * click harmless when that popup has no dialog assigned.
 */
package com.ixvara.indianrailways;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    PopupDismissListener(Indian_Railways_IRCTC_Train_PNR_MainActivity.ShowPopupView popup,
			 Indian_Railways_IRCTC_Train_PNR_MainActivity irctcTrainPNRMainActivity) {
	this.popup = popup;
	this.activity = irctcTrainPNRMainActivity;
    }

    final Indian_Railways_IRCTC_Train_PNR_MainActivity activity;
    final Indian_Railways_IRCTC_Train_PNR_MainActivity.ShowPopupView popup;

    @Override
    public void onClick(View view) {
	if (popup.dialog != null) {
	    popup.dialog.dismiss();
	}
    }

}
