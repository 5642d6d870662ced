/*
 * On click, opens the shared suggestion flow from the SendSuggestion screen's activity, with a
 * single support recipient.
 */
package com.ixvara.fragments;

import android.view.View;

import com.solvoza.notificationlist.utils.SendSuggestionCommon;

class SuggestionButtonListener implements View.OnClickListener {
	final SendSuggestion suggestion;

	SuggestionButtonListener(SendSuggestion sendSuggestion) {
		this.suggestion = sendSuggestion;
	}

	@Override
	public void onClick(View v) {
		SendSuggestionCommon.sendSuggestion(suggestion.activity,new String[]{"support@mail.example"});
	}

}
