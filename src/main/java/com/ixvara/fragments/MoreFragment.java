/*
 * Shows the More screen: a two-row list with its own toolbar and a share menu item. The root view
 * is built once and reused whenever the view is created again, and the toolbar is installed as the
 * activity's action bar on every creation. Row taps go to MoreItemClickListener, which reads this
 * fragment's activity and context fields, so onAttach must have run before any tap.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.ixvara.adapter.ImageTextAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;

public class MoreFragment extends Fragment {
	Context context;
	View rootView;
	AppCompatActivity activity;

	private ShareActionProvider shareProvider;
	android.support.v7.widget.Toolbar toolbar;
	ActionBar actionBar;
	ListView listView;
	View aboutView;
	/**
	 * The icon order must match the label order given to ImageTextAdapter and the row positions
	 * MoreItemClickListener checks: 0 for the about row and 1 for the website row.
	 */
	int[] icons = {R.drawable.about_railways, R.drawable.visit_our_website};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not an AppCompatActivity, which the
		// later toolbar calls need.
		this.activity = (AppCompatActivity) activity;
		context = this.activity;
		// Without this call onCreateOptionsMenu is never invoked, and the share item never
		// appears.
		this.setHasOptionsMenu(true);
		RailApiHelper.trackScreen(this.activity, getString(R.string.a_more_screen));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if (getView() != null)
				((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// A cached rootView is reused rather than inflated again, which keeps the list and adapter
		// that were wired on the first call.
		if (rootView == null) {
			// Inflate the layout for this fragment
			rootView = inflater.inflate(R.layout.activity_more, null);
			this.listView = (ListView) rootView.findViewById(R.id.listView);
			this.listView.setOnItemClickListener(new MoreItemClickListener(this));
			this.listView.setAdapter(new ImageTextAdapter(context, icons, new String[]{getString(R.string.m_indian_railways_irctc_pnr), getString(R.string.visit_ixvara)}));
			this.aboutView = rootView.findViewById(R.id.aboutIndianRailways);

		} else {
			// A view can have only one parent, so a cached view still attached to its old
			// container must be removed before it is returned, or adding it again throws.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		try {
			((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdClosed();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.toolbar = (android.support.v7.widget.Toolbar) rootView.findViewById(R.id.toolbar);
		// Set on every call, not only the first, so the activity's action bar is this screen's
		// toolbar each time the view is shown.
		activity.setSupportActionBar(toolbar);
		actionBar = activity.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.title_activity_more);
		return rootView;
	}


	private void buildShareIntent() {
		Intent shareIntent;
		final String message = RailApiHelper.getShareMessage();
		final String FORM_SUBJECT = getString(R.string.share_app);
		shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, FORM_SUBJECT);
		shareIntent.putExtra(Intent.EXTRA_TEXT, message);
		// The provider is null when the menu item carries no ShareActionProvider, and in that case
		// no intent is set.
		if (shareProvider != null)
			shareProvider.setShareIntent(shareIntent);
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.more, menu);
		MenuItem shareItem = menu.findItem(R.id.sharePopup);
		shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
		buildShareIntent();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			// Home returns to the previous screen and the event is reported as handled; every
			// other item gets the default handling.
			case android.R.id.home:
				Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
				break;


			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
