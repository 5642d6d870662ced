/*
 * Shows a list of abbreviations in a fragment whose view is inflated once and reused on later
 * creations. newInstance stores the bundle's "tag" string in a static field, and onCreateView
 * reads it to choose between a hidden toolbar with a visible close image, or a titled toolbar with
 * an up arrow and no close image. The close image and the home item both go back through the main
 * activity, while list item clicks go to AbbreviationsClickListener.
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
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.adapter.AbbreviationsAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;

public class AbbreviationsIRCTC extends Fragment implements View.OnClickListener{
    Context context;
    AppCompatActivity activity;
    View rootView;
    Toolbar toolbar;
    /**
     * Static, so the last newInstance call with a bundle sets it for every instance; onCreateView
     * clears it after acting on "frompnrresult", so a later view creation takes the titled-toolbar
     * branch.
     */
    static String tag;
    @InjectView(R.id.closeabbrivations)
    ImageView closeabbrivations;

    public AbbreviationsIRCTC(){}

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is an AppCompatActivity, which onCreateView
        // needs for setSupportActionBar.
        this.activity = (AppCompatActivity) context;
        this.context = context;
        // Without this the options menu callbacks below are not called.
        setHasOptionsMenu(true);
        RailApiHelper.trackScreen(activity, getString(R.string.a_seat_map_screen));
    }
    public static Fragment newInstance(final Bundle bundle){
        AbbreviationsIRCTC abbreviationsIRCTC=new AbbreviationsIRCTC();
        if(bundle!=null){
            abbreviationsIRCTC.setArguments(bundle);
            tag=bundle.getString("tag");
        }
        return abbreviationsIRCTC;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if(getView()!=null){
                // Hides the soft keyboard for the departing view's window; any failure is only
                // printed.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView==null)
        {
            rootView = inflater.inflate(R.layout.fragment_history, null);
            ButterKnife.inject(this, rootView);
            closeabbrivations.setOnClickListener(this);

            ListView listView=(ListView)rootView.findViewById(R.id.listView);
            AbbreviationsAdapter adapter=new AbbreviationsAdapter(context);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AbbreviationsClickListener(this));

        }else{
            // A reused view may still be attached to its previous container; it is detached
            // because a view that has a parent cannot be added to another.
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        toolbar = (Toolbar) rootView.findViewById(com.ixvara.indianrailways.R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        // A tag other than "frompnrresult" leaves the toolbar and close image as the layout
        // defines them.
        if(tag!=null){
            if(tag.equals("frompnrresult")){
                toolbar.setVisibility(View.GONE);
                tag=null;
            }
        }else{
            toolbar.setVisibility(View.VISIBLE);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setTitle(R.string.abbreviations);
            closeabbrivations.setVisibility(View.GONE);
        }
        return rootView;
    }
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.seat_map, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Items handled here return true; any other item gets the superclass result.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
                break;
            case R.id.mainList:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(activity);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.closeabbrivations:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
                break;
        }
    }
}
