/*
 * Shows cricket feed entries in a RecyclerView with two row layouts. Entries whose Id is 0 get the
 * plain feed row, and every other entry gets the live-score row. getItemViewType picks the layout
 * and onCreateViewHolder inflates the matching holder. onBindViewHolder then hands the position to
 * that holder through SetupView, so each holder fills its own views from the shared cricketFeeds
 * list using the shared imageLoader. Taps go to the optional OnItemClickListener with the position
 * the holder last bound.
 */
package com.solvoza.notificationlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.models.CricketFeed;
import com.solvoza.notificationlist.volley.MySingleton;

import java.util.List;

public class CricketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Held by reference and read on every bind, so the list's contents at bind time decide what
     * each row shows.
     */
    List<CricketFeed> cricketFeeds;
    /**
     * May be null; both click handlers check it before calling.
     */
    OnItemClickListener onItemClickListener;
    /**
     * Shared by both holder types for NetworkImageView loading; it stays null until the first
     * onCreateViewHolder call sets it.
     */
    ImageLoader imageLoader;
    public CricketAdapter(List<CricketFeed> cricketFeeds,OnItemClickListener onItemClickListener){
        this.cricketFeeds=cricketFeeds;
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Obtained here because the constructor gets no Context; holders are bound only after
        // being created here, so setupView sees a non-null loader.
        if (imageLoader == null)
            imageLoader = MySingleton.getInstance(parent.getContext()).getImageLoader();
        // View type 0 uses the feed row and 1 the live-score row; any other value falls back to
        // the feed row, so every type yields a holder.
        switch (viewType){
            case 0:
                viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cricket_adapter_view,parent,false));
                break;
            case 1:
                viewHolder = new LiveScoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_score_layout,parent,false));
                break;
            default:
                viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cricket_adapter_view,parent,false));
                break;

        }

        return viewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        // Example: an entry with Id 0 gets type 0 (feed row), while Id 5 or -1 gets type 1
        // (live-score row).
        return cricketFeeds.get(position).Id == 0 ? 0 : 1;
    }

    /**
     * Both holder classes created above implement SetupView, so the cast holds and binding is left
     * to the holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CricketAdapter.SetupView) holder).setupView(position);
    }

    @Override
    public int getItemCount() {
        return cricketFeeds.size();
    }

    /**
     * Common binding entry point that lets onBindViewHolder treat both holder classes alike.
     */
    interface SetupView{
        void setupView(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements CricketAdapter.SetupView {
        TextView scoreProvider, name, description;
        /**
         * Last bound adapter position; the click listener reads it at tap time, so a recycled row
         * reports the entry it currently shows.
         */
        int position;
        NetworkImageView userImage;

        public ViewHolder(View view) {
            super(view);
            // Set once per holder at creation; it does not capture an index and relies on
            // setupView updating position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClicked(view,position);
                    }
                }
            });
            userImage = view.findViewById(R.id.userImage);
            name =  view.findViewById(R.id.name);
            description =  view.findViewById(R.id.description);
            scoreProvider = view.findViewById(R.id.scoreProvider);
        }

        @Override
        public void setupView(int position) {
            this.position = position;
            CricketFeed cricketFeed = cricketFeeds.get(position);
            name.setText(cricketFeed.Title);
            // The description view shows the entry's publish date.
            description.setText(cricketFeed.PublishDate);
            userImage.setImageUrl(cricketFeed.ImageURL, imageLoader);
        }
    }
    public class LiveScoreViewHolder extends RecyclerView.ViewHolder implements CricketAdapter.SetupView{
        TextView scoreProvider, name, matchNumber, matchStart, matchDate, matchPlace;
        int position;
        NetworkImageView userImage;

        public LiveScoreViewHolder(View view) {
            super(view);
            userImage = view.findViewById(R.id.userImage);
            name =  view.findViewById(R.id.name);
            matchNumber =  view.findViewById(R.id.matchNumber);
            matchStart =  view.findViewById(R.id.matchStart);
            scoreProvider = view.findViewById(R.id.scoreProvider);
            matchDate = view.findViewById(R.id.matchDate);
            matchPlace = view.findViewById(R.id.matchPlace);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClicked(view,position);
                    }
                }
            });
        }

        /**
         * Fills every live-score field from the entry; the scoreProvider view shows the match
         * Status.
         */
        public void setupView(int position) {
            this.position = position;
            CricketFeed cricketFeed = cricketFeeds.get(position);
            userImage.setImageUrl(cricketFeed.ImageURL, imageLoader);
            name.setText(cricketFeed.Title);
            matchNumber.setText(cricketFeed.MatchNumber);
            matchStart.setText(cricketFeed.MatchStart);
            scoreProvider.setText(cricketFeed.Status);
            matchDate.setText(cricketFeed.MatchDate);
            matchPlace.setText(cricketFeed.MatchPlace);
        }
    }

    public interface OnItemClickListener{
        void onItemClicked(View view,int position);
    }
}
