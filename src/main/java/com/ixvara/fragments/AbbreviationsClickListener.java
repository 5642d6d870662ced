/*
 * Item-click listener that keeps a reference to an AbbreviationsIRCTC instance but does nothing
 * when a list item is tapped.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.AdapterView;

class AbbreviationsClickListener implements AdapterView.OnItemClickListener {
	final AbbreviationsIRCTC abbreviations;

	AbbreviationsClickListener(AbbreviationsIRCTC abbreviations) {
		this.abbreviations = abbreviations;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Item clicks are ignored
	}
}
