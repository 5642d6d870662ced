/*
 * Shows the list of alerts and announcements inside the main activity's frame. onAttach stores the
 * host activity and context, which onCreateView relies on. The first onCreateView inflates and
 * caches the root view, binds the widgets, and either starts an AlertAnnouncementTask handed this
 * fragment when the network is connected, or shows the offline message. showAnnouncements and
 * showMessage switch between the list and the message text. Later onCreateView calls reuse the
 * cached view without fetching again, and every call installs the toolbar as the action bar with
 * an up arrow.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdView;
import com.ixvara.adapter.AlertAnnouncementAdapter;
import com.ixvara.gson_models.AlertAnnouncementDataArray;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.other.NetworkChecker;

import java.util.List;

public class AlertAnnouncementFragment extends Fragment {
    /**
     * Kept across view recreation, so the list and its data survive a return from the back stack.
     */
    View rootView;
    Context context;
    AlertAnnouncementAdapter adapter;
    AppCompatActivity activity;
    @InjectView(R.id.adView)
    AdView adView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.noInternetText)
    TextView noInternetText;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;


    /**
     * Any exception from the view calls is printed and swallowed.
     */
    void showMessage(String message) {
        try {
            recyclerView.setVisibility(View.GONE);
            noInternetText.setVisibility(View.VISIBLE);
            noInternetText.setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showAnnouncements(List<AlertAnnouncementDataArray> dataArrayList) {
        // The first result creates the adapter and attaches it; later results reuse it, replacing
        // its list and redrawing every row.
        if (adapter == null) {
            adapter = new AlertAnnouncementAdapter(dataArrayList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.items = dataArrayList;
            adapter.notifyDataSetChanged();
        }
    }


    public static Fragment newInstance(Bundle extras) {
        Fragment f = new AlertAnnouncementFragment();
        // With null extras nothing is passed to the fragment; Indian_Railways_IRCTC_Train_PNR_MainActivity calls this with null.
        if (extras != null) {
            f.setArguments(extras);
        }
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.alert_announcement_fragment_view,
                    container, false);
            ButterKnife.inject(this, rootView);
            // context is the host activity set in onAttach, which the lifecycle runs before
            // onCreateView.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setVisibility(View.VISIBLE);
            noInternetText.setVisibility(View.GONE);
            NetworkChecker connectionChecker = new NetworkChecker(context);
            if (connectionChecker.isConnected()) {
                // From Honeycomb on, the task runs on the thread pool instead of the default
                // serial executor, so other pending AsyncTasks do not delay it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new AlertAnnouncementTask(this).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new AlertAnnouncementTask(this).execute();
                }
            } else {
                showMessage(getString(R.string.internet_message));
            }
        } else {
            // A view can have only one parent, so the cached root is detached from the container
            // it was last added to before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Repeated on every call, so the host's action bar is reattached to this fragment's
        // toolbar whenever the view returns.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(R.string.title_alert_announcement);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppCompatActivity or this cast throws.
        this.activity = (AppCompatActivity) activity;
        context = this.activity;
        // Without this the up arrow's selection would not reach onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    /**
     * The home item pops the back stack and is consumed; every other item goes to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.popBackStack(activity);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
