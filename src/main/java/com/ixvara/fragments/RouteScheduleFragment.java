/*
 * Fragment with two pager pages: a search page for entering a train number or name, and a saved
 * page listing routes read from DatabaseHelper. onCreateView builds both pages once and reuses
 * rootView on later calls. onStart reloads saved routes into a SavedScheduleAdapter and marks
 * native ad slots. searchTrain opens Route for numbers of five or more digits and
 * SearchRouteScheduleFragment for other input. Small listener classes call back into its
 * package-private fields and methods.
 */
package com.ixvara.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvara.adapter.AlarmPagerAdapter;
import com.ixvara.adapter.SavedScheduleAdapter;
import com.ixvara.adapter.TrainSuggestionAdapter;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.IRCTC_Railway_Schedule_SwipeHintActivity;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.model.SelectableItem;
import com.ixvara.model.TrainRoute;
import com.ixvara.orm.DatabaseHelper;
import com.ixvara.other.NetworkChecker;
import com.solvoza.notificationlist.utils.LibConstants;

import java.util.ArrayList;
import java.util.List;

public class RouteScheduleFragment extends Fragment
{
    /**
     * rootView is kept across view recreation, so the pager and both pages are inflated only once
     * per fragment instance.
     */
    View rootView, searchView, savedView;
	AppCompatActivity activity;

	ViewPager pager;
	/**
	 * Set by FacebookAdListener when a native ad loads.
	 */
	boolean adLoaded;

	AutoCompleteTextView searchInput;
	Toolbar toolbar;
	Context context;

	RecyclerView savedList;
	TextView noRecordsText;

	/**
	 * Current saved routes. loadSavedRoutes replaces the whole list, and the adapter is given this
	 * list.
	 */
	ArrayList<TrainRoute> routes = new ArrayList<TrainRoute>();
	/**
	 * Opened in onAttach. Holds the first-run hint flag under "search_route_first_time" and the
	 * last searched text under "last_train_route".
	 */
	SharedPreferences preferences;

	/**
	 * Hides the keyboard and restores the main screen. Any failure is printed and swallowed.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		try
		{
			if (getView() != null)
			{
				InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			RailApiHelper.returnToMainScreen(activity);
		}
		catch (Exception e)
		{ 
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The cast assumes the host is an AppCompatActivity; any other host throws
		// ClassCastException.
		activity = (AppCompatActivity) context;
		this.context = context;

		// Mode 0 is Context.MODE_PRIVATE.
		preferences = activity.getSharedPreferences("shared_pref", 0);

		setHasOptionsMenu(true);

		RailApiHelper.trackScreen(activity, getString(R.string.a_search_route_schedule_screen));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated only on the first call. On later calls the cached rootView may still belong to
		// its old parent, and adding a view that already has a parent throws. The else branch
		// detaches it first.
		if(rootView==null)
		{
			rootView = inflater.inflate(R.layout.search_route_schedule_pager_view, null);

			setupSearchView(inflater);

			setupSavedView(inflater);

            pager = (ViewPager) rootView.findViewById(R.id.pager);
			pager.setAdapter(new AlarmPagerAdapter(searchView, savedView, new String[] { getString(R.string.s_r_s_search_schedule), getString(R.string.s_r_s_saved_schedule) }));

			TabLayout tablayout = (TabLayout) rootView.findViewById(R.id.tablayout);
			tablayout.setupWithViewPager(pager);
 
			pager.addOnPageChangeListener(new RoutePageChangeListener(this));
			
			// The flag is committed before the hint activity starts, so the swipe hint appears
			// only once.
			if(!preferences.getBoolean("search_route_first_time", false))
			{
				preferences.edit().putBoolean("search_route_first_time", true).commit();
			
				Intent intent = new Intent(context, IRCTC_Railway_Schedule_SwipeHintActivity.class);
				intent.putExtra("id", R.drawable.swipe_hint);
				startActivity(intent);
			}
		}
		else
		{
			ViewGroup viewGroup = (ViewGroup) rootView.getParent();
			if (viewGroup != null)
			{
				viewGroup.removeView(rootView);
			}
		}
		
		try
		{
			RailApiHelper.reloadMainScreen(activity);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The toolbar is bound to the activity again on every call, including when rootView is
		// reused.
		toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		activity.setSupportActionBar(toolbar);
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		activity.getSupportActionBar().setTitle(R.string.title_activity_search_route_schedul);

		return rootView;
	}

	final void openRouteSchedule()
	{
		RailApiHelper.setAppMode(activity, ScreenId.ROUTE_SCHEDULE);
	}

	/**
	 * Builds the search page. The last searched text is restored only when RailApiHelper.isOnline
	 * is true.
	 */
	private void setupSearchView(LayoutInflater inflater)
	{
		searchView = inflater.inflate(R.layout.activity_search_route_schedul, null);

		searchInput = (AutoCompleteTextView) searchView.findViewById(R.id.autoComplete);
		searchInput.setAdapter(new TrainSuggestionAdapter(context, searchInput));
		if(RailApiHelper.isOnline(context))
		searchInput.setText(preferences.getString("last_train_route", null));
		searchInput.setOnEditorActionListener(new RouteEditorActionListener(this));
		searchView.findViewById(R.id.btnSEARCH).setOnClickListener(new HideKeyboardClickListener(this));
		searchView.findViewById(R.id.calc_clear_txt_Prise).setOnClickListener(new VoiceSearchClickListener2(this));
	}

