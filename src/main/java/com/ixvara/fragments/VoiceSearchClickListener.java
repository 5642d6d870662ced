/*
 * Starts voice input for the PNR field, but only when online. It hides the keyboard and launches
 * speech recognition from the Search fragment with request code 1. It then clears the field and
 * shows a prompt. If no recognizer activity exists, an unsupported toast is shown instead. When
 * offline, only the internet message appears.
 */
package com.ixvara.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ixvara.indianrailways.R;
import com.ixvara.other.NetworkChecker;

class VoiceSearchClickListener implements View.OnClickListener
{
	final Search search;
	
	VoiceSearchClickListener(Search search)
	{
		this.search = search; 
	}

	@Override
	public void onClick(View v)
	{
		if(new NetworkChecker(search.context).isConnected())
		{
			InputMethodManager imm = (InputMethodManager)search.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(search.pnrInput.getWindowToken(), 0);
			
			Intent mm = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			mm.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "en-US");
			
			try {
				// Started through the fragment, so the result returns to the fragment's
				// onActivityResult with request code 1.
				search.startActivityForResult(mm,
						1);
				// The field is cleared only after the launch succeeds. If
				// ActivityNotFoundException is thrown, the field keeps its text.
				search.pnrInput.setText("");
				Toast.makeText(search.context,
						search.getString(R.string.speak_pnr_nmbr),
						Toast.LENGTH_SHORT).show();
			}
			catch (ActivityNotFoundException a) {
				Toast.makeText(search.context,
						search.getString(R.string.speach_to_text_dsntsuprt),
						Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(search.context, search.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
		}

	}

}
