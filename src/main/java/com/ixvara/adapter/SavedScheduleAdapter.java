/*
 * RecyclerView adapter for saved TrainRoute entries; each row shows a route line, two station
 * lines and a delete icon. Holders store their bound position, which the row and delete listeners
 * report through RowClickCallback and DeleteCallback. Station codes are resolved through
 * RailwayDatabase once and cached, and a route's ad is requested at most once.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvara.model.TrainRoute;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.stationTrainDatabase.RailwayDatabase;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

import java.util.ArrayList;
import java.util.HashMap;

public class SavedScheduleAdapter
    extends RecyclerView.Adapter<SavedScheduleAdapter.ScheduleViewHolder> {

  public FacebookAdLoaded adLoadedListener;
  LayoutInflater inflater;
  Context context;
  DeleteCallback deleteCallback;
  public ArrayList<TrainRoute> schedules;
  /**
   * Code-to-label cache shared by both station lines of every row. A failed lookup caches the bare
   * code, so it is not retried.
   */
  private HashMap<String, String>
      stationNameCache;
  RowClickCallback rowClickCallback;

  public interface DeleteCallback {
    public void onDeleteClick(int position);
  }

  public interface RowClickCallback {
    public void onRowClick(View view, int position);
  }

  public SavedScheduleAdapter(Context context,
      ArrayList<TrainRoute> schedules, DeleteCallback deleteCallback,
      RowClickCallback rowClickCallback) {
    super();
    this.schedules = schedules;
    inflater = LayoutInflater.from(context);
    this.context = context;
    this.deleteCallback = deleteCallback;
    this.stationNameCache = new HashMap<String, String>();
    this.rowClickCallback = rowClickCallback;
  }

  /**
   * Only swaps the list reference; the caller must notify the adapter before rows are redrawn.
   */
  public void setSchedules(ArrayList<TrainRoute> schedules) {
    this.schedules = schedules;
  }

  @Override public ScheduleViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    // Inflated against the parent with attachToRoot false, so the row gets the parent's layout
    // params while RecyclerView does the attaching.
    return new ScheduleViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.save_schedule_adapter_view, parent, false));
  }

  @Override public void onBindViewHolder(final ScheduleViewHolder holder,
      int position) {
    holder.bind(position);
  }

  @Override public int getItemCount() {
    return schedules.size();
  }

  class ScheduleViewHolder extends RecyclerView.ViewHolder {

    // enclosing adapter, read by the row listeners
    final SavedScheduleAdapter owner = SavedScheduleAdapter.this;
    View rowView;
    /**
     * Set on each bind and read by the listeners at click time, so it is only as current as the
     * last bind.
     */
    int position;

    public ScheduleViewHolder(View itemView) {
      super(itemView);
      rowView = itemView;

      // Attached once per holder rather than per bind, because the listener reads the position
      // field when clicked.
      rowView.setOnClickListener(
          new SavedScheduleRowClickListener(this,
              SavedScheduleAdapter.this));
    }

    public void bind(final int position) {
      this.position = position;
      final TrainRoute obj = schedules.get(position);
      TextView routeName = (TextView) rowView.findViewById(R.id.routeName);
      TextView from = (TextView) rowView.findViewById(R.id.from);
      TextView to = (TextView) rowView.findViewById(R.id.to);
      ImageView alarm = (ImageView) rowView.findViewById(R.id.btnDELETE);
      // The delete icon carries its position in its tag, which ScheduleDeleteClickListener
      // unboxes. A new listener is set on every bind.
      alarm.setTag(position);
      alarm.setOnClickListener(new ScheduleDeleteClickListener(this));

      String trainNo = obj.trainNumber;
      String trainNameOrStationCodeName = obj.trainName;
      // With a train number the line reads "<token> <number>(<trainName>)". Otherwise trainName is
      // treated as a station code and shown as the cached or looked-up "Name(CODE)", or as the
      // bare code if the lookup throws.
      if (trainNo != null && !trainNo.equals("")) {
        from.setText(obj.getToken() + " " + trainNo
            + "(" + trainNameOrStationCodeName + ")");
      } else {

        if (stationNameCache.containsKey(trainNameOrStationCodeName)) {
          from.setText(obj.getToken() + " "
              + stationNameCache.get(trainNameOrStationCodeName));
        } else {
          try {
            String stationName = RailwayDatabase
                .findStationByCode(trainNameOrStationCodeName).StationName
                + "(" + trainNameOrStationCodeName + ")";
            stationNameCache.put(trainNameOrStationCodeName, stationName);
            from.setText(obj.getToken() + " " + stationName);
          } catch (Exception e) {
            e.printStackTrace();
            stationNameCache.put(trainNameOrStationCodeName,
                trainNameOrStationCodeName);
            from.setText(obj.getToken() + " " + trainNameOrStationCodeName);
          }
        }
      }

      String fromStationName = obj.fromStation;
      String toStationCodeName = obj.toStation;
      // Same scheme for the second line: a non-empty fromStation shows "<sessionId>
      // <fromStation>(<toStation>)"; otherwise toStation is resolved as a code.
      if (fromStationName != null && !fromStationName.equals("")) {
        to.setText(obj.getSessionId() + " " + fromStationName
            + "(" + toStationCodeName + ")");
      } else {

        if (stationNameCache.containsKey(toStationCodeName)) {
          to.setText(obj.getSessionId() + " "
              + stationNameCache.get(toStationCodeName));
        } else {
          try {
            String stationName = RailwayDatabase
                .findStationByCode(toStationCodeName).StationName
                + "(" + toStationCodeName + ")";
            stationNameCache.put(toStationCodeName, stationName);
            to.setText(obj.getSessionId() + " " + stationName);
          } catch (Exception e) {
            e.printStackTrace();
            stationNameCache.put(toStationCodeName, toStationCodeName);
            to.setText(obj.getSessionId() + " " + toStationCodeName);
          }
        }
      }

      // Clearing the flag before the request means a later rebind of this route, such as after
      // scrolling back, never starts a second ad load.
      if (obj.loadNativeAd) {
        obj.loadNativeAd = false;
        obj.loadNativeAd(context,
            new SavedScheduleAdLoadedListener(this));
      }

      // A null origin becomes an empty string, so the label does not end in "null".
      routeName.setText(obj.getDestination() + RailApiHelper.doubleSpace
          + (obj.getOrigin() != null ? obj.getOrigin() : ""));
    }
  }
}
