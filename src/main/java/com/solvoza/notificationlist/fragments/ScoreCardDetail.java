/*
 * Shows one team's batting and the opposing side's bowling as a single RecyclerView list. The
 * model and a Team value arrive through the arguments. The first onCreateView flattens them into
 * ScoreBatsman rows, each tagged with the ScoreCardViewTypes value that ScoreCardAdapter uses to
 * choose its layout. Later calls reuse the cached view without rebuilding the list.
 */
package com.solvoza.notificationlist.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.adapter.ScoreCardAdapter;
import com.solvoza.notificationlist.enums.ScoreCardViewTypes;
import com.solvoza.notificationlist.enums.Team;
import com.solvoza.notificationlist.models.ScoreBatsman;
import com.solvoza.notificationlist.models.ScoreCardModel;

import java.util.ArrayList;
import java.util.List;

public class ScoreCardDetail extends Fragment {


    View view;
    RecyclerView recyclerView;
    AppCompatActivity appCompatActivity;
    Context context;
    ScoreCardModel scoreCardModel;
    /**
     * Which side's batting is listed; any value other than Team.ONE, including null, selects the
     * second team's data.
     */
    Team team;

    public static Fragment newInstance(Bundle bundle) {
        ScoreCardDetail fragment = new ScoreCardDetail();
        if(bundle!=null){
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public ScoreCardDetail() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appCompatActivity= (AppCompatActivity) getActivity();
        this.context=context;
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(view==null){
            view= inflater.inflate(R.layout.score_card_detail,container,false);

            Bundle bundle=getArguments();
            if(bundle!=null){
                scoreCardModel=(ScoreCardModel) bundle.getSerializable("scoreCardModel");
                team=(Team)bundle.getSerializable("team");
            }
            recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // A null model, or a null batsman or bowler list, throws inside this block; the
            // exception is caught and no adapter is set, leaving the list empty.
            try {
                List<ScoreBatsman>scoreBatsmen=new ArrayList<>();
                ScoreBatsman one=new ScoreBatsman();
                // Header row: for Team.ONE, Team1 IND with Score1 250/4 gives IND 250/4.
                one.Name=(team== Team.ONE ?scoreCardModel.Team1:scoreCardModel.Team2)+" "+ (team==Team.ONE? scoreCardModel.Score1: scoreCardModel.Score2);
                one.scoreCardViewTypes=ScoreCardViewTypes.FIRST;
                scoreBatsmen.add(one);
                // Tags the model's own batsman objects in place before adding them, so the adapter
                // draws them as batting rows.
                for (ScoreBatsman batsman:team==Team.ONE ?scoreCardModel.Batsman1:scoreCardModel.Batsman2){
                    batsman.scoreCardViewTypes=ScoreCardViewTypes.SECOND;
                }
                scoreBatsmen.addAll(team == Team.ONE ? scoreCardModel.Batsman1 : scoreCardModel.Batsman2);
                // Row carrying the whole model and team rather than a player, placed right after
                // the batting rows.
                ScoreBatsman one1=new ScoreBatsman();
                one1.scoreCardModel=scoreCardModel;
                one1.scoreCardViewTypes=ScoreCardViewTypes.FIFTH;
                one1.team=team;
                scoreBatsmen.add(one1);

                // Row with only a view type, placed between the batting part and the bowlers.
                ScoreBatsman one2=new ScoreBatsman();
                one2.scoreCardViewTypes=ScoreCardViewTypes.THIRD;
                scoreBatsmen.add(one2);

                // Bowlers come from the other side: Team.ONE's batting is paired with Bowler2, any
                // other team value with Bowler1.
                for (ScoreBatsman batsman:team==Team.ONE ? scoreCardModel.Bowler2 : scoreCardModel.Bowler1){
                    batsman.scoreCardViewTypes=(ScoreCardViewTypes.FOURTH);
                }
                scoreBatsmen.addAll(team==Team.ONE? scoreCardModel.Bowler2: scoreCardModel.Bowler1);
                recyclerView.setAdapter(new ScoreCardAdapter(scoreBatsmen));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // Detached from its previous parent before reuse, since a view that still has a parent
            // cannot be added again.
            ViewGroup parent=(ViewGroup)view.getParent();
            if(parent!=null){
                parent.removeView(view);
            }
        }
        return view;

    }
}
