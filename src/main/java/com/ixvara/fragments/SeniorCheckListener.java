/*
 * Click handler that sets the senior checkbox from the typed age and the BookTicketThird's senior
 * age threshold.
 */
package com.ixvara.fragments;

import android.view.View;

class SeniorCheckListener implements View.OnClickListener {
	final BookTicketThird target;

	SeniorCheckListener(BookTicketThird target) {
		this.target = target;
	}

	@Override
	public void onClick(View view) {
		try {
			int userAge = Integer.parseInt(target.userAge.getText().toString().trim());

			// Checks the box only if it reads unchecked and the age meets the threshold, e.g. age
			// 65 with threshold 60; otherwise it is unchecked.
			if (!target.seniorOrNot.isChecked() && userAge >= target.getSeniorAge()) {
				target.seniorOrNot.setChecked(true);
			} else {
				target.seniorOrNot.setChecked(false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
