/*
 * Hosts a tabbed pager of four child fragments with parallel titles, links it to a TabLayout and
 * sets its own toolbar as the action bar. The embedded AlertAnnouncementFragment gets the
 * "withTabs" argument, so it hides its own toolbar and leaves the home button to this fragment.
 */
package com.solvoza.notificationlist.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.adapter.FragmentAdapter;
import com.solvoza.notificationlist.apiResources.ApiConfig;
import com.solvoza.notificationlist.interfaces.AlarmProtocol;
import com.solvoza.notificationlist.interfaces.LibraryProtocol;
import com.solvoza.notificationlist.utils.ReflectionUtil;

import java.io.Serializable;

public class AlertAnnouncementTabs extends Fragment {

    View fragmentView;
    Toolbar toolbar;
    Activity activity;
    TabLayout tablayout;
    ViewPager viewPager;
    Context context;
    private LibraryProtocol libraryProtocol;
    private AlarmProtocol alarmProtocol;

    /**
     * Unlike AlertAnnouncementFragment.newInstance, this writes notificationUrl to the shared
     * static even when it is null or empty. The child is then given a null url, so it keeps the
     * value set here.
     */
    public static AlertAnnouncementTabs newInstance(Bundle bundle, LibraryProtocol libraryProtocol, String notificationUrl, AlarmProtocol alarmProtocol) {
        AlertAnnouncementTabs fragment = new AlertAnnouncementTabs();
        ApiConfig.NOTIFICATION_LIST = notificationUrl;
        fragment.alarmProtocol = alarmProtocol;
        if (bundle != null)
            fragment.setArguments(bundle);
        fragment.libraryProtocol = libraryProtocol;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        this.context = context;
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is built once; later calls detach it from its old parent and reuse it.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.alert_announcement_tabs, container, false);
            ButterKnife.inject(this, fragmentView);
            viewPager = (ViewPager) fragmentView.findViewById(R.id.viewPager);
            toolbar = (Toolbar) fragmentView.findViewById(R.id.toolbar);
            tablayout = (TabLayout) fragmentView.findViewById(R.id.tablayout);
            // Scrollable mode lets the tab strip scroll when the four titles do not fit the width.
            tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            Pair<Fragment[], String[]> fragmentArray = getFragmentArray();
            // The child fragment manager makes the pages nested fragments owned by this one.
            viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragmentArray.first, fragmentArray.second));
            tablayout.setupWithViewPager(viewPager);

        } else {
            ViewGroup attachedView = (ViewGroup) fragmentView.getParent();
            if (attachedView != null) {
                attachedView.removeView(fragmentView);
            }
        }

        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setTitle(R.string.title_alert_announcement);
        }
        return fragmentView;
    }

    /**
     * The two arrays are parallel: the page at index i gets the title at index i, so their order
     * must stay the same.
     */
    private Pair<Fragment[], String[]> getFragmentArray() {
        Bundle bundle = new Bundle();
        // The child checks only that this value is non-null, and then hides its toolbar.
        bundle.putSerializable("withTabs", WithTabs.TABS);
        Bundle webvieBundle = new Bundle();
        webvieBundle.putSerializable("twitterurl", "https://twitter.com/sample_account");
        return new Pair<>(new Fragment[]{AlertAnnouncementFragment.newInstance(bundle, null, libraryProtocol, alarmProtocol),
                WebViewFragment.newInstance(webvieBundle), CricketFragment.newInstance(null, libraryProtocol, alarmProtocol),
                TwitterFragment.newInstance(null, libraryProtocol, alarmProtocol)},
                new String[]{getString(R.string.news), getString(R.string.twitter), getString(R.string.cricket), getString(R.string.social)});
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home always navigates back here, because the embedded list declines it while nested.
        boolean back = (item.getItemId() == android.R.id.home && activity instanceof AppCompatActivity);
        if (back) {
            ReflectionUtil.invokeGoBack(activity);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A single constant used as the bundle marker for the embedded case.
     */
    public enum WithTabs implements Serializable {
        TABS
    }
}
