/*
 * Home screen fragment that shows MainListAdapter items as a two-column grid or a single list,
 * chosen by the "listOrGrid" argument read in onCreate. onAttach stores the host activity, context
 * and default preferences that later callbacks use. onCreateView builds the layout once per
 * instance, wires the adapter and buttons, installs the toolbar and registers two local broadcast
 * receivers, which onDestroyView unregisters. The options menu adds a notification badge, a
 * language icon, a share provider and complaint links taken from stored URL lookups. Switching
 * grid and list replaces the fragment with a new instance carrying the opposite flag.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.plus.PlusShare;
import com.ixvara.adapter.MainListAdapter;
import com.ixvara.gson_models.UserPreferences;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.GetUrls;
import com.ixvara.pushnotification.MyGcmListenerService;
import com.solvoza.notificationlist.fragments.FragmentSetProtocol;
import com.solvoza.notificationlist.fragments.WebViewFragment;
import com.solvoza.notificationlist.models.NotificationCount;
import com.solvoza.notificationlist.models.ServerHandShake;

public class MainListGridViewFragment extends Fragment {

	RecyclerView recyclerView;
	MainListAdapter adapter;

	/**
	 * Grid is the default when no arguments are given; onCreate overrides it from "listOrGrid".
	 */
	boolean gridMode = true;
	private ShareActionProvider shareActionProvider;

	SharedPreferences preferences;
	Context context;

	/**
	 * Action of the local broadcast that menuRefreshReceiver listens for; it is public so other
	 * code can send it.
	 */
	public static String updateAction = "update_action";

	@InjectView(R.id.updateText)
	TextView updateText;

	int spanCount = 1;

	ImageView gridListToggle, rateUsButton;

	/**
	 * Both receivers are created anew in each onCreateView, and onDestroyView must unregister
	 * those same instances.
	 */
	private BroadcastReceiver invalidateMenuReceiver, menuRefreshReceiver;

	/**
	 * Set in onAttach; the cast there throws ClassCastException if the fragment is attached to any
	 * other activity type.
	 */
	Indian_Railways_IRCTC_Train_PNR_MainActivity activity;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registrations in onCreateView, so views created again do not stack up
		// receivers.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(invalidateMenuReceiver);
		LocalBroadcastManager.getInstance(context).unregisterReceiver(menuRefreshReceiver);
		try {
			// getView() is null if no view was created; the keyboard is hidden only when a window
			// token exists. Any failure in this block is logged and teardown goes on.
			if (getView() != null) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			RailApiHelper.returnToMainScreen(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.activity = (Indian_Railways_IRCTC_Train_PNR_MainActivity) context;
		this.context = context;
		// Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
		// fragment.
		setHasOptionsMenu(true);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// A missing key reads as false, meaning list mode; null arguments keep the grid
			// default.
			gridMode = getArguments().getBoolean("listOrGrid");
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		// rootView is kept in a field, so the layout, adapter and listeners are built only once
		// per fragment instance and later calls return the same view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.main_list_fragment, null);
			ButterKnife.inject(this, rootView);
			recyclerView = (RecyclerView) rootView.findViewById(R.id.gridView);
			gridListToggle = (ImageView) rootView
					.findViewById(R.id.gridList);
			rateUsButton = (ImageView) rootView.findViewById(R.id.rateUs);
		gridListToggle.setOnClickListener(new MainListRefreshClickListener(this));
			if (gridMode) {
				// Two spans; GridSpanSizeLookup decides for each position how many of them an item
				// takes.
				GridLayoutManager gridLayoutManager = new GridLayoutManager(
						context, 2);
				gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
				recyclerView.setLayoutManager(gridLayoutManager);

			} else {
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
						context);
				recyclerView.setLayoutManager(linearLayoutManager);
			}

			adapter = new MainListAdapter(context, gridMode);

			recyclerView.setAdapter(adapter);

		adapter.setClickListener(new MainListItemClickListener(this));

rateUsButton.setOnClickListener(new MainListButtonClickListener(this));


rootView.findViewById(R.id.suggest).setOnClickListener(new SuggestionClickListener(this));


			// The toggle shows the icon of the mode it switches to: the list icon in grid mode and
			// the grid icon in list mode. The screen name sent to trackScreen records which mode
			// opened.
			if (gridMode) {
				gridListToggle.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_action_view_as_list));
				RailApiHelper.trackScreen(activity,
						"android.railways.home_screen_grid_view");
			} else {
				gridListToggle.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_action_view_as_grid));
				RailApiHelper.trackScreen(activity,
						"android.railways.home_screen_list_view");
			}


		} else {
			// A reused rootView may still hang on the previous container. Android throws
			// IllegalStateException when a view that has a parent is added again, so it is
			// detached first.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		// Runs on every onCreateView, reuse included, so the banner follows the current update
		// check.
		showUpdateBanner();

		// The toolbar is inside this layout, so it replaces the activity's support action bar each
		// time the view is created; setTitle depends on that call.
		toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

		activity.setSupportActionBar(toolbar);


		activity.getSupportActionBar().setTitle(R.string.sub_title_activity_main_list);

		RailApiHelper.reloadMainScreen(activity);
		activity.onAdOpened();

		// These new receiver objects are the ones onDestroyView unregisters.
		invalidateMenuReceiver = new InvalidateMenuReceiver(this);
		menuRefreshReceiver = new MenuRefreshReceiver(this);
		LocalBroadcastManager.getInstance(context).registerReceiver(
				invalidateMenuReceiver,
				new IntentFilter(MyGcmListenerService.notificationAction));
		LocalBroadcastManager.getInstance(context).registerReceiver(menuRefreshReceiver,
				new IntentFilter(updateAction));
		return rootView;
	}

	/**
	 * Shows a pulsing update banner when RailApiHelper reports an update, otherwise hides it and
	 * removes its animation.
	 */
	final void showUpdateBanner() {
		try {

			if (RailApiHelper.isAppUpdateAvailable(context)) {
				updateText.setVisibility(View.VISIBLE);

				/* Animate update text */

				Animation alphaAnimation = new AlphaAnimation(0.3f, 1f);
				alphaAnimation.setDuration(500);
				alphaAnimation.setRepeatCount(Animation.INFINITE);
				alphaAnimation.setRepeatMode(Animation.REVERSE);

				updateText.startAnimation(alphaAnimation);

				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0);

				ServerHandShake serverHandShake2 = ServerHandShake
						.getMeFromPreferences(ServerHandShake.class);

				// If no handshake is stored, this throws after the banner is already visible and
				// animating; the catch leaves the layout's text in place.
				String update = serverHandShake2.Response.AppVersion;

				// Result is update_message_1, a space, then the stored AppVersion.
				updateText.setText(String.format("%s %s",
						getString(R.string.update_message_1), update));

			} else {
				updateText.setVisibility(View.GONE);
				updateText.setAnimation(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	View rootView;

	Toolbar toolbar;

	/**
	 * The generated injector wires both ids to this method, and the view id picks the action.
	 */
	@OnClick({R.id.updateText, R.id.googlePlus})
	public void onViewsClicked(View view) {
		switch (view.getId()) {

			case R.id.updateText:
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(getString(R.string.goole_play_store_link))));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.googlePlus: {
					try {
						// Request code 0 is also used for the app invite, so onActivityResult
						// handles both results the same way.
						startActivityForResult(new PlusShare.Builder(activity)
								.setType("text/plain")
								.setText("Sharing one of the top #indian #railway app.  Check train #PNR status, book tickets, run a #rail #enquiry and much more. Trusted by 30 lac users; 25,000 reviews and likes. Download now from the Store!\n\nAndroid - https://links.example/android\niOS - https://links.example/ios")
								.getIntent(), 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		try {
			// shareActionProvider stays null until onCreateOptionsMenu runs; until then
			// updateShareIntent only builds the intent.
			updateShareIntent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Removes items already in the menu, such as those of the activity or an earlier fragment,
		// so inflating does not duplicate entries.
		menu.clear();
		// A failure in badge, icon or share setup is logged and skips every step after it.
		try {
			inflater.inflate(R.menu.main_list_fragment, menu);

			setupNotificationBadge(menu.findItem(R.id.notifications));
			setupLanguageIcon(menu.findItem(R.id.language));
			MenuItem item = menu.findItem(R.id.menu_item_share);
			MenuItem complaintItem = menu.findItem(R.id.complaint);

			// Stored so that later updateShareIntent calls from onResume can refresh the
			// provider's intent.
			shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
			updateShareIntent();

			try {
				GetUrls complaintUrl = GetUrls
						.getUrlFromSearch("ComplaintUrl");
				// The complaint entry shows only when a "ComplaintUrl" is stored;
				// onOptionsItemSelected repeats the lookup before opening it.
				if (complaintUrl == null) {
					complaintItem.setVisible(false);
				} else {
					complaintItem.setVisible(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the stored notification count on the badge: a count of 3 shows "3", while a missing
	 * record or 0 hides it. There is no catch here, so errors go to onCreateOptionsMenu's catch.
	 */
	private void setupNotificationBadge(MenuItem item) {

		View menuItem = MenuItemCompat.getActionView(item);

		// With a custom action view, taps go to this listener rather than to
		// onOptionsItemSelected.
		menuItem.setOnClickListener(new AnnouncementClickListener(this));


		TextView textView = (TextView) menuItem
				.findViewById(R.id.notificationCount);

		NotificationCount notificationCount = NotificationCount.getFromPreferences(context,NotificationCount.class);

		if (notificationCount != null && notificationCount.notificationCount != 0) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(String.format("%d",
					notificationCount.notificationCount));
		}
		else {
			textView.setVisibility(View.GONE);
		}

	}

	/**
	 * Picks the icon by comparing the stored language with LanguageAlias entries 0, 1 and 2
	 * (English, Hindi, Bengali icons), with English for any other value. A missing preference
	 * record throws and is logged, which leaves the icon from the menu layout.
	 */
	private void setupLanguageIcon(MenuItem item) {
		try {


			UserPreferences userPreferences = UserPreferences.getFromPreferences(context,UserPreferences.class);

			String[] languagesAliases = getResources().getStringArray(R.array.LanguageAlias);

			if (userPreferences.language.equals(languagesAliases[0])) {
				item.setIcon(RailApiHelper.getDrawableCompat(context,R.drawable.language_english));
			} else if (userPreferences.language.equals(languagesAliases[1])) {
				item.setIcon(RailApiHelper.getDrawableCompat(context,R.drawable.language_selecthindi));
			} else if(userPreferences.language.equals(languagesAliases[2])){
				item.setIcon(RailApiHelper.getDrawableCompat(context,R.drawable.language_bengali));
			}
			else

			{
				item.setIcon(RailApiHelper.getDrawableCompat(context,R.drawable.language_english));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Html.fromHtml turns the markup in the share text into styled text, so tags are not sent
	 * literally.
	 */
	private void updateShareIntent() {
		final String shareText = RailApiHelper.getShareText();
		String subject = getString(R.string.share_app);

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareText));
		if (shareActionProvider != null) {
			shareActionProvider.setShareIntent(shareIntent);
		}
	}



	/**
	 * Uses the URL stored under "FacebookUrl" and falls back to the facebook_url string resource.
	 */
	public void openFacebook() {
		GetUrls getUrls = GetUrls.getUrlFromSearch("FacebookUrl");
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(getUrls != null ? getUrls.Url
						: getString(R.string.facebook_url))));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Code 0 covers both the app invite and the PlusShare request.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK ) {
				try {
					AppInviteInvitation.getInvitationIds(resultCode,
							intent);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();

		// Only the language branch returns true; every other branch falls through to the
		// superclass.
		if (itemId == R.id.language) {
			showLanguageDialog();
			return true;
		}
		else if(itemId == R.id.appInvite)
		{
			try {
				Intent intent = new AppInviteInvitation.IntentBuilder(
						getString(R.string.invitation_title))
						.setMessage(getString(R.string.invitation_message))
						.build();
				startActivityForResult(intent, 0);

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		else if (itemId == R.id.complaint) {
			GetUrls getUrls = GetUrls
					.getUrlFromSearch("ComplaintUrl");
			// With no stored URL the complaint item does nothing.
			if (getUrls != null) {
				Bundle bundle = new Bundle();
				bundle.putString("title", getString(R.string.register_complaint));
				bundle.putString("url", getUrls.Url);
				Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity,
						WebViewFragment.newInstance(bundle), true);
			}

		} else if (itemId == R.id.trackComplaint) {
			GetUrls getUrls = GetUrls
					.getUrlFromSearch("ComplaintTrackUrl");
			if (getUrls != null) {
				Bundle bundle = new Bundle();
				bundle.putString("title", getString(R.string.track_complaint));
				bundle.putString("url", getUrls.Url);
				Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity,
						WebViewFragment.newInstance(bundle), true);
			}
		}

		else if (itemId == R.id.abbreviations) {
			Bundle bundle = new Bundle();
			bundle.putString("title", getString(R.string.abbreviations));
			Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity,
					new AbbreviationsIRCTC(), true);
		}


		return super.onOptionsItemSelected(item);

	}

	/**
	 * LanguageSelectListener handles the chosen entry; the cancel button's null listener only
	 * dismisses the dialog.
	 */
	private void showLanguageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				context)
				.setTitle(R.string.language)
				.setAdapter(
						new ArrayAdapter<String>(context,
								R.layout.alarm_list_layout,
								getResources().getStringArray(
										R.array.Language)),
						new LanguageSelectListener(this))
				.setNegativeButton(R.string.dialog_cancel, null);

		builder.create().show();
	}




	/**
	 * Replaces this fragment with a new instance whose "listOrGrid" is the opposite of gridMode:
	 * grid (true) becomes list (false) and back. The new instance builds its own rootView, adapter
	 * and receivers.
	 */
	final void toggleListGridView() {

		MainListGridViewFragment theFragment = new MainListGridViewFragment();
		Bundle args = new Bundle();
		if (gridMode) {
			args.putBoolean("listOrGrid", gridMode ? false : true);
		} else {
			args.putBoolean("listOrGrid", gridMode ? false : true);
		}
		theFragment.setArguments(args);
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.frameLayout, theFragment).commit();
	}




	/**
	 * Opens the same store link as the update banner.
	 */
	public void openPlayStore() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(getString(R.string.goole_play_store_link))));
	}

	/**
	 * Gives the caller a StationAlarmProtocol bound to this fragment.
	 */
	public void registerAlarmProtocol(FragmentSetProtocol fragmentSetProtocol) {
		fragmentSetProtocol.setAlarmProtocol(new StationAlarmProtocol(this));
	}
}
