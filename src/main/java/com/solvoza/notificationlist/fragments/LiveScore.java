/*
 * Shows the live score of one cricket match. The fragment takes a CricketFeed from its arguments
 * and, on the first view creation only, fetches that match's live score on a background AsyncTask.
 * The base URL for that request comes from the server handshake stored in preferences. On the main
 * thread it then fills the batsman, bowler and summary TextViews. The inflated view and the
 * fetched state stay in fields, so later onCreateView calls reuse them without fetching again; the
 * options menu opens ScoreCard for the same feed.
 */
package com.solvoza.notificationlist.fragments;

import okhttp3.Response;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.models.CricketFeed;
import com.solvoza.notificationlist.models.LiveScoreModel;
import com.solvoza.notificationlist.models.ServerHandShake;
import com.solvoza.notificationlist.utils.CheckConnection;
import com.solvoza.notificationlist.utils.LibConstants;
import com.solvoza.notificationlist.utils.ReflectionUtil;

public class LiveScore extends Fragment {

    /**
     * Name labels plus four value labels per player: sb* for the striker, nsb* for the
     * non-striker, sbl* and nsbl* for the two bowlers, all filled in onPostExecute from each
     * player's V1 to V4 fields.
     */
    TextView currentRunRate,title,teamOne,teamTwo,strikeBatsman,sbV1,sbV2,sbV3,sbV4,nonStrikeBatsman,nsbV1,nsbV2,
            nsbV3,nsbV4,nsblV1,nsblV2,nsblV3,nsblV4,sblV1,sblV2,sblV3,sblV4,
            strikeBowler,nonStrikeBowler,errorMessage;
    /**
     * Set in onAttach; used to install the toolbar as action bar and to navigate.
     */
    AppCompatActivity appCompatActivity;
    Toolbar toolbar;
    /**
     * Match read from the arguments under the key cricketFeed; its Id selects the match in the
     * request and its Title is the toolbar's first title.
     */
    CricketFeed cricketFeed;
    TextView recentOvers,partnership,lastWkt;
    /**
     * Cached root view; once non-null, later onCreateView calls reuse it instead of inflating,
     * binding and fetching again.
     */
    View fragmentView;
    ProgressBar progress;
    Context context;
    /**
     * The content block the helpers hide while loading or on error; not the container parameter of
     * onCreateView.
     */
    View container;
    /**
     * Stores the bundle as arguments so it survives recreation; a null bundle leaves the arguments
     * unset, so onCreateView finds no feed and starts no fetch.
     */
    public static Fragment newInstance(Bundle bundle) {
        LiveScore fragment = new LiveScore();
        if(bundle!=null){
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an AppCompatActivity and throws ClassCastException
        // otherwise.
        appCompatActivity= (AppCompatActivity) getActivity();
        this.context=context;
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

    }

    public LiveScore() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First call only: inflate, bind every view, read the feed and fetch once; the fields keep
        // the result for later calls.
        if(fragmentView==null){
            fragmentView=inflater.inflate(R.layout.live_score_fragment,container,false);
            Bundle bundle=getArguments();
            progress=(ProgressBar)fragmentView.findViewById(R.id.progress);
            this.container=fragmentView.findViewById(R.id.container);
            errorMessage=(TextView)fragmentView.findViewById(R.id.errorMessage);
            title=(TextView)fragmentView.findViewById(R.id.title);
            teamOne=(TextView)fragmentView.findViewById(R.id.teamOne);
            currentRunRate=(TextView)fragmentView.findViewById(R.id.currentRunRate);
            strikeBatsman=(TextView)fragmentView.findViewById(R.id.strikeBatsman);
            sbV1=(TextView)fragmentView.findViewById(R.id.sbV1);
            sbV2=(TextView)fragmentView.findViewById(R.id.sbV2);
            sbV3=(TextView)fragmentView.findViewById(R.id.sbV3);
            sbV4=(TextView)fragmentView.findViewById(R.id.sbV4);
            nonStrikeBatsman=(TextView)fragmentView.findViewById(R.id.nonStrikeBatsman);
            nsbV1=(TextView)fragmentView.findViewById(R.id.nsbV1);
            nsbV2=(TextView)fragmentView.findViewById(R.id.nsbV2);
            nsbV3=(TextView)fragmentView.findViewById(R.id.nsbV3);
            nsbV4=(TextView)fragmentView.findViewById(R.id.nsbV4);
            teamTwo=(TextView)fragmentView.findViewById(R.id.teamTwo);
            strikeBowler=(TextView)fragmentView.findViewById(R.id.strikeBowler);
            sblV1=(TextView)fragmentView.findViewById(R.id.sblV1);
            sblV2=(TextView)fragmentView.findViewById(R.id.sblV2);
            sblV3=(TextView)fragmentView.findViewById(R.id.sblV3);
            sblV4=(TextView)fragmentView.findViewById(R.id.sblV4);
            nonStrikeBowler=(TextView)fragmentView.findViewById(R.id.nonStrikeBowler);
            nsblV1=(TextView)fragmentView.findViewById(R.id.nsblV1);
            nsblV2=(TextView)fragmentView.findViewById(R.id.nsblV2);
            nsblV3=(TextView)fragmentView.findViewById(R.id.nsblV3);
            nsblV4=(TextView)fragmentView.findViewById(R.id.nsblV4);
            recentOvers=(TextView)fragmentView.findViewById(R.id.recentOvers);
            partnership=(TextView)fragmentView.findViewById(R.id.partnership);
            lastWkt=(TextView)fragmentView.findViewById(R.id.lastWkt);
            if(bundle!=null){
                cricketFeed=(CricketFeed)bundle.getSerializable("cricketFeed");
            }
            // With no feed no request is made, and the views keep the layout's default contents.
            if(cricketFeed!=null){
                getData();
            }
        }else {
            // A view can have only one parent; after a back-stack return the cached view may still
            // hang on its old container, and adding it again would throw IllegalStateException, so
            // it is detached first.
            ViewGroup parent=(ViewGroup)fragmentView.getParent();
            if(parent!=null){
                parent.removeView(fragmentView);
            }
        }
        // Runs on every call, so the toolbar is installed as the action bar again whenever the
        // view is reused.
        toolbar=(Toolbar)fragmentView.findViewById(R.id.toolbar);
        appCompatActivity.setSupportActionBar(toolbar);
        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Precondition: cricketFeed is non-null here; onPostExecute later replaces this title with
        // the fetched model's Title.
        toolbar.setTitle(cricketFeed.Title);
        return fragmentView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.live_score_menu,menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // The up arrow enabled in onCreateView.
        if(id==android.R.id.home){
            ReflectionUtil.invokeGoBack(appCompatActivity);
        }else if(id==R.id.scoreCard && cricketFeed!=null){
            Bundle bundle=new Bundle();
            bundle.putSerializable("cricketFeed",cricketFeed);
            ReflectionUtil.bringFragment(appCompatActivity, ScoreCard.newInstance(bundle),true);
        }
        // Returns the superclass result whether or not an item was handled here.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Starts one fetch when a connection is reported; otherwise only a toast appears and the
     * progress bar never shows.
     */
    private void getData() {
        if(new CheckConnection(context).isConnectedToInternet()){
            // From Honeycomb on, plain execute queues tasks on a shared serial executor; the
            // thread pool lets this request run alongside other AsyncTasks.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
                new ScoreCardAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else {
                new ScoreCardAsync().execute();
            }
        }else {
            Toast.makeText(context,getString(R.string.internet_message),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Inner class so it can read cricketFeed and reach the fragment's views and helpers;
     * onPreExecute and onPostExecute run on the main thread, doInBackground on a worker thread.
     */
    class ScoreCardAsync extends AsyncTask<Void,Void,LiveScoreModel> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected LiveScoreModel doInBackground(Void... params) {
            // Without a stored handshake, its Response, or a non-empty CricketUrl, no request is
            // made and null is returned.
            ServerHandShake handShake=ServerHandShake.getMeFromPreferences(ServerHandShake.class);
            if(handShake!=null && handShake.Response!=null && !TextUtils.isEmpty(handShake.Response.CricketUrl)){
                // For a feed with Id 42 the request URL is CricketUrl followed by
                // GetLiveScore?matchid=42.
                Response response=LibConstants.getResponseFromUrl(handShake.Response.CricketUrl + "GetLiveScore?matchid=" + cricketFeed.Id, null);
                if (response!=null){
                    try {
                        // Reading the body can throw IOException and a malformed body makes Gson
                        // throw; both are caught below and end in null.
                        String dataString=response.body().string();
                        if(!TextUtils.isEmpty(dataString)){
                            return LibConstants.getCommonGson().fromJson(dataString, LiveScoreModel.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Null stands for every failure path and is shown as the no-data message.
            return null;
        }

        @Override
        protected void onPostExecute(LiveScoreModel scoreCardModel) {
            super.onPostExecute(scoreCardModel);
            // Catches exceptions thrown while filling views, or by getString if the fragment is no
            // longer attached when the result arrives.
            try {
                // Shows the content block again before filling it; on failure showErrorText hides
                // it right after.
                hideProgressBar();
                if(scoreCardModel!=null){
                    // Replaces the feed title set in onCreateView.
                    toolbar.setTitle(scoreCardModel.Title);
                    title.setText(scoreCardModel.Status);
                    // Team1 IND with Score1 250/4 gives IND 250/4; a null value is printed as the
                    // text null.
                    teamOne.setText(String.format("%s %s",scoreCardModel.Team1, scoreCardModel.Score1));
                    teamTwo.setText(String.format("%s %s",scoreCardModel.Team2,scoreCardModel.Score2));
                    // CurrentRunRate 5.2 gives CRR:5.2.
                    currentRunRate.setText(String.format("CRR:%s",scoreCardModel.CurrentRunRate));
                    // Each player block is skipped when that player is absent, leaving its labels
                    // with their layout text.
                    if(scoreCardModel.StrikeBatsman!=null){
                        strikeBatsman.setText(scoreCardModel.StrikeBatsman.Name);
                        sbV1.setText(scoreCardModel.StrikeBatsman.V1);
                        sbV2.setText(scoreCardModel.StrikeBatsman.V2);
                        sbV3.setText(scoreCardModel.StrikeBatsman.V3);
                        sbV4.setText(scoreCardModel.StrikeBatsman.V4);
                    }
                    if(scoreCardModel.NonStrikeBatsman!=null){
                        nonStrikeBatsman.setText(scoreCardModel.NonStrikeBatsman.Name);
                        nsbV1.setText(scoreCardModel.NonStrikeBatsman.V1);
                        nsbV2.setText(scoreCardModel.NonStrikeBatsman.V2);
                        nsbV3.setText(scoreCardModel.NonStrikeBatsman.V3);
                        nsbV4.setText(scoreCardModel.NonStrikeBatsman.V4);
                    }
                    if(scoreCardModel.StrikeBowler!=null){
                        strikeBowler.setText(scoreCardModel.StrikeBowler.Name);
                        sblV1.setText(scoreCardModel.StrikeBowler.V1);
                        sblV3.setText(scoreCardModel.StrikeBowler.V2);
                        sblV2.setText(scoreCardModel.StrikeBowler.V3);
                        sblV4.setText(scoreCardModel.StrikeBowler.V4);
                    }
                    if(scoreCardModel.NonStrikeBowler!=null){
                        nonStrikeBowler.setText(scoreCardModel.NonStrikeBowler.Name);
                        nsblV1.setText(scoreCardModel.NonStrikeBowler.V1);
                        nsblV3.setText(scoreCardModel.NonStrikeBowler.V2);
                        nsblV2.setText(scoreCardModel.NonStrikeBowler.V3);
                        nsblV4.setText(scoreCardModel.NonStrikeBowler.V4);
                    }
                    // PreviousOvers x gives Recent Overs:x; LastWicket gets the same kind of fixed
                    // prefix below.
                    recentOvers.setText(String.format("Recent Overs:%s",scoreCardModel.PreviousOvers));
                    partnership.setText(scoreCardModel.Partnership);
                    lastWkt.setText(String.format("Last Wkt:%s",scoreCardModel.LastWicket));
                }else {
                    // Reached whenever doInBackground returned null.
                    showErrorText(getString(R.string.no_data_found));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the content and shows the error view; an empty message keeps whatever text
     * errorMessage already had.
     */
    private void showErrorText(String s) {
        errorMessage.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(s)){
            errorMessage.setText(s);
        }
    }

    /**
     * Called from onPreExecute so only the progress bar is visible while the request runs.
     */
    private void showProgressBar() {
        container.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        errorMessage.setVisibility(View.GONE);
    }

    /**
     * Leaves errorMessage as it is; showProgressBar already hid it for this request.
     */
    private void hideProgressBar() {
        container.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }
}
