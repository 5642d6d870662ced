/*
 * Feeds a list of TrainSchedule entries into a RecyclerView, one row per entry, each row a
 * MyViewHolder over the livestatus_detailed_adapter_view layout. onCreateViewHolder inflates the
 * row, and the holder binds its views and attaches a click handler to the livestatus button.
 * onBindViewHolder then copies one entry's getter values into the row's text views. Rows are
 * recycled, so each bind must reset any visibility or colour a previous entry left behind. The
 * list is held by reference, so the count and binds reflect whatever the caller's list holds at
 * that moment.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.ixvara.indianrailways.R;
import com.ixvara.model.TrainSchedule;

import java.util.ArrayList;
import java.util.List;

public class LiveStatusDetailedAdapter extends RecyclerView.Adapter {
    private ArrayList<TrainSchedule> trainStatuses;
    OnItemClickListener itemClickListener;
    Context context;


    /**
     * The cast to MyViewHolder always holds, because onCreateViewHolder only ever returns that
     * type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindStationRow((LiveStatusDetailedAdapter.MyViewHolder) holder, position
        );

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    public LiveStatusDetailedAdapter(Context context, ArrayList<TrainSchedule> trainStatuses, OnItemClickListener
            itemClickListener) {
        super();
        this.trainStatuses = trainStatuses;
        this.itemClickListener = itemClickListener;
        this.context = context;

    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the row to parent itself. parent
     * is still passed so the layout's params resolve against it. viewType is ignored, and every
     * row uses the same layout.
     */
    public LiveStatusDetailedAdapter.MyViewHolder inflateViewHolder(ViewGroup parent, int
            viewType) {
        LiveStatusDetailedAdapter.MyViewHolder ret;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.livestatus_detailed_adapter_view,
                parent, false);
        ret = new LiveStatusDetailedAdapter.MyViewHolder(v);
        return ret;
    }

    public void bindStationRow(LiveStatusDetailedAdapter.MyViewHolder holderObject, int
            position) {

        // Records the index on the holder before binding. The holder is what the livestatus click
        // listener receives, so this keeps the current row available from it.
        holderObject.setPosition(position);
        TrainSchedule schedule = trainStatuses.get(position);


        holderObject.stationName.setText(schedule.getTrainNumber() +" ("+ schedule.getBoardingName()+")");
        holderObject.arrivalTime.setText(schedule.getDepartureTime());
        holderObject.departureTime.setText(schedule.getArrivalTime());
        holderObject.halt.setText(schedule.getDuration());
        // A null boarding point collapses the liveviewexpend group. The else branch is needed
        // because a recycled holder may still carry GONE from an earlier row.
        if(schedule.getBoardingPoint() == null){
            holderObject.hideLiveViews();
        }else{
            holderObject.showLiveViews();
        }

        holderObject.trainNameText.setText(schedule.getBoardingPoint());
        holderObject.scheduledArrText.setText(schedule.getQuotaCode());
        holderObject.actualArrivalText.setText(schedule.getMealPreference());
        holderObject.scheduledDepartsText.setText(schedule.getTransactionId());
        holderObject.expectedDepartsText.setText(schedule.getTrainOperator());

        // Only a non-null platform string changes the colour. Text containing "No Delay"
        // (case-sensitive) turns green, and anything else, including an empty string, turns red;
        // for example, "Delayed 20 min" gives red. With null, the colour stays whatever the
        // recycled view last had.
        if(schedule.getPlatform() != null){
            if(schedule.getPlatform().contains("No Delay")){
                holderObject.DelayDepartsText.setTextColor(Color.GREEN);
            }else{
                holderObject.DelayDepartsText.setTextColor(Color.RED);
            }

        }

        // The error line is shown only for a non-null description. Otherwise GONE removes it from
        // the layout and clears what a previously bound row left.
        if(schedule.getDescription() != null ){
            holderObject.errorMessage.setVisibility(View.VISIBLE);
            holderObject.errorMessage.setText(schedule.getDescription());
        }else{
            holderObject.errorMessage.setVisibility(View.GONE);

        }


        holderObject.DelayDepartsText.setText(schedule.getPlatform());
        holderObject.expectedPlatformText.setText(schedule.getCategory());
        holderObject.lastLocationText.setText(schedule.getNotes());
        holderObject.journyDatelbl.setText(schedule.getDestinationDate());
        holderObject.journyStationlbl.setText(schedule.getStatus());
        holderObject.trainName.setText(schedule.getBoardingTime());
        holderObject.scheduledArr.setText(schedule.getFare());
        holderObject.actualArrival.setText(schedule.getBerth());
        holderObject.scheduledDeparts.setText(schedule.getSeatNumber());
        holderObject.expectedDeparts.setText(schedule.getTicketStatus());
        holderObject.DelayDeparts.setText(schedule.getCoach());
        holderObject.expectedPlatform.setText(schedule.getRemarks());
        holderObject.lastLocation.setText(schedule.getBookingDate());
        holderObject.journyDateText.setText(schedule.getBookingStatus());
        holderObject.journyStation.setText(schedule.getAgeGroup());

    }


    /**
     * Reflects the list's current size. If the caller changes the list, RecyclerView picks up the
     * new count only after it is notified of the change.
     */
    @Override
    public int getItemCount() {
        return trainStatuses.size();
    }

    /**
     * A non-static inner class, so each holder reaches the enclosing adapter's list and fields;
     * the adapter field is that same enclosing instance.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        final LiveStatusDetailedAdapter adapter = LiveStatusDetailedAdapter.this;
        @InjectView(R.id.departureTime)
        TextView departureTime;
        @InjectView(R.id.arrivalTime)
        TextView arrivalTime;
        @InjectView(R.id.halt)
        TextView halt;
        @InjectView(R.id.stationName)
        TextView stationName;
        @InjectView(R.id.livestatus)
        Button livestatus;
        @InjectView(R.id.trainName)
        TextView trainName;
        @InjectView(R.id.scheduledArr)
        TextView scheduledArr;
        @InjectView(R.id.actualArrival)
        TextView actualArrival;
        @InjectView(R.id.scheduledDeparts)
        TextView scheduledDeparts;
        @InjectView(R.id.expectedDeparts)
        TextView expectedDeparts;
        @InjectView(R.id.DelayDeparts)
        TextView DelayDeparts;
        @InjectView(R.id.expectedPf)
        TextView expectedPlatform;
        @InjectView(R.id.lastLocation)
        TextView lastLocation;
        @InjectView(R.id.journyStationlbl)
        TextView journyStationlbl;
        @InjectView(R.id.trainNameText)
        TextView trainNameText;
        @InjectView(R.id.scheduledArrText)
        TextView scheduledArrText;
        @InjectView(R.id.actualArrivalText)
        TextView actualArrivalText;
        @InjectView(R.id.scheduledDepartsText)
        TextView scheduledDepartsText;
        @InjectView(R.id.expectedDepartsText)
        TextView expectedDepartsText;
        @InjectView(R.id.DelayDepartsText)
        TextView DelayDepartsText;
        @InjectView(R.id.expectedPlatformText)
        TextView expectedPlatformText;
        @InjectView(R.id.lastLocationText)
        TextView lastLocationText;
        @InjectView(R.id.journyDatelbl)
        TextView journyDatelbl;
        @InjectView(R.id.journyDateText)
        TextView journyDateText;
        @InjectView(R.id.journyStation)
        TextView journyStation;
        @InjectView(R.id.errorMessage)
        TextView errorMessage;

        @InjectViews({R.id.liveviewexpend})
        List<View> liveviewexpendList;

        /**
         * The row index, written by bindStationRow on each bind. Nothing else updates it, so it
         * changes only when the holder is rebound.
         */
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * ButterKnife.inject must run before livestatus is used, as the field is null until then.
         * The listener is created once per holder, not once per bind. It is given the holder and
         * the adapter rather than a fixed row.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            livestatus.setOnClickListener(new LiveStatusDetailedClickListener(this, LiveStatusDetailedAdapter.this));
        }

        /**
         * Both helpers set every view in liveviewexpendList to one visibility, and they depend on
         * inject having filled that list.
         */
        private void hideLiveViews(){
            for(View v : liveviewexpendList){
                v.setVisibility(View.GONE);
            }
        }

        private void showLiveViews(){
            for(View v : liveviewexpendList){
                v.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Callback contract taking the clicked view and its row position. The adapter keeps the
     * instance passed to its constructor in itemClickListener.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
