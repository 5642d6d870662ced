/*
 * Shows a RecyclerView list that mixes live train entries and station entries in one untyped list.
 * getItemViewType returns 0 for a LiveStationModel and 1 for anything else. onCreateViewHolder
 * inflates the matching layout into a ViewHolder or a StationHolder, and onBindViewHolder lets
 * that holder cast its item back and fill its views. Both holders read the shared items list and
 * the context taken from the first parent, and each starts a native ad load at most once per item,
 * guarded by a flag on the model.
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

import com.ixvara.gson_models.LiveStationModel;
import com.ixvara.indianrailways.R;
import com.ixvara.models.RailwayStations;

import java.util.List;

public class LiveStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries must be LiveStationModel or RailwayStations. Any other type gets view type 1 and
     * then fails the RailwayStations cast in StationHolder.bind.
     */
    public List items;
    StationActionListener listener;
    /**
     * The constructor does not set this. onCreateViewHolder fills it from the first parent, which
     * happens before any bind that loads an ad.
     */
    Context context;

    public LiveStationAdapter(List items, StationActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of [station, train] gives types 1 and 0, so the two rows use
        // different layouts.
        return (items.get(position) instanceof LiveStationModel) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (context == null)
            context = viewGroup.getContext();
        // The switch handles only 0 and 1, the two values getItemViewType returns. Any other type
        // would leave holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_station_adapter_view, viewGroup, false));
                break;
            case 1:
                holder = new StationHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.station_name, viewGroup, false));
                break;
        }
        return holder;
    }

    /**
     * Both holder classes implement StationBindable, so this single cast works for either row
     * type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StationBindable) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private interface StationBindable {
        void bind(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements StationBindable {
        final LiveStationAdapter adapter = LiveStationAdapter.this;

        @InjectView(R.id.trainNumberWithName)
        TextView trainNumberWithName;

        @InjectView(R.id.sourceDestination)
        TextView sourceDestination;

        @InjectView(R.id.delayArrival)
        TextView delayArrival;

        @InjectView(R.id.scheduleArrival)
        TextView scheduleArrival;

        @InjectView(R.id.expectedArrival)
        TextView expectedArrival;

        @InjectView(R.id.delayDeparture)
        TextView delayDeparture;

        @InjectView(R.id.scheduleDeparture)
        TextView scheduleDeparture;

        @InjectView(R.id.expectedDeparture)
        TextView expectedDeparture;

        @InjectView(R.id.container)
        View container;

        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // Only the container receives clicks, not the whole row. The listener gets both the
            // holder and the adapter.
            container.setOnClickListener(new LiveStationItemClickListener(this, LiveStationAdapter.this));
        }

        @Override
        public void bind(int position) {
            this.position = position;
            // This cast holds because this holder is created only for view type 0, which
            // getItemViewType gives to LiveStationModel items.
            LiveStationModel model = (LiveStationModel) items.get(this.position);
            // For example, trainNumber "123" and trainName "Mail" display as "123 (Mail)".
            trainNumberWithName.setText(model.trainNumber + " (" + model.trainName + ")");
            sourceDestination.setText(model.sourceToDestination);
            delayArrival.setText(model.arrivalDelay);
            scheduleArrival.setText(model.scheduledArrival);
            expectedArrival.setText(model.expectedArrival);
            delayDeparture.setText(model.departureDelay);
            scheduleDeparture.setText(model.scheduleDeparture);
            expectedDeparture.setText(model.expectedDeparture);
            if (model.loadNativeAd) {
                // Clearing the flag first means a rebind of the same model starts no second ad
                // load.
                model.loadNativeAd = false;
                model.loadNativeAd(context, new LiveStationAdLoadedModelListener(this));
            }
        }
    }

    public interface StationActionListener {
        public void onItemClick(View v, int position);

        public void onItemDelete(View v, int position);
    }

    class StationHolder extends RecyclerView.ViewHolder implements StationBindable {
        final LiveStationAdapter adapter = LiveStationAdapter.this;
        @InjectView(R.id.stationNameAndCode)
        TextView stationNameAndCode;

        @InjectView(R.id.deleteEntry)
        View deleteEntry;

        @InjectView(R.id.container)
        View container;

        int position;
        View.OnClickListener clickListener;

        public StationHolder(View itemView) {
            super(itemView);
            // One listener serves both the container and the delete view, so it must tell them
            // apart by the clicked view. It is attached only after inject has filled those fields.
            clickListener = new LiveStationClickListener(this);
            ButterKnife.inject(this, itemView);
            container.setOnClickListener(clickListener);
            deleteEntry.setOnClickListener(clickListener);
        }

        @Override
        public void bind(int position) {
            this.position = position;
            // Every item that is not a LiveStationModel lands here. It must be a RailwayStations,
            // or this cast throws ClassCastException.
            RailwayStations model = (RailwayStations) items.get(this.position);
            stationNameAndCode.setText(model.StationNameAndCode);
            if (model.loadNativeAd) {
                model.loadNativeAd = false;
                model.loadNativeAd(context, new LiveStationAdLoadedListener(this));
            }
        }
    }
}
