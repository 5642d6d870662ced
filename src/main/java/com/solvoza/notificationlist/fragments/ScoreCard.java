/*
 * Shows the full scorecard of one match. The CricketFeed from the arguments drives a background
 * fetch of the scorecard JSON, and the resulting model is split into one ScoreCardDetail tab per
 * named team inside a ViewPager with tabs. Like LiveScore, it caches its root view, so the fetch
 * happens only on the first onCreateView; later calls just detach the view and reuse it. A button
 * opens ScoreCardThirdFourthInning with this fragment's own arguments, and it is shown only when
 * the model has a Batsman3 list.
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

public class ScoreCard extends Fragment {


    View view;
    AppCompatActivity appCompatActivity;
    ViewPager viewPager;
    TabLayout tablayout;
    Context context;
    CricketFeed cricketFeed;
    Toolbar toolbar;
    TextView title,errorMessage;
    ProgressBar progress;
    Button nextScoreButton;
    /**
     * The arguments bundle, kept so the button can forward it unchanged.
     */
    Bundle bundle;

    /**
     * A null bundle leaves arguments unset; then no feed is read and no fetch starts.
     */
    public static Fragment newInstance(Bundle bundle) {
        ScoreCard fragment = new ScoreCard();
        if(bundle!=null){
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public ScoreCard() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appCompatActivity= (AppCompatActivity) getActivity();
        this.context=context;
        // Needed for onOptionsItemSelected to receive the home button.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First call only: bind views, read the feed and fetch.
        if(view==null){
            view=inflater.inflate(R.layout.score_card_fragment,container,false);
            toolbar=(Toolbar)view.findViewById(R.id.toolbar);
            errorMessage=(TextView)view.findViewById(R.id.errorMessage);
            progress=(ProgressBar)view.findViewById(R.id.progress);
            title=(TextView)view.findViewById(R.id.title);
            nextScoreButton=(Button)view.findViewById(R.id.nextScoreCard);
            viewPager=(ViewPager)view.findViewById(R.id.viewPager);
            tablayout=(TabLayout) view.findViewById(R.id.tablayout);
            bundle=getArguments();
            if(bundle!=null){
                cricketFeed=(CricketFeed) bundle.getSerializable("cricketFeed");
            }
            if(cricketFeed!=null){
                getData();
            }
        }else {
            // The cached view may still hang on its previous container after a back-stack return;
            // it must be removed before the framework adds it again, or adding it throws
            // IllegalStateException.
            ViewGroup viewGroup=(ViewGroup) view.getParent();
            if(viewGroup!=null){
                viewGroup.removeView(view);
            }
        }

        // Runs on each call so the toolbar becomes the action bar again after reuse; this title is
        // fixed and is not replaced by fetched data.
        appCompatActivity.setSupportActionBar(toolbar);
        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle(getString(R.string.sore_card));

        // Each call replaces the previous listener; it forwards the original arguments, so the
        // next fragment gets the same cricketFeed under the same key.
        nextScoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReflectionUtil.bringFragment(appCompatActivity, ScoreCardThirdFourthInning.newInstance(bundle),true);
            }
        });
        return view;
    }


    /**
     * Without a connection only a toast appears; the progress bar never shows and the pager stays
     * empty.
     */
    private void getData() {
        if(new CheckConnection(context).isConnectedToInternet()){
            // Thread pool executor so the request is not queued behind other AsyncTasks on the
            // serial default executor.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
                new ScoreCardAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else {
                new ScoreCardAsync().execute();
            }
        }else {
            Toast.makeText(context,getString(R.string.internet_message),Toast.LENGTH_SHORT).show();
        }
    }

    class ScoreCardAsync extends AsyncTask<Void,Void,ScoreCardModel> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected ScoreCardModel doInBackground(Void... params) {
            // Same handshake lookup as LiveScore: a missing handshake, Response or CricketUrl
            // returns null without a request.
            ServerHandShake handShake=ServerHandShake.getMeFromPreferences(ServerHandShake.class);
            if(handShake!=null && handShake.Response!=null && !TextUtils.isEmpty(handShake.Response.CricketUrl)){
                // For a feed with Id 42 this requests CricketUrl followed by
                // GetScoreCard?matchid=42.
                Response response=LibConstants.getResponseFromUrl(handShake.Response.CricketUrl + "GetScoreCard?matchid=" + cricketFeed.Id, null);
                if (response!=null){
                    try {
                        // IO or parse failures are caught below and fall through to null.
                        String dataString=response.body().string();
                        if(!TextUtils.isEmpty(dataString)){
                            return LibConstants.getCommonGson().fromJson(dataString, ScoreCardModel.class);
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
            // Catches exceptions thrown while filling views, or by getString if the fragment has
            // left its activity before the result arrives.
            try {
                hideProgressBar();
                if(scoreCardModel!=null){
                    // The next-scorecard button shows whenever the model carries a Batsman3 list,
                    // even an empty one.
                    if(scoreCardModel.Batsman3!=null){
                        nextScoreButton.setVisibility(View.VISIBLE);
                    }else {
                        nextScoreButton.setVisibility(View.GONE);
                    }
                    title.setText(scoreCardModel.Status);
                    // Pages and tab titles are added together, so index i of list matches index i
                    // of strings.
                    List<Fragment>list=new ArrayList<>();
                    List<String>strings=new ArrayList<>();
                    // A team with an empty or null name gets no tab; each page receives the whole
                    // model plus a Team value that tells ScoreCardDetail which side to show.
                    if(!TextUtils.isEmpty(scoreCardModel.Team1)){
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("scoreCardModel",scoreCardModel);
                        bundle.putSerializable("team", Team.ONE);
                        Fragment fragment= ScoreCardDetail.newInstance(bundle);
                        list.add(fragment);
                        strings.add(scoreCardModel.Team1);
                    }
                    if(!TextUtils.isEmpty(scoreCardModel.Team2)){
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("scoreCardModel",scoreCardModel);
                        bundle.putSerializable("team",Team.TWO);
                        Fragment fragment= ScoreCardDetail.newInstance(bundle);
                        list.add(fragment);
                        strings.add(scoreCardModel.Team2);
                    }
                    // With no named team no adapter is set, so the pager stays empty and no error
                    // is shown; the child fragment manager is used because the pages live inside
                    // this fragment.
                    if(list.size()>0){
                        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(),list.toArray(new Fragment[list.size()]),strings.toArray(new String[strings.size()])));
                        // setupWithViewPager creates one tab per adapter page, titled from the
                        // adapter's page titles.
                        tablayout.setupWithViewPager(viewPager);
                    }
                }else {
                    showErrorText(getString(R.string.no_data_found));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId=item.getItemId();
        // Only the home arrow is handled; other items fall through to the superclass.
        switch (itemId){
            case android.R.id.home:
                ReflectionUtil.invokeGoBack(appCompatActivity);
                break;
        }
        return super.onOptionsItemSelected(item);

    }
    /**
     * Unlike LiveScore, no content block is hidden here; an empty message keeps the existing error
     * text.
     */
    private void showErrorText(String s) {
        errorMessage.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(s)){
            errorMessage.setText(s);
        }
    }

    /**
     * Hides any earlier error while the request runs.
     */
    private void showProgressBar() {
        progress.setVisibility(View.VISIBLE);
        errorMessage.setVisibility(View.GONE);
    }

    /**
     * Only hides the progress bar; the pager needs no separate show step.
     */
    private void hideProgressBar() {
        progress.setVisibility(View.GONE);
    }



}
