/*
 * Drop-down suggestions for a station AutoCompleteTextView. Typing runs StationFilter, which
 * queries RailwayDatabase for two or more characters and otherwise falls back to allStations; the
 * published list replaces stations, which getCount and getView read. Each row's text view carries
 * its position as a tag and a StationSuggestionClickListener, which copies the chosen station into
 * the text box.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixvara.indianrailways.R;
import com.ixvara.models.RailwayStations;
import com.ixvara.stationTrainDatabase.RailwayDatabase;

import java.util.ArrayList;

public class StationSuggestionAdapter2 extends BaseAdapter implements Filterable {
    Context context;
    /**
     * The list shown at present; publishResults replaces it as a whole and never edits it in
     * place.
     */
    ArrayList<RailwayStations> stations;
    /**
     * Result used for input shorter than two characters; the constructor creates it empty.
     */
    ArrayList<RailwayStations> allStations;
    AutoCompleteTextView autoCompleteTextView;
    LayoutInflater inflater;
    StationFilter filter;

    public StationSuggestionAdapter2(Context context, AutoCompleteTextView autoCompleteTextView) {
        this.context = context;
        stations = new ArrayList<>();
        allStations = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.autoCompleteTextView = autoCompleteTextView;
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so the tag and click
        // listener below always go onto a fresh view.
        convertView = inflater.inflate(R.layout.station_list_adapter_view, null);
        TextView stationNameAndCode = (TextView) convertView.findViewById(R.id.stationNameAndCode);
        // The click listener finds its station by this tag, so the tag must equal the index used
        // into stations below.
        stationNameAndCode.setTag(position);

        RailwayStations station = stations.get(position);
        stationNameAndCode.setOnClickListener(new StationSuggestionClickListener(StationSuggestionAdapter2.this));
        stationNameAndCode.setText(station.StationNameAndCode);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // One filter is created on first request and reused for every later query.
        if (filter == null) {
            filter = new StationFilter();
        }
        return filter;
    }

    /**
     * performFiltering runs on the Filter's worker thread and only builds a result; publishResults
     * runs on the UI thread and is the one place where stations changes.
     */
    private class StationFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            // Below two characters no query is made; e.g. "D" returns allStations, while "DE"
            // searches the database.
            if (constraint != null && constraint.length() >= 2) {
                ArrayList<RailwayStations> foundStations = new ArrayList<>();
                try {
                    foundStations = RailwayDatabase.searchStations(constraint.toString());
                    // A null result or a thrown exception both leave the empty list, giving count
                    // 0, so the suggestions already shown are kept.
                    if (foundStations == null) {
                        foundStations = new ArrayList<RailwayStations>();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                filterResults.values = foundStations;
                filterResults.count = foundStations.size();
            } else {
                filterResults.values = allStations;
                filterResults.count = allStations.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With no matches, the previous stations list stays and the drop-down is invalidated
            // instead of being given an empty list.
            if (results.count == 0) {
                notifyDataSetInvalidated();
            } else {
                stations = (ArrayList<RailwayStations>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
