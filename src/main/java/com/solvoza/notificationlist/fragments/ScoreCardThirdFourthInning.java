/*
 * Loads and shows the scorecard for one match. On first inflation, a background task builds a URL
 * from the stored ServerHandShake's CricketUrl and the match id of the CricketFeed argument, and
 * parses the JSON reply into a ScoreCardModel. It then adds one ScoreCardDetailThirdFourthInning
 * page per non-empty Team3/Team4 name to a ViewPager linked to a TabLayout. The fetch runs only
 * when the view is first inflated and a CricketFeed is present. The toolbar, up arrow and
 * next-button listener are set again on every onCreateView. Navigation forward and back goes
 * through ReflectionUtil.
 */
package com.solvoza.notificationlist.fragments;

import okhttp3.Response;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.adapter.FragmentAdapter;
import com.solvoza.notificationlist.enums.Team;
import com.solvoza.notificationlist.models.CricketFeed;
import com.solvoza.notificationlist.models.ScoreCardModel;
import com.solvoza.notificationlist.models.ServerHandShake;
import com.solvoza.notificationlist.utils.CheckConnection;
import com.solvoza.notificationlist.utils.LibConstants;
import com.solvoza.notificationlist.utils.ReflectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreCardThirdFourthInning extends Fragment {
    AppCompatActivity appCompatActivity;
    Context context;
    View view;
    ProgressBar progress;

    ViewPager viewPager;
    TextView title;
    Button nextScoreButton;
    TextView errorMessage;
    CricketFeed cricketFeed;
    Toolbar toolbar;
    TabLayout tablayout;
    /**
     * Kept so the next button can open a new instance with the same arguments.
     */
    Bundle bundle;

    public static Fragment newInstance(Bundle bundle) {
        ScoreCardThirdFourthInning scoreCardByTeam = new ScoreCardThirdFourthInning();
        if (bundle != null)
            scoreCardByTeam.setArguments(bundle);
        return scoreCardByTeam;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appCompatActivity = (AppCompatActivity) getActivity();
        this.context = context;
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.score_card_fragment, container, false);
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            errorMessage = (TextView) view.findViewById(R.id.errorMessage);
            progress = (ProgressBar) view.findViewById(R.id.progress);
            title = (TextView) view.findViewById(R.id.title);
            nextScoreButton = (Button) view.findViewById(R.id.nextScoreCard);
            viewPager = (ViewPager) view.findViewById(R.id.viewPager);
            tablayout = (TabLayout) view.findViewById(R.id.tablayout);
            bundle = getArguments();
            if (bundle != null)
                cricketFeed = (CricketFeed) bundle.getSerializable("cricketFeed");
            // With no CricketFeed, no request is made, and the progress bar and error text keep
            // their layout state.
            if (cricketFeed != null)
                getData();
        } else {
            // Reuse the already inflated view, detaching it from its previous parent
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        // Runs on both the fresh and the reused path, so the toolbar becomes the action bar again
        // each time the view is returned.
        appCompatActivity.setSupportActionBar(toolbar);
        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle(getString(R.string.sore_card));
        nextScoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context,"Next",Toast.LENGTH_LONG).show();
                // Opens a new instance of this fragment built from the same arguments, so it
                // fetches the same match again.
                ReflectionUtil.bringFragment(appCompatActivity,newInstance(bundle),true);
            }
        });
        return view;
    }

    private void getData() {
        CheckConnection checkConnection = new CheckConnection(context);
        if (checkConnection.isConnectedToInternet()) {
            // From HONEYCOMB on, plain execute() runs AsyncTasks one at a time on a shared serial
            // executor; the thread pool lets this fetch run alongside other tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                new ScoreCardAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                new ScoreCardAsync().execute();
        } else {
            // When offline, only a toast appears: the progress bar is never shown and no error
            // text is set.
            Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * An empty text still makes the error view visible but keeps whatever text it already holds.
     */
    private void showErrorText(String text) {
        errorMessage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text))
            errorMessage.setText(text);
    }


    private void showProgressBar() {
        progress.setVisibility(View.VISIBLE);
        // Hides any earlier error so the progress bar and the message never show together.
        errorMessage.setVisibility(View.GONE);
    }

    private void hideProgressBar() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes back through ReflectionUtil; the result of the super call is still
        // returned.
        if (item.getItemId() == android.R.id.home)
            ReflectionUtil.invokeGoBack(appCompatActivity);
        return super.onOptionsItemSelected(item);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread; doInBackground runs on a worker thread
     * and must not touch views.
     */
    class ScoreCardAsync extends AsyncTask<Void, Void, ScoreCardModel> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected ScoreCardModel doInBackground(Void... voids) {
            ServerHandShake serverHandShake = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
            // Without a stored handshake that has a non-empty CricketUrl, no request is made and
            // the null result shows "no data found".
            if (serverHandShake != null && serverHandShake.Response != null && !TextUtils.isEmpty(serverHandShake.Response.CricketUrl)) {
                // The base is joined directly, so CricketUrl must end with its own separator; base
                // "B/" with match id 42 gives "B/GetScoreCard?matchid=42".
                Response httpResponse = LibConstants.getResponseFromUrl(serverHandShake.Response.CricketUrl + "GetScoreCard?matchid=" + cricketFeed.Id, null);
                if (httpResponse != null) {
                    try {
                        String string = httpResponse.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            // Malformed JSON or a failed body read throws, is caught below, and
                            // falls through to the null return.
                            return LibConstants.getCommonGson().fromJson(string, ScoreCardModel.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ScoreCardModel scoreCardModel) {
            super.onPostExecute(scoreCardModel);
            try {
                // The progress bar is hidden before the result is checked, so it goes away on
                // success and on failure.
                hideProgressBar();
                if (scoreCardModel != null) {
                    title.setText(scoreCardModel.Status);
                    List<Fragment> fragments = new ArrayList<>();
                    List<String> tabTitles = new ArrayList<>();
                    // Tabs follow the order Team3 then Team4; if Team3 is empty and Team4 is set,
                    // there is exactly one tab, for Team4.
                    if (!TextUtils.isEmpty(scoreCardModel.Team3)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("scoreCardModel", scoreCardModel);
                        bundle.putSerializable("team", Team.THREE);
                        fragments.add(ScoreCardDetailThirdFourthInning.newInstance(bundle));
                        tabTitles.add(scoreCardModel.Team3);
                    }

                    if (!TextUtils.isEmpty(scoreCardModel.Team4)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("scoreCardModel", scoreCardModel);
                        bundle.putSerializable("team", Team.FOUR);
                        fragments.add(ScoreCardDetailThirdFourthInning.newInstance(bundle));
                        tabTitles.add(scoreCardModel.Team4);
                    }

                    // If both names are empty, the status title is set but the pager gets no
                    // adapter and no error text appears.
                    if (fragments.size() > 0) {
                        // The child fragment manager is used because the pages live inside this
                        // fragment rather than in the activity.
                        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments.toArray(new Fragment[fragments.size()]), tabTitles.toArray(new String[tabTitles.size()])));
                        tablayout.setupWithViewPager(viewPager);
                    }
                } else
                    showErrorText(getString(R.string.no_data_found));
            } catch (Exception e) {
                // Also covers getString failing if the fragment has been detached by the time the
                // task finishes.
                e.printStackTrace();
            }
        }
    }
}