	/**
	 * Validates the word from RailApiHelper.getFirstWord and opens a result fragment. For example,
	 * "12951" has at least five characters and parses as an int, so Route opens with a
	 * SelectableItem labelled 12951. "Rajdhani" or "1295" throw NumberFormatException, so
	 * SearchRouteScheduleFragment opens with "trainNumber" set to that word. "ab" only shows the
	 * three-character toast.
	 */
	final void searchTrain()
	{
		String value = RailApiHelper.getFirstWord(searchInput.getText().toString());

		if (!value.isEmpty())
		{
		    if(value.length()<3)
            {
                Toast.makeText(context, "Please enter atleast three characters", Toast.LENGTH_SHORT).show();
            }
			else
            {
                try
                {
                    // The full input text is saved, not just the extracted word, and is saved
                    // before the network check.
                    preferences.edit().putString("last_train_route", searchInput.getText().toString()).commit();

                    // Only numbers of five or more digits are looked up as train numbers; anything else goes to the name search
                    if(value.length()<5)
                        throw new NumberFormatException();

                    // Values beyond the int range, such as "9999999999", also fail to parse and
                    // take the name-search branch.
                    Integer.parseInt(value);
                    Bundle arg = new Bundle();
                    SelectableItem item = new SelectableItem();
                    item.setLabel(value + "");
                    arg.putSerializable("activityResultParamenters", item);
                    // Both branches check the network only after building their arguments. When
                    // offline they show a toast and stay on this screen.
                    if (new NetworkChecker(context).isConnected())
                    {
                        Route searchSchedule = new Route();
                        searchSchedule.setArguments(arg);
                        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, searchSchedule, true);
                    }
                    else
                    {
                        Toast.makeText(context, "No internet connection found. Please check your GPRS / Wi-fi settings first. ", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (NumberFormatException e)
                {
                    // This catch serves as the name-search branch, for the forced exception and
                    // for real parse failures alike.
                    e.printStackTrace();

                    Bundle data = new Bundle();
                    data.putString("trainNumber", value);

                    if (new NetworkChecker(context).isConnected())
                    {
                        SearchRouteScheduleFragment fragment = new SearchRouteScheduleFragment();
                        fragment.setArguments(data);
                        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, fragment, true);
                    }
                    else
                    {
                        Toast.makeText(context, "No internet connection found. Please check your GPRS / Wi-fi settings first. ", Toast.LENGTH_SHORT).show();
                    }
                }
            }
		}
		else
		{
			Toast.makeText(context, getString(R.string.enter_name_number_error_message), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds the saved page with a vertical list. noRecordsText is the message loadSavedRoutes
	 * shows when no routes are loaded.
	 */
	private void setupSavedView(LayoutInflater inflater)
	{
		savedView = inflater.inflate(R.layout.saved_schedule, null);
		
		setHasOptionsMenu(true);

		savedList = (RecyclerView) savedView.findViewById(R.id.recyclerView);
		savedList.setLayoutManager(new LinearLayoutManager(context));

		noRecordsText = (TextView) savedView.findViewById(R.id.no_records_text);

	}

	@Override
	public void onStart()
	{
		super.onStart();

		try
		{
			// Saved routes are reloaded on every start, so the list reflects the current database
			// contents.
			loadSavedRoutes();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Hides the empty message, then reads the routes. A failed read or a null result becomes an
	 * empty list and shows the message. A non-null empty list leaves the message hidden.
	 */
	final void loadSavedRoutes()
	{
		noRecordsText.setVisibility(View.GONE);
		ArrayList<TrainRoute> routes = null;

		try
		{
			routes = DatabaseHelper.getRouteObjects();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			if (routes != null)
				this.routes = routes;
			else
			{
                this.routes = new ArrayList<TrainRoute>();
				noRecordsText.setVisibility(View.VISIBLE);
			}
			refreshSavedList();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Creates the adapter the first time. Later calls swap in the new list and notify. Ad slots
	 * are then recomputed from the adapter's schedule count in FREQUENT mode.
	 */
	private void refreshSavedList()
	{
		if (savedList.getAdapter() == null)
		{
			savedList.setAdapter(new SavedScheduleAdapter(context, routes, new RouteDeleteCallback(this), new RouteItemClickListener(this)));
		}
		else
		{
			SavedScheduleAdapter adapter = ((SavedScheduleAdapter) savedList.getAdapter());
			adapter.setSchedules(routes);
			adapter.notifyDataSetChanged();
		}
		
		List<Integer> positions = RailApiHelper.getAdPositions(((SavedScheduleAdapter) savedList.getAdapter()).schedules.size(), LibConstants.AdPositionMode.FREQUENT);
		loadNativeAds(positions);
	}

	/**
	 * The OK listener receives the row position to delete. Cancel has no listener, so it only
	 * dismisses the dialog.
	 */
	void confirmDelete(final int position)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage("Are you sure ?");
		dialog.setPositiveButton("Ok", new DeleteRouteConfirmListener(this, position));
		dialog.setNegativeButton("Cancel", null);
		dialog.create().show();

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.clear_all_history, menu);
	}

	/**
	 * The abbreviations item is always hidden. The clear-all item is shown only on page 1, with an
	 * adapter present and at least one schedule.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		MenuItem clear = menu.findItem(R.id.clear_all_history);
		menu.findItem(R.id.abbreviations).setVisible(false);

		if (pager.getCurrentItem() == 1 && savedList.getAdapter() != null && ((SavedScheduleAdapter) savedList.getAdapter()).schedules.size() > 0)
		{
			clear.setVisible(true);
		}
		else
		{
			clear.setVisible(false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 carries speech recognition results. The first RecognizerIntent result
		// replaces the search text. A cancelled result or null data changes nothing.
		switch (requestCode)
		{
		case 1:
			if (resultCode == AppCompatActivity.RESULT_OK && null != data)
			{
				ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

				searchInput.setText(text.get(0));

			}
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handled items return true. Unhandled items are passed to the superclass, whose result is
		// returned instead.
		switch (item.getItemId())
		{
		case android.R.id.home:
			Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
			break;
		case R.id.clear_all_history:
			confirmClearHistory();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Asks for confirmation. Only OK reaches ClearRoutesConfirmListener; Cancel goes to
	 * DismissDialogListener2.
	 */
	public void confirmClearHistory()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.pnr_auto_di_message)).setPositiveButton(context.getString(R.string.dialog_ok), new ClearRoutesConfirmListener(this)).setNegativeButton(context.getString(R.string.dialog_cancel), new DismissDialogListener2(this)).show();
	}
	
	/**
	 * Resets every route's ad state first, so slots from an earlier call do not remain. When ads
	 * are enabled, only positions below the list size are flagged with the placement id. For
	 * example, with 4 routes and positions [2, 6], only index 2 gets an ad. Exceptions are printed
	 * and swallowed.
	 */
	private void loadNativeAds(List<Integer> positions)
	{
		try
		{
			SavedScheduleAdapter adapter = (SavedScheduleAdapter) savedList.getAdapter();

			if (adapter != null && adapter.schedules != null)
			{
				for (TrainRoute result : adapter.schedules)
				{
					result.initializeForNativeAd();
				}
			}
			
			if (LibConstants.showAds && LibConstants.canShowFacebookAds())
			{
				int size = adapter.schedules.size();

				for (int position : positions)
				{
					if (position < size)
					{
						TrainRoute result = adapter.schedules.get(position);
						result.loadNativeAd = true;
						result.facebookId = getString(R.string.fb_home_placement_id);
					}
				}
				// The listener is attached before notifying, so rows bound by this refresh can
				// report a loaded ad.
				adapter.adLoadedListener = new FacebookAdListener(this);
				adapter.notifyDataSetChanged();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
