/*
 * Shows a list backed by AboutRailwaysAdapter, with its own toolbar and menu. onAttach stores the
 * host activity, enables the options menu and reports the screen through
 * RailApiHelper.trackScreen. onCreateView builds the layout once and reuses it afterwards. The
 * menu items either reset to home or go back through the main activity.
 */
package com.ixvara.fragments;

import android.app.Activity;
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
import android.widget.ListView;

import com.ixvara.adapter.AboutRailwaysAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;

public class LegendsInfoFragment extends Fragment {
    /**
     * Holds the same object as activity and is set in onAttach; onCreateView needs it to build the
     * adapter.
     */
    Context context;
    Toolbar toolbar;
    AppCompatActivity activity;

    /**
     * The inflated view is kept across view recreations, so the list and its adapter are built
     * only once per fragment instance.
     */
    View rootView;



    @Override
    public void onAttach(Activity activity1) {
        super.onAttach(activity1);
        // The host must be an AppCompatActivity, because the cast throws otherwise and
        // onCreateView relies on it for setSupportActionBar.
        activity = (AppCompatActivity) activity1;
        context = activity;
        setHasOptionsMenu(true);
        RailApiHelper.trackScreen(activity,getString(R.string.a_legends_info_screen));
    }//end onAttach(Activity activity1)

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {

            // The soft keyboard is hidden with the view's window token, and this step is skipped
            // when no view exists.
            if (getView() != null) {
                InputMethodManager mgr = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(getView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }//end if

        } catch (Exception e) {
            e.printStackTrace();
        }//end catch
    }//end onDestroyView()

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            // The view is inflated with a null parent, so the container supplies no layout
            // parameters to the root.
            rootView = inflater.inflate(R.layout.activity_legends_info, null);
            ListView listView=(ListView)rootView.findViewById(R.id.listView);
             listView.setAdapter(new AboutRailwaysAdapter(context));
        } else {
            // A reused root may still be attached to its previous container. Detaching it first
            // lets the fragment manager add it again without a "child already has a parent" error.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }//end if
        }//end else

        // The main activity is told about onAdClosed; if the host is another activity type, the
        // cast throws and the exception is printed.
        try {
            ((Indian_Railways_IRCTC_Train_PNR_MainActivity)activity).onAdClosed();
        }catch (Exception e){e.printStackTrace();}
        // The toolbar is installed as the action bar on every view creation, including reuse, with
        // an up arrow and the legends title.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(R.string.title_activity_legends_info);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.legends_info, menu);
    }//end onCreateOptionsMenu

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // mainList resets to home and the up arrow goes back; both report the event as consumed.
        switch (item.getItemId()) {
            case R.id.mainList:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(activity);
                return true;
            case android.R.id.home:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }//end switch
    }//end onOptionsItemSelected
}
