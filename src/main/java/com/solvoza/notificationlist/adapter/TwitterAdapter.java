/*
 * Shows a list of TwitterModel entries, each with a name, a description and a user image loaded
 * over the network, and reports row taps to an optional listener. The shared Volley ImageLoader is
 * fetched from MySingleton when the first holder is created and then handed to each
 * NetworkImageView on bind. Each holder records the position it was last bound to, so its click
 * handler can pass that position to the listener.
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
import com.solvoza.notificationlist.models.TwitterModel;
import com.solvoza.notificationlist.volley.MySingleton;

import java.util.List;

public class TwitterAdapter extends RecyclerView.Adapter<TwitterAdapter.ViewHolder> {
    List<TwitterModel> twitterModels;
    ImageLoader imageLoader;
    OnItemClickListener onItemClickListener;

    public TwitterAdapter(List<TwitterModel> twitterModels, OnItemClickListener onItemClickListener) {
        this.twitterModels = twitterModels;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public TwitterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A Context only becomes available here, through parent, so the loader is fetched lazily
        // on the first call and reused for every later holder.
        if (imageLoader == null)
            imageLoader = MySingleton.getInstance(parent.getContext()).getImageLoader();
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.twitter_adapter_view, parent, false));
    }

    @Override
    public void onBindViewHolder(TwitterAdapter.ViewHolder holder, int position) {
        holder.setupView(position);
    }

    @Override
    public int getItemCount() {
        return twitterModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        int position;
        NetworkImageView userImage;
        TextView name, description;

        public ViewHolder(View itemView) {
            super(itemView);
            // The click listener is attached once per holder, but it reads the position field at
            // click time. It therefore reports the holder's most recent bind, not the position it
            // had when it was created.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing a null listener to the constructor is allowed, and taps are then
                    // ignored.
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClicked(v, position);
                }
            });
            userImage = itemView.findViewById(R.id.userImage);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
        }

        public void setupView(int position) {
            this.position = position;
            TwitterModel twitterModel = twitterModels.get(position);
            name.setText(twitterModel.Name);
            description.setText(twitterModel.Description);
            // imageLoader is already set at this point, because onCreateViewHolder runs before any
            // holder it creates is bound.
            userImage.setImageUrl(twitterModel.ImageUrl, imageLoader);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }
}
