/*
 * Renders a mixed scorecard list in a RecyclerView in which each ScoreBatsman row carries its own
 * view type. getItemViewType reports the ordinal of that row's scoreCardViewTypes, and
 * onCreateViewHolder inflates the matching layout and holder for it. onBindViewHolder then hands
 * the position to the holder through the shared SetupView interface. Every holder reads its row
 * directly from the adapter's scoreCardAdapters list, so that list must stay in step with the
 * positions the RecyclerView asks for.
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

/**
 * The adapter keeps the list it is given rather than a copy, so edits made to that list by its
 * owner show up here once the RecyclerView is told to refresh.
 */
public class ScoreCardThirdFouthInnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ScoreBatsman> scoreCardAdapters;
    static int counter = 0;

    public ScoreCardThirdFouthInnAdapter(List<ScoreBatsman> scoreCardAdapters) {
        this.scoreCardAdapters = scoreCardAdapters;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are enum ordinals, matching getItemViewType. THIRD rows get the team heading,
        // FOURTH the batsman row, FIFTH the bowling layout, FIRST the seven-column row and SECOND
        // the extras summary.
        if (viewType == ScoreCardViewTypes.THIRD.ordinal())
            return new FirstViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_batting_heading, parent, false));
        else if (viewType == ScoreCardViewTypes.FOURTH.ordinal())
            return new SecondViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.score_second_layout, parent, false));
        else if (viewType == ScoreCardViewTypes.FIFTH.ordinal())
            return new ThirdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.score_bowling, parent, false));
        else if (viewType == ScoreCardViewTypes.FIRST.ordinal())
            return new FourthViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.score_fourth_view, parent, false));
        else if (viewType == ScoreCardViewTypes.SECOND.ordinal())
            return new FifthViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fifth_layout, parent, false));
        return null;
    }

    /**
     * Every holder that onCreateViewHolder builds implements SetupView, so this cast holds for any
     * holder created by this adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SetupView) holder).setupView(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Both this method and onCreateViewHolder compare enum ordinals, so reordering the
        // ScoreCardViewTypes constants keeps them consistent with each other. It does change which
        // number stands for which row.
        return scoreCardAdapters.get(position).scoreCardViewTypes.ordinal();
    }

    @Override
    public int getItemCount() {
        return scoreCardAdapters.size();
    }

    /**
     * Team heading row, which shows only the row's Name.
     */
    public class FirstViewHolder extends RecyclerView.ViewHolder implements SetupView {
        int position;
        TextView teamName;

        public FirstViewHolder(View itemView) {
            super(itemView);
            teamName = (TextView) itemView.findViewById(R.id.teamName);
        }

        @Override
        public void setupView(int position) {
            this.position = position;
            teamName.setText(scoreCardAdapters.get(position).Name);
        }
    }

    public class SecondViewHolder extends RecyclerView.ViewHolder implements SetupView {
        int position;
        TextView strikeBatsman, strikeBatsmanLower, sbV1, sbV2, sbV3, sbV4;

        public SecondViewHolder(View itemView) {
            super(itemView);
            strikeBatsman = (TextView) itemView.findViewById(R.id.strikeBatsman);
            strikeBatsmanLower = (TextView) itemView.findViewById(R.id.strikeBatsmanLower);
            sbV1 = (TextView) itemView.findViewById(R.id.sbV1);
            sbV2 = (TextView) itemView.findViewById(R.id.sbV2);
            sbV3 = (TextView) itemView.findViewById(R.id.sbV3);
            sbV4 = (TextView) itemView.findViewById(R.id.sbV4);
        }

        /**
         * Values are shifted by one: V1 goes to strikeBatsmanLower and V2 to V5 fill sbV1 to sbV4.
         * For example, V3 ends up in sbV2.
         */
        @Override
        public void setupView(int position) {
            this.position = position;
            ScoreBatsman sc = scoreCardAdapters.get(position);
            strikeBatsman.setText(sc.Name);
            strikeBatsmanLower.setText(sc.V1);
            sbV1.setText(sc.V2);
            sbV2.setText(sc.V3);
            sbV3.setText(sc.V4);
            sbV4.setText(sc.V5);
        }
    }

    public class ThirdViewHolder extends RecyclerView.ViewHolder implements SetupView {
        int position;

        public ThirdViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setupView(int position) {
            this.position = position;
        }
    }

    public class FourthViewHolder extends RecyclerView.ViewHolder implements SetupView {
        int position;
        TextView strikeBatsman, sbV1, sbV2, sbV3, sbV4, sbV5, sbV6;

        public FourthViewHolder(View itemView) {
            super(itemView);
            strikeBatsman = (TextView) itemView.findViewById(R.id.strikeBatsman);
            sbV1 = (TextView) itemView.findViewById(R.id.sbV1);
            sbV2 = (TextView) itemView.findViewById(R.id.sbV2);
            sbV3 = (TextView) itemView.findViewById(R.id.sbV3);
            sbV4 = (TextView) itemView.findViewById(R.id.sbV4);
            sbV5 = (TextView) itemView.findViewById(R.id.sbV5);
            sbV6 = (TextView) itemView.findViewById(R.id.sbV6);
        }

        /**
         * Unlike SecondViewHolder, this row maps V1 to V6 one to one onto sbV1 to sbV6, next to
         * the Name.
         */
        @Override
        public void setupView(int position) {
            this.position = position;
            ScoreBatsman sc = scoreCardAdapters.get(position);
            strikeBatsman.setText(sc.Name);
            sbV1.setText(sc.V1);
            sbV2.setText(sc.V2);
            sbV3.setText(sc.V3);
            sbV4.setText(sc.V4);
            sbV5.setText(sc.V5);
            sbV6.setText(sc.V6);
        }

    }

    /**
     * Summary row that picks team-specific extras, fall of wicket and did-not-bat text out of the
     * row's shared scoreCardModel.
     */
    public class FifthViewHolder extends RecyclerView.ViewHolder implements SetupView {
        int position;
        TextView extras, fallOfWicket, didNotBat;

        public FifthViewHolder(View itemView) {
            super(itemView);
            extras = (TextView) itemView.findViewById(R.id.extras);
            fallOfWicket = (TextView) itemView.findViewById(R.id.fallOfWicket);
            didNotBat = (TextView) itemView.findViewById(R.id.didNotBat);
        }

        @Override
        public void setupView(int position) {
            this.position = position;
            ScoreBatsman sc = scoreCardAdapters.get(position);
            Team t = sc.team;
            String tempString;
            // Team.ONE reads Extras1, and any other team value, including null, falls through to
            // Extras2.
            extras.setText(String.format("Extras: %s", t == Team.ONE ? sc.scoreCardModel.Extras1 : sc.scoreCardModel.Extras2));
            tempString = t == Team.ONE ? sc.scoreCardModel.FOW1 : sc.scoreCardModel.FOW2;
            // TextUtils.isEmpty treats both null and "" as empty, so in either case the fall of
            // wicket text is not set.
            if (!TextUtils.isEmpty(tempString))
                fallOfWicket.setText(String.format("Fall of Wicket: %s", tempString));

            tempString = sc.scoreCardModel.DNB1;
            if (!TextUtils.isEmpty(tempString))
                didNotBat.setText(String.format("Did not Bat: %s", t == Team.ONE ? sc.scoreCardModel.DNB1 : ""));
        }
    }

    /**
     * Lets onBindViewHolder bind every holder type with a single call, without knowing which class
     * it is.
     */
    interface SetupView {
        void setupView(int position);
    }


}
