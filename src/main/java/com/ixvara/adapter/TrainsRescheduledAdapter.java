/*
 * Lists rescheduled trains in a RecyclerView. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder. Each holder fills the train number and name, the endpoints, the
 * start and rescheduled dates and the delay from the model at its position. A tap on a row's
 * container goes to a RescheduledClickListener built with that holder and this adapter. A model
 * marked for a native ad starts that load once per model.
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

public class TrainsRescheduledAdapter extends RecyclerView.Adapter {
    /**
     * Supplied by the constructor and package-private, so classes in this package can reach it
     * through the adapter.
     */
    RescheduledItemListener listener;
    public List<TrainsRescheduledModel> rescheduledTrains;
    /**
     * Set only in createHolder, from the parent view, before any holder can be bound.
     */
    Context context;
    public FacebookAdLoaded facebookAdLoaded;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ViewHolder) viewHolder, i);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public int getItemCount() {
        // Held by reference; the count follows the list's current size, so changes need a notify
        // call.
        return rescheduledTrains.size();
    }

    public TrainsRescheduledAdapter(List<TrainsRescheduledModel> rescheduledTrains, RescheduledItemListener listener) {
        this.rescheduledTrains = rescheduledTrains;
        this.listener = listener;
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trains_rescheduled_adapter_view, viewGroup, false));
    }

    public void bindHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TrainsRescheduledAdapter adapter = TrainsRescheduledAdapter.this;
        @InjectView(R.id.container)
        View container;
        @InjectView(R.id.trainNumberWithName)
        TextView trainNumberWithName;
        @InjectView(R.id.source)
        TextView source;
        @InjectView(R.id.destination)
        TextView destination;
        @InjectView(R.id.startDate)
        TextView startDate;
        @InjectView(R.id.rescheduledDate)
        TextView rescheduledDate;
        @InjectView(R.id.delay)
        TextView delay;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The click listener is attached once, when the holder is created, and keeps the
            // holder itself rather than a fixed position.
            container.setOnClickListener(new RescheduledClickListener(this, TrainsRescheduledAdapter.this));
        }

        void bind(int position) {
            // Stored on each bind so anything holding this holder, such as its click listener, can
            // find the row it now shows.
            this.position = position;
            TrainsRescheduledModel currentTrain = rescheduledTrains.get(this.position);
            // Number 12345 with name Express formats as "12345 (Express)"; a null part prints as
            // "null".
            trainNumberWithName.setText(String.format("%s (%s)", currentTrain.TrainNumber, currentTrain.TrainName));
            source.setText(currentTrain.Source);
            destination.setText(currentTrain.Destination);
            startDate.setText(currentTrain.StartDate);
            rescheduledDate.setText(currentTrain.ResDate);
            delay.setText(currentTrain.Delay);
            // The flag is cleared before the load, so rebinding the same model while scrolling
            // does not start another ad request.
            if (currentTrain.loadNativeAd) {
                currentTrain.loadNativeAd = false;
                currentTrain.loadNativeAd(context, new RescheduledNativeAdCallback(this));
            }
        }
    }

    /**
     * Receives the tapped view and a row position.
     */
    public interface RescheduledItemListener {
        public void onItemClick(View view, int position);
    }
}
