/*
 * Shows the result of a coach position search. The fragment inflates the coach_locator layout and
 * binds its views once the view exists, then hides the search form. It sets up the toolbar with an
 * up button and fills a vertical list and the train labels from a CoachLocatorModel passed in its
 * arguments. onAttach stores the host as both context and AppCompatActivity, and every later step
 * depends on those fields being set first.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.adapter.CoachLocatorAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.models.CoachLocatorModel;

/**
 * Fragment class to display the coach search result. The views of this
 * fragment are injected via butter knife
 */
public class CoachResultFragment extends Fragment
{

	@InjectView(R.id.search_linear)
	View						searchLinear;

	@InjectView(R.id.toolbarLayout)
	View						toolbarLayout;

	@InjectView(R.id.toolbar)
	Toolbar						toolbar;

	@InjectView(R.id.search_result)
	View						searchResult;

	@InjectView(R.id.train_result)
	View						trainResult;

	@InjectView(R.id.coach_listView)
	RecyclerView				listView;

	@InjectView(R.id.train_nmbr_name)
	TextView					trainName;

	@InjectView(R.id.from)
	TextView					from;

	@InjectView(R.id.to)
	TextView					to;

	AppCompatActivity			activity;

	Context						context;

	

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		try
		{
			// The keyboard is hidden only while a view still exists to supply a window token; any
			// failure here is printed and ignored.
			if (getView() != null)
			{

				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	static public CoachResultFragment newInstance(Bundle args)
	{
		CoachResultFragment fragment = new CoachResultFragment();
		// A null bundle leaves the fragment without arguments, so onViewCreated then shows the
		// result panels with nothing filled in.
		if (args != null)
		{
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		this.context = context;
		// The cast requires an AppCompatActivity host; the toolbar setup and back navigation both
		// use this field.
		activity = (AppCompatActivity) context;
		setHasOptionsMenu(true);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// inflate layout
		return LayoutInflater.from(context).inflate(R.layout.coach_locator, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// Views are bound here rather than in onCreateView, so every injected field is null until
		// this point and all code below relies on the binding.
		super.onViewCreated(view, savedInstanceState);
		// butterknife
		ButterKnife.inject(this, view);
		Bundle bundle = getArguments();

		// setup the views
		searchLinear.setVisibility(View.GONE);
		searchResult.setVisibility(View.VISIBLE);
		trainResult.setVisibility(View.VISIBLE);

		setupToolbar();

		// The value under the key CoachLocatorModel must be a serialized CoachLocatorModel for the
		// cast to succeed.
		if (bundle != null)
		{
			displayCoachResult((CoachLocatorModel) bundle.getSerializable("CoachLocatorModel"));
		}

		// If the host is not the main activity, the cast throws and the exception is only printed,
		// leaving the setup above intact.
		try
		{
			((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdClosed();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Setup the toolbar and enable the back button and display it
	 */
	void setupToolbar()
	{
		toolbarLayout.setVisibility(View.VISIBLE);
		activity.setSupportActionBar(toolbar);
		ActionBar actionBar = activity.getSupportActionBar();
		// getSupportActionBar returns the toolbar just installed, so the up arrow and title land
		// on it; the up press then arrives as android.R.id.home in onOptionsItemSelected.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getString(R.string.find_position));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;
		if (item.getItemId() == android.R.id.home)
		{
			Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
			handled = true;
		}
		else
		{
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	/**
	 * Function to generate the result view
	 * 
	 * @param coachLocatorModel
	 *            to populate the views
	 */
	void displayCoachResult(CoachLocatorModel coachLocatorModel)
	{
		// now populate the views
		populateViews(coachLocatorModel);
	}

	/**
	 * Populate the views with data, the coach table comes from the
	 * deserialized model
	 * 
	 * @param coachLocatorModel
	 *            to populate views
	 */
	void populateViews(CoachLocatorModel coachLocatorModel)
	{
		// setup views
		searchResult.setVisibility(View.VISIBLE);
		trainResult.setVisibility(View.VISIBLE);
		// A LinearLayoutManager gives a vertical list, and the adapter receives the table list
		// produced by the model's deserialize call.
		listView.setLayoutManager(new LinearLayoutManager(context));
		listView.setAdapter(new CoachLocatorAdapter(coachLocatorModel.deserialize().tableList));
		trainName.setText(coachLocatorModel.trainName);
		from.setText(coachLocatorModel.fromTrain);
		to.setText(coachLocatorModel.toTrain);
	}
}
