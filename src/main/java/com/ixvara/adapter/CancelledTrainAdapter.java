/*
 * Lists trains in a RecyclerView. Each row shows number and name, source, destination, time and an
 * optional cancelled-from/to range. onCreateViewHolder caches the first parent's context and
 * inflates a row, and onBindViewHolder passes the position to ViewHolder.bind, which reads from
 * the shared trains list. Each holder gives its container a CancelledTrainClickListener built from
 * the holder and the adapter. On a bind whose model has loadNativeAd set, the holder starts that
 * model's ad load with a CancelledTrainAdLoadedListener.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.gson_models.CancelledTrainModel;
import com.ixvara.gson_models.TrainsRescheduledModel;
import com.ixvara.indianrailways.R;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

import java.util.List;

public class CancelledTrainAdapter extends RecyclerView.Adapter<CancelledTrainAdapter.ViewHolder> {


    // caller interaction
    public interface TrainItemClickListener {
        void onItemClick(View view, int position);
    }

    public FacebookAdLoaded adLoader;
    /**
     * getItemCount and bind index this list directly, so it must not be null and changes need an
     * adapter notification.
     */
    public List<TrainsRescheduledModel> trains;
    TrainItemClickListener listener;
    /**
     * Taken from the first parent only. bind passes it to the ad load, which therefore needs at
     * least one row to have been created.
     */
    Context context;

    public CancelledTrainAdapter(List<TrainsRescheduledModel> trains, TrainItemClickListener listener) {
        this.trains = trains;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(
                (R.layout.cancelled_train_adapter_view),
                parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return trains.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        final CancelledTrainAdapter adapter = CancelledTrainAdapter.this;
        @InjectView(R.id.trainNumberWithName)
        TextView trainNumberWithName;

        @InjectView(R.id.source)
        TextView source;

        @InjectView(R.id.destination)
        TextView destination;

        @InjectView(R.id.dated)
        TextView dated;

        @InjectView(R.id.cancelledFrom)
        TextView cancelledFrom;

        @InjectView(R.id.cancelledTo)
        TextView cancelledTo;

        @InjectView(R.id.cancelledContainer)
        View cancelledContainer;

        @InjectView(R.id.container)
        View container;

        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // Set once per holder. The listener receives the holder, whose position field bind
            // keeps current for recycled rows.
            container.setOnClickListener(new CancelledTrainClickListener(this, CancelledTrainAdapter.this));
        }

        void bind(int i) {
            position = i;
            CancelledTrainModel model = trains.get(position);
            // Example: TrainNumber "12345" and TrainName "Express" give "12345 (Express)".
            trainNumberWithName.setText(model.TrainNumber + " (" + model.TrainName + ")");
            source.setText(model.Source);
            destination.setText(model.Destination);
            dated.setText(model.Time);
            cancelledFrom.setText(model.CancledFrom);
            cancelledTo.setText(model.CancledTo);

            // The from/to texts are set first either way. Only an empty or null CancledFrom hides
            // their container, and any text shows it, regardless of CancledTo.
            if (TextUtils.isEmpty(model.CancledFrom)) {
                cancelledContainer.setVisibility(View.GONE);
            } else {
                cancelledContainer.setVisibility(View.VISIBLE);
            }

            // The flag is cleared before the load starts, so binding the same item again, for
            // example after scrolling back to it, does not start a second load for that model.
            if (model.loadNativeAd) {
                model.loadNativeAd = false;
                model.loadNativeAd(context, new CancelledTrainAdLoadedListener(this));
            }
        }
    }
}
