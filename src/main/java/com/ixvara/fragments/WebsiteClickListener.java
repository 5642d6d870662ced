/*
 * Hides the keyboard and, when connected, opens a fixed web address with an ACTION_VIEW intent.
 * When offline, it shows a connection toast instead.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ixvara.other.NetworkChecker;

class WebsiteClickListener implements View.OnClickListener
{
	final Search search;
	
	WebsiteClickListener(Search search)
	{
		this.search = search;
	}

	@Override
	public void onClick(View v)
	{ 
		// The keyboard is hidden whether or not the device is online.
		InputMethodManager imm = (InputMethodManager) search.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(search.pnrInput.getWindowToken(), 0);
		// The intent is built before the network check but is started only when connected.
		Intent site = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/"));
		NetworkChecker ner = new NetworkChecker(search.context);
		if (ner.isConnected())
		{
			search.startActivity(site);
		}
		else
		{
			Toast.makeText(search.context, "No internet connection found. Please check your GPRS / Wi-fi settings first. ", Toast.LENGTH_SHORT).show();
		}
	}
	
}
