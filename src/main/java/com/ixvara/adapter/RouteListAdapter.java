/*
 * Adapter for a list of TrainSchedule stops, one row per entry. Each row is labelled either with a
 * train number and boarding name or with a station name looked up from its code. Lookups hit
 * RailwayDatabase once per code and are cached per adapter, so repeated codes reuse the first
 * result, fallback included.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvara.model.TrainSchedule;
import com.ixvara.indianrailways.R;
import com.ixvara.stationTrainDatabase.RailwayDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class RouteListAdapter extends BaseAdapter {

  Context context;
  LayoutInflater inflater;
  ArrayList<TrainSchedule> routes;

  /**
   * Maps a station code to its label, either "Name(CODE)" or the bare code when lookup failed. It
   * is never cleared, so entries live as long as the adapter.
   */
  private HashMap<String, String> stationNameCache;
  private HashMap<Integer, String> stationNamesByPosition;

  public RouteListAdapter(Context context, ArrayList<TrainSchedule> routes) {
    super();
    this.routes = routes;
    this.context = context;
    inflater = LayoutInflater.from(context);
    this.stationNameCache = new HashMap<String, String>();
    stationNamesByPosition = new HashMap<Integer, String>();
  }

  @Override public int getCount() {
    return routes.size();
  }

  @Override public Object getItem(int position) {
    return null;
  }

  @Override public long getItemId(int position) {
    return 0;
  }

  @Override public View getView(int position, View convertView,
      ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      view = inflater.inflate(R.layout.route_list_adapter_view, null);
    }

    TextView stationName = (TextView) view.findViewById(R.id.stationName);
    TextView arrivalTime = (TextView) view.findViewById(R.id.arrivalTime);
    // Only the first row gets a bold arrival time, and only the last row a bold departure time.
    // The else branches reset recycled views that would otherwise stay bold from an earlier
    // position.
    if (position == 0) {
      arrivalTime.setTypeface(null, Typeface.BOLD);
    } else {
      arrivalTime.setTypeface(null, Typeface.NORMAL);
    }
    TextView departureTime = (TextView) view.findViewById(R.id.departureTime);
    if (position == (routes.size() - 1)) {
      departureTime.setTypeface(null, Typeface.BOLD);
    } else {
      departureTime.setTypeface(null, Typeface.NORMAL);
    }
    TextView halt = (TextView) view.findViewById(R.id.halt);
    TextView distance = (TextView) view.findViewById(R.id.distance);

    TrainSchedule obj = routes.get(position);

    String trainNo = obj.getTrainNumber();
    String boardingName = obj.getBoardingName();
    // A non-empty train number wins and skips the database: trainNo "12345" with boardingName
    // "NDLS" shows "12345(NDLS)".
    if (trainNo != null && !trainNo.equals("")) {
      stationName.setText(String.format("%s(%s)", trainNo, boardingName));
    } else {

      if (stationNameCache.containsKey(boardingName)) {
        stationName.setText(stationNameCache.get(boardingName));
      } else {
        try {
          // Any exception from the lookup, including a null result, falls back to the bare code.
          // That fallback is cached, so the lookup is not retried.
          String stationName1 =
              RailwayDatabase.findStationByCode(boardingName).StationName
                  + "(" + boardingName + ")";
          stationNameCache.put(boardingName, stationName1);
          stationName.setText(stationName1);
        } catch (Exception e) {
          e.printStackTrace();
          stationNameCache.put(boardingName, boardingName);
          stationName.setText(boardingName);
        }
      }
    }

    String arriveTime = obj.getDepartureTime();
    String departTime = obj.getArrivalTime();
    arrivalTime.setText(arriveTime);
    departureTime.setText(departTime);
    String Halt = obj.getDuration();

    // A null or empty duration clears the halt text, so a recycled row does not keep an earlier
    // stop's value.
    if (!TextUtils.isEmpty(Halt)) {
      halt.setText(Halt);
    } else {
      halt.setText("");
    }

    distance.setText(obj.getArrivalDate());

    return view;
  }
}
