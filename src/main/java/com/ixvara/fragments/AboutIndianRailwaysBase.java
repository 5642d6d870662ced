/*
 * Hosts a swipeable, tabbed set of pages in English, Hindi and Bengali. onViewCreated binds the
 * views, builds one LanguageFragment per language from a bundle that carries that language's
 * ordinal, and hands them with matching tab titles to setupViewPager. It then makes the injected
 * toolbar the action bar with an up arrow. The options menu goes back or returns home through the
 * main activity, and the keyboard is hidden when the view is destroyed.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.adapter.FragmentTabsAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;

public class AboutIndianRailwaysBase extends Fragment {

   AppCompatActivity activity;
   Context context;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tablayout)
    TabLayout tablayout;
    public AboutIndianRailwaysBase(){}
    public static Fragment newInstance(Bundle args){
        AboutIndianRailwaysBase aboutIndianRailwaysBase=new AboutIndianRailwaysBase();
        if(args!=null)
            aboutIndianRailwaysBase.setArguments(args);
        return aboutIndianRailwaysBase ;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if(getView()!=null){
                // Hides the soft keyboard from the departing view's window; errors are printed,
                // not thrown.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is an AppCompatActivity, which
        // setSupportActionBar and getSupportActionBar need later.
        this.activity = (AppCompatActivity) context;
        this.context = context;
        RailApiHelper.trackScreen(activity, getString(R.string.a_about_indian_railways_screen));
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view=inflater.inflate(R.layout.about_indian_railways_base,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        RailApiHelper.trackScreen(activity, getString(R.string.a_about_indian_railways_screen));
        Bundle englishBundle=new Bundle();
        // The language travels as its enum ordinal, so the number depends on the order of
        // constants in LanguageFragment.Language.
        englishBundle.putInt("ENGLISH_OR_HINDI_KEY", LanguageFragment.Language.ENGLISH.ordinal());
        Bundle hindiBundle=new Bundle();
        hindiBundle.putInt("ENGLISH_OR_HINDI_KEY",LanguageFragment.Language.HINDI.ordinal());
        Bundle bengaliBundle=new Bundle();
        bengaliBundle.putInt("ENGLISH_OR_HINDI_KEY", LanguageFragment.Language.BENGALI.ordinal());

        // Fragments and titles are paired by position: index 0 English, 1 Hindi, 2 Bengali.
        setupViewPager(new Fragment[]{LanguageFragment.newInstance(englishBundle),LanguageFragment.newInstance(hindiBundle),LanguageFragment.newInstance(bengaliBundle)}, new String[]{getString(R.string.budget_english),getString(R.string.ab_tab_hindi),getString(R.string.ab_tab_bengali)});
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(getString(com.ixvara.indianrailways.R.string.title_activity_about_indian_railways));
        // Works only when the host is the main activity; otherwise the cast fails and the
        // exception is just printed.
        try {
            ((Indian_Railways_IRCTC_Train_PNR_MainActivity)activity).onAdClosed();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void setupViewPager(Fragment[] fragments, String[] title) {
        try {
            // The child fragment manager is used because the pages are fragments nested inside
            // this one.
            FragmentTabsAdapter adapter = new FragmentTabsAdapter(getChildFragmentManager(), fragments,title);
            viewPager.setAdapter(adapter);
            // The adapter is set first, since the tab row builds its tabs from the pager's
            // adapter.
            tablayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new AboutPageChangeListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(com.ixvara.indianrailways.R.menu.about_indian_railways, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns true for home and mainList; any other item gets the superclass result.
        boolean result = true;
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
        }
        else if (id == R.id.mainList) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(activity);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
