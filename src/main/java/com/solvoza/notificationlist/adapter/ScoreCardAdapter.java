/*
 * Renders a cricket scorecard as one RecyclerView list of mixed rows. Each ScoreBatsman entry
 * carries a ScoreCardViewTypes value, and its ordinal is the view type. onCreateViewHolder maps
 * that ordinal to one of five holders: a team name heading (FIRST), a name with five values
 * (SECOND), a bowling layout with no bound fields (THIRD), a name with six values (FOURTH), and an
 * extras, fall-of-wicket and did-not-bat footer (FIFTH). onBindViewHolder delegates through
 * SetupView, and each holder reads the shared scoreCardAdapters list. Which row appears where
 * depends entirely on the order and types of the entries the caller puts in the list.
 */
package com.solvoza.notificationlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.enums.ScoreCardViewTypes;
import com.solvoza.notificationlist.enums.Team;
import com.solvoza.notificationlist.models.ScoreBatsman;

import java.util.List;

public class ScoreCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and held by reference, so the list's contents at bind time decide the rows.
     */
    public List<ScoreBatsman> scoreCardAdapters;

    public ScoreCardAdapter(List<ScoreBatsman> scoreCardAdapters){
        this.scoreCardAdapters=scoreCardAdapters;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // Compares against the same ordinals that getItemViewType returns, so reordering the enum
        // constants keeps both sides in step.
        if(viewType==ScoreCardViewTypes.FIRST.ordinal()){
            viewHolder=new FirstViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_batting_heading,parent,false));
        }else if(viewType==ScoreCardViewTypes.SECOND.ordinal()){
            viewHolder=new SecondViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.score_second_layout,parent,false));
        }else if(viewType==ScoreCardViewTypes.THIRD.ordinal()){
            viewHolder=new ThirdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.score_bowling,parent,false));
        }else if(viewType==ScoreCardViewTypes.FOURTH.ordinal()){
            viewHolder=new FourthViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.score_fourth_view,parent,false));
        }else if(viewType==ScoreCardViewTypes.FIFTH.ordinal()){
            viewHolder=new FifthViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fifth_layout,parent,false));
        }
        return viewHolder;

    }

    /**
     * All five holder classes implement SetupView, so the cast holds for any holder created above.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SetupView) holder).setupView(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry needs a non-null scoreCardViewTypes, because its ordinal is the returned view
        // type.
        return scoreCardAdapters.get(position).scoreCardViewTypes.ordinal();
    }

    @Override
    public int getItemCount() {
        return scoreCardAdapters.size();
    }

    /**
     * Lets onBindViewHolder bind any of the five holders without knowing its class.
     */
    interface SetupView{
        void setupView(int position);
    }

    public class SecondViewHolder extends RecyclerView.ViewHolder implements SetupView {
        /**
         * The fields are offset against the model: strikeBatsmanLower shows V1, and sbV1 to sbV4
         * show V2 to V5.
         */
        TextView strikeBatsman, strikeBatsmanLower,sbV1,sbV2,sbV3,sbV4;
        int position;
        public SecondViewHolder(View view) {
            super(view);
             strikeBatsman = view.findViewById(R.id.strikeBatsman);
             strikeBatsmanLower = view.findViewById(R.id.strikeBatsmanLower);
             sbV1 = view.findViewById(R.id.sbV1);
             sbV2 = view.findViewById(R.id.sbV2);
             sbV3 = view.findViewById(R.id.sbV3);
             sbV4 = view.findViewById(R.id.sbV4);
        }

        @Override
        public void setupView(int position) {
            this.position = position;
            ScoreBatsman scoreBatsman=scoreCardAdapters.get(position);
            strikeBatsman.setText(scoreBatsman.Name);
            strikeBatsmanLower.setText(scoreBatsman.V1);
            sbV1.setText(scoreBatsman.V2);
            sbV2.setText(scoreBatsman.V3);
            sbV3.setText(scoreBatsman.V4);
            sbV4.setText(scoreBatsman.V5);
        }
    }

    public class FirstViewHolder extends RecyclerView.ViewHolder implements SetupView {
        TextView teamName;
        int position;
        public FirstViewHolder(View view) {
            super(view);
            teamName=view.findViewById(R.id.teamName);
        }

        @Override
        public void setupView(int position) {
            this.position = position;
            teamName.setText(scoreCardAdapters.get(position).Name);
        }
    }
    /**
     * There are no views to fill, so the bowling layout is shown as inflated and binding only
     * records the position.
     */
    public class ThirdViewHolder extends RecyclerView.ViewHolder implements SetupView {
        int position;

        public ThirdViewHolder(View view) {
            super(view);

        }

        @Override
        public void setupView(int position) {
            this.position = position;
        }
    }

    public class FourthViewHolder extends RecyclerView.ViewHolder implements SetupView {
        /**
         * Unlike SecondViewHolder, sbV1 to sbV6 map one-to-one onto V1 to V6.
         */
        TextView strikeBatsman, sbV1,sbV2,sbV3,sbV4,sbV5,sbV6;
        int position;
        public FourthViewHolder(View view) {
            super(view);
            strikeBatsman = view.findViewById(R.id.strikeBatsman);
            sbV1 = view.findViewById(R.id.sbV1);
            sbV2 = view.findViewById(R.id.sbV2);
            sbV3 = view.findViewById(R.id.sbV3);
            sbV4 = view.findViewById(R.id.sbV4);
            sbV5 = view.findViewById(R.id.sbV5);
            sbV6 = view.findViewById(R.id.sbV6);
        }

        @Override
        public void setupView(int position) {
            this.position = position;
            ScoreBatsman scoreBatsman=scoreCardAdapters.get(position);
            strikeBatsman.setText(scoreBatsman.Name);
            sbV1.setText(scoreBatsman.V1);
            sbV2.setText(scoreBatsman.V2);
            sbV3.setText(scoreBatsman.V3);
            sbV4.setText(scoreBatsman.V4);
            sbV5.setText(scoreBatsman.V5);
            sbV6.setText(scoreBatsman.V6);
        }
    }

    public class FifthViewHolder extends RecyclerView.ViewHolder implements SetupView {
        TextView extras, fallOfWicket, didNotBat;
        int position;
        public FifthViewHolder(View view) {
            super(view);
             extras = view.findViewById(R.id.extras);
             fallOfWicket = view.findViewById(R.id.fallOfWicket);
             didNotBat = view.findViewById(R.id.didNotBat);
        }

        @Override
        public void setupView(int position) {
            this.position = position;
            ScoreBatsman scoreBatsman=scoreCardAdapters.get(position);
            // The team chooses which paired scoreCardModel fields are shown: ONE reads Extras1 and
            // FOW1, and any other value reads Extras2 and FOW2.
            Team team=scoreBatsman.team;
            // Example: a Team.ONE row with Extras1 "12" shows "Extras: 12".
            extras.setText(String.format("Extras: %s", team==Team.ONE ? scoreBatsman.scoreCardModel.Extras1 : scoreBatsman.scoreCardModel.Extras2));
            String FOW=team==Team.ONE ? scoreBatsman.scoreCardModel.FOW1 : scoreBatsman.scoreCardModel.FOW2;
            // The fall-of-wicket text is set only when the chosen string is non-empty.
            if(!TextUtils.isEmpty(FOW))
                fallOfWicket.setText(String.format("Fall of Wicket: %s", FOW));
            // The did-not-bat text is set only when DNB1 is non-empty. For a team other than ONE,
            // the inserted value is an empty string, giving "Did not Bat: ".
            if(!TextUtils.isEmpty(scoreBatsman.scoreCardModel.DNB1))
                didNotBat.setText(String.format("Did not Bat: %s", team==Team.ONE ? scoreBatsman.scoreCardModel.DNB1 : ""));
        }
    }
}
