/*
 * Hosts a two-tab pager of cab search screens inside this fragment's own layout. onAttach reads
 * the optional cabType argument and builds both child fragments at once, handing each the
 * AlarmProtocol held at that moment, so setAlarmProtocol must be called before the fragment is
 * attached for the children to receive it. onViewCreated then installs the toolbar as the
 * activity's action bar, binds the prebuilt children to a ViewPager through the child fragment
 * manager and links the TabLayout to it. Page switches and view teardown dismiss the soft
 * keyboard, and the toolbar's home button goes back through ReflectionUtil.
 */
package com.solvoza.notificationlist.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.adapter.FragmentAdapter;
import com.solvoza.notificationlist.apiResources.ApiConfig;
import com.solvoza.notificationlist.interfaces.AlarmProtocol;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;
import com.solvoza.notificationlist.utils.ReflectionUtil;

public class CabServicePagerFragment extends FragmentSetProtocol {
    /**
     * Arguments are attached only when a bundle is given; with null, getArguments returns null in
     * onAttach and cabType stays null.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new CabServicePagerFragment();
        if(bundle!=null)
            fragment.setArguments(bundle);
        return fragment;
    }

    Bundle bundle;
    Fragment fragments[];
    String fragmentNames[];
    public FacebookAdLoaded facebookAdLoadedInterface;
    Activity activity;
    Toolbar toolBar;
    Context context;
    /**
     * Argument key under which each child receives the ordinal of its CabServices.CABSERVICE mode.
     */
    public static final String CAB_FRAGMENT = "cab_fragment";
    AlarmProtocol protocol;
    String cabType;
    /**
     * Runs before onCreateView, so fragments and fragmentNames exist by the time onViewCreated
     * hands them to the adapter; enabling the options menu here is what routes the home button to
     * onOptionsItemSelected.
     */
    @Override public void onAttach(Context context1) {
        super.onAttach(context1);
        context = context1;
        activity = getActivity();
        setHasOptionsMenu(true);
        bundle = getArguments();
        if(bundle!=null)
        {
            cabType = bundle.getString("cabType");
        }
        setFragments();
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cab_service_pager_fragment, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The toolbar becomes the action bar only for an AppCompatActivity host; otherwise no
        // title or up arrow is set.
        if(activity instanceof AppCompatActivity)
        {
            ((AppCompatActivity)activity).setSupportActionBar(toolbar);
            ActionBar actionBar = ((AppCompatActivity)activity).getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.find_cabs);
        }
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        // ApiConfig.APP_COLOR must be a string Color.parseColor accepts, such as #RRGGBB, or this
        // throws IllegalArgumentException.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(ApiConfig.APP_COLOR));
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Setting the adapter first lets setupWithViewPager build one tab per page from the titles
        // the adapter supplies.
        setAdapter(viewPager, fragments, fragmentNames);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Hides the keyboard through the root view's window token each time another page is
            // selected; any failure is only printed.
            @Override public void onPageSelected(int position) {
                try {
                    if(getView()!=null) {
                        InputMethodManager imm =(InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The same keyboard dismissal runs when the view is torn down, as long as getView still
     * returns it; any exception is printed and swallowed.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        try {
            if(getView()!=null) {
                InputMethodManager imm =(InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is consumed, and only for an AppCompatActivity host; everything else
        // falls through to the default handling.
        if(item.getItemId()==android.R.id.home && activity instanceof AppCompatActivity)
        {
            ReflectionUtil.invokeGoBack(activity);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setAdapter(ViewPager viewPager,Fragment fragments[],String fragmentNames[])
    {
        // getChildFragmentManager makes the pages children of this fragment rather than of the
        // activity.
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(),fragments,fragmentNames));
    }


    void setFragments()
    {
        // Titles and fragments share indexes: position 0 is near_location with BY_LOCATION,
        // position 1 is near_station with BY_STATION.
        fragmentNames = new String[]{context.getString(R.string.near_location), context.getString(R.string.near_station)};
        Bundle bundle1 = new Bundle();
        bundle1.putInt(CAB_FRAGMENT, CabServices.CABSERVICE.BY_LOCATION.ordinal());
        // Only the by-location child receives cabType; the by-station bundle carries just the
        // mode.
        bundle1.putString("cabType",cabType);

        Bundle bundle2 = new Bundle();
        bundle2.putInt(CAB_FRAGMENT, CabServices.CABSERVICE.BY_STATION.ordinal());

        // The casts rely on CabServices.newInstance returning a CabServices; the protocol passed
        // is whatever this field held when onAttach ran.
        fragments = new Fragment[]{CabServices.newInstance(bundle1), CabServices.newInstance(bundle2)};
        ((CabServices) fragments[0]).setAlarmProtocol(protocol);
        ((CabServices) fragments[1]).setAlarmProtocol(protocol);
    }

    /**
     * Only stores the reference; it reaches the children only if stored before onAttach calls
     * setFragments.
     */
    @Override
    public void setAlarmProtocol(AlarmProtocol alarmProtocol) {
        this.protocol = alarmProtocol;
    }
}
