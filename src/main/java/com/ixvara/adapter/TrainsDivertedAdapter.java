/*
 * Lists diverted trains in a RecyclerView. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder. The holder fills the train number and name, the endpoints, the time
 * and the diverted-from and -to stations from the model at its position. A model marked for a
 * native ad starts that load once, with a callback built on the holder.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.gson_models.TrainsRescheduledModel;
import com.ixvara.indianrailways.R;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

import java.util.List;

public class TrainsDivertedAdapter extends RecyclerView.Adapter {
    public FacebookAdLoaded facebookAdLoaded;
    /**
     * Set only in createHolder from the parent view. A holder always exists before bind runs, so
     * bind sees it set.
     */
    Context context;
    /**
     * Held by reference; getItemCount follows its current size.
     */
    public List<TrainsRescheduledModel> trainList;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return trainList.size();
    }

    public TrainsDivertedAdapter(List<TrainsRescheduledModel> trainList) {
        this.trainList = trainList;
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trains_diverted_adapter_view, viewGroup, false));
    }

    public void bindHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TrainsDivertedAdapter adapter = TrainsDivertedAdapter.this;
        int position;
        @InjectView(R.id.trainNumberWithName)
        TextView trainNumberWithName;
        @InjectView(R.id.source)
        TextView source;
        @InjectView(R.id.destination)
        TextView destination;
        @InjectView(R.id.startTime)
        TextView startTime;
        @InjectView(R.id.divertedFrom)
        TextView divertedFrom;
        @InjectView(R.id.divertedTo)
        TextView divertedTo;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        void bind(int position) {
            this.position = position;
            TrainsRescheduledModel currentTrain = trainList.get(this.position);
            // A model with number 12345 and name Express shows "12345 (Express)"; a null part
            // shows as "null".
            trainNumberWithName.setText(currentTrain.TrainNumber + " (" + currentTrain.TrainName + ")");
            source.setText(currentTrain.Source);
            destination.setText(currentTrain.Destination);
            startTime.setText(currentTrain.Time);
            // The diverted stations are read from the model's CancledFrom and CancledTo fields;
            // the model type is shared with the rescheduled list.
            divertedFrom.setText(currentTrain.CancledFrom);
            divertedTo.setText(currentTrain.CancledTo);
            // Clearing the flag before the load means later binds of the same model skip it, so
            // each model loads at most one ad.
            if (currentTrain.loadNativeAd) {
                currentTrain.loadNativeAd = false;
                currentTrain.loadNativeAd(context,new DivertedNativeAdCallback(this));

            }
        }
    }


}
