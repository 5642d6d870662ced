/*
 * Shows one side's innings of the third/fourth-innings scorecard as a single scrolling list. It
 * reads a ScoreCardModel and a Team from the fragment arguments. It flattens the title, batsmen,
 * extras and bowlers into one list of ScoreBatsman rows, each tagged with a ScoreCardViewTypes
 * value, and gives that list to ScoreCardThirdFouthInnAdapter. The view is inflated and filled
 * only when the view field is still null and is then kept, so later onCreateView calls return the
 * same view without rebuilding the rows.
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
import com.solvoza.notificationlist.adapter.ScoreCardThirdFouthInnAdapter;
import com.solvoza.notificationlist.enums.ScoreCardViewTypes;
import com.solvoza.notificationlist.enums.Team;
import com.solvoza.notificationlist.models.ScoreBatsman;
import com.solvoza.notificationlist.models.ScoreCardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the pager built by ScoreCardThirdFourthInning, which creates one instance per side
 * that has a team name.
 */
public class ScoreCardDetailThirdFourthInning extends Fragment {
    AppCompatActivity appCompatActivity;
    Context context;
    View view;
    RecyclerView recyclerView;
    ScoreCardModel scoreCardModel;
    Team team;

    /**
     * Arguments are attached only for a non-null bundle. Without the "scoreCardModel" entry, the
     * list build in onCreateView fails on the null model and the list stays empty.
     */
    public static Fragment newInstance(Bundle bundle) {
        ScoreCardDetailThirdFourthInning scoreCardByTeam = new ScoreCardDetailThirdFourthInning();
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
        // The list is built only on the first call; later calls only detach and return the kept
        // view.
        if (view == null) {
            view = inflater.inflate(R.layout.score_card_detail, container, false);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // These keys must match the ones ScoreCardThirdFourthInning puts into each page
                // bundle.
                scoreCardModel = (ScoreCardModel) bundle.getSerializable("scoreCardModel");
                team = (Team) bundle.getSerializable("team");
            }
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            try {
                // Rows: team title, batsmen, extras, bowler header, then the opposing side's bowlers
                List<ScoreBatsman> scoreBatsmen = new ArrayList<>();
                ScoreBatsman mainTitleView = new ScoreBatsman();
                // Title text is the side's name, a space, then its score, taken from Team3/Score3
                // for THREE and Team4/Score4 otherwise; for example, name "A" and score "210/6"
                // give "A 210/6".
                mainTitleView.Name = (team == Team.THREE ? scoreCardModel.Team3 : scoreCardModel.Team4) + " " + (team == Team.THREE ? scoreCardModel.Score3 : scoreCardModel.Score4);
                mainTitleView.scoreCardViewTypes = ScoreCardViewTypes.THIRD;
                scoreBatsmen.add(mainTitleView);
                List<ScoreBatsman> firstBatsman = team == Team.THREE ? scoreCardModel.Batsman3 : scoreCardModel.Batsman4;
                // Tags the model's own batsman objects in place with FOURTH so the adapter renders
                // them as batting rows.
                for (ScoreBatsman batsman : firstBatsman)
                    batsman.scoreCardViewTypes = ScoreCardViewTypes.FOURTH;
                scoreBatsmen.addAll(team == Team.THREE ? scoreCardModel.Batsman3 : scoreCardModel.Batsman4);
                ScoreBatsman extraTitleView = new ScoreBatsman();
                // The extras row carries the whole model and the side, not a single batsman.
                extraTitleView.scoreCardModel = scoreCardModel;
                extraTitleView.scoreCardViewTypes = ScoreCardViewTypes.FIFTH;
                extraTitleView.team = team;
                scoreBatsmen.add(extraTitleView);
                ScoreBatsman bowlerTitleView = new ScoreBatsman();
                // The header row and the bowler rows below all carry FIRST; the header differs
                // only in having no batsman fields set.
                bowlerTitleView.scoreCardViewTypes = ScoreCardViewTypes.FIRST;
                scoreBatsmen.add(bowlerTitleView);
                // Bowlers come from the opposite side: THREE takes Bowler4 and FOUR takes Bowler3.
                List<ScoreBatsman> firstBowler = team == Team.THREE ? scoreCardModel.Bowler4 : scoreCardModel.Bowler3;
                for (ScoreBatsman batsman : firstBowler)
                    batsman.scoreCardViewTypes = ScoreCardViewTypes.FIRST;
                scoreBatsmen.addAll(team == Team.THREE ? scoreCardModel.Bowler4 : scoreCardModel.Bowler3);
                recyclerView.setAdapter(new ScoreCardThirdFouthInnAdapter(scoreBatsmen));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reuse the already inflated view, detaching it from its previous parent
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }
}
