/*
 * Shows either a bundled HTML page or a URL passed in the arguments inside a WebView, with the
 * fragment's toolbar set as the activity's action bar. onCreateView inflates once and reuses
 * rootView afterwards. The "url", "title", "subTitle" and "webUrls" arguments decide what is
 * loaded and what the bar shows. The home button first walks back through the WebView history and
 * leaves the fragment only when no history is left.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.pnikosis.materialishprogress.ProgressWheel;

public class RailBudget extends Fragment{

	AppCompatActivity activity;
	Context context;
	WebView webView;
	ProgressBar progressBar;
	View rootView;
	Toolbar toolbar;
	@InjectView(R.id.progressBar)
	ProgressWheel progressWheel;

	/**
	 * Local asset page that is loaded whenever the title does not match one of the two special
	 * strings.
	 */
	String defaultUrl = "file:///android_asset/railway_budget/english_railway_budget_2015-16.htm";
	String refundRuleUrl = "file:///android_asset/railway_budget/refund_rule_12nov2015.html";

	RailApiHelper.WebUrlType webUrls;

	String title, subTitle;
	
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		try{
			if(getView()!=null){
		    //Hide the soft keyboard.
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Caches the host as both activity and context; a host that is not an AppCompatActivity throws
	 * ClassCastException here.
	 */
	@Override
	public void onAttach(Context context){
		super.onAttach(context);
		activity = (AppCompatActivity) context;
		this.context = context;
		setHasOptionsMenu(true);
		RailApiHelper.trackScreen(activity,getString(R.string.a_rail_budget_screen));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		if(rootView == null){
			// Inflate the layout for this fragment
			rootView = inflater.inflate(R.layout.englishview, null);
			
			ButterKnife.inject(this, rootView);
			
			//Initialize views
			webView = (WebView) rootView.findViewById(R.id.englishWebView);
			progressBar = (ProgressBar) rootView.findViewById(R.id.englishProgressBar);
			webView.setWebChromeClient(new BudgetWebChromeClient(this));

			// The shared configuration is applied first, and wide viewport is then enabled on top
			// of it.
			RailApiHelper.configureWebView(webView);
			webView.getSettings().setUseWideViewPort(true);
			String from = null;
			Bundle bundle = getArguments();
			if (bundle != null) {
				from = bundle.getString("url");
				title = bundle.getString("title");
				subTitle = bundle.getString("subTitle");
				webUrls = (RailApiHelper.WebUrlType) bundle.getSerializable("webUrls");
			}
			if (webUrls != null) {
				webUrls.ordinal();
			}


			// Only when the title equals the forgot_password or b_t_f_singup string is the "url"
			// argument loaded. Any other title, or no arguments at all, loads defaultUrl; for
			// example, a title "Fares" with a url still shows the default page.
			if (title != null && (title.equals(getString(R.string.forgot_password)) || title.equals(getString(R.string.b_t_f_singup)))) {
				webView.loadUrl(from);
			} else {
				webView.loadUrl(defaultUrl);
			}
		}else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}
		// Notifies the main activity; the try means a host of a different class only prints the
		// ClassCastException.
		try {
			((Indian_Railways_IRCTC_Train_PNR_MainActivity)activity).onAdClosed();
		} catch (Exception e) {
			e.printStackTrace();
		}
		toolbar= (Toolbar) rootView.findViewById(R.id.toolbar);
		activity.setSupportActionBar(toolbar);
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Argument titles take precedence, and a subtitle is set only when both title and subTitle
		// were given; otherwise both come from the rail budget string resources.
		if (title != null) {
			activity.getSupportActionBar().setTitle(title);
			if (subTitle != null)
				activity.getSupportActionBar().setSubtitle(subTitle);
		} else {
			activity.getSupportActionBar().setTitle(R.string.rail_budget_heading_title);
			activity.getSupportActionBar().setSubtitle(R.string.rail_budget_heading_subtitle);
		}
		return rootView;
		
	}

	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.rail_budget,menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b;
		switch (item.getItemId()) {
			case android.R.id.home:
				navigateBack();
				b = true;
				break;
			default:
				b = super.onOptionsItemSelected(item);
				break;
		}
		return b;

	}


	/**
	 * Called from the home button. Each press goes back one WebView page until there is no history
	 * left, and then the activity handles going back.
	 */
	public void navigateBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
		}
	}
}
