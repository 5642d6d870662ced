/*
 * Suggests train names for an AutoCompleteTextView, showing each TrainFullName in a row.
 * TrainFilter looks names up through a new RailwayDatabase instance for input of two or more
 * characters and uses allTrainNames otherwise; publishResults then replaces trainNames, which
 * getCount and getView read. Each row carries its position as a tag and a
 * TrainSuggestionClickListener that writes the chosen name into the text box.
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
import com.ixvara.models.TrainNames;
import com.ixvara.stationTrainDatabase.RailwayDatabase;

import java.util.ArrayList;
import java.util.List;

public class TrainSuggestionAdapter extends BaseAdapter implements Filterable {
    Context context;
    /**
     * The list shown at present; it is replaced as a whole when results are published.
     */
    ArrayList<TrainNames> trainNames;
    ArrayList<TrainNames> allTrainNames;
    AutoCompleteTextView autoCompleteTextView;
    LayoutInflater inflater;
    TrainFilter filter;

    public TrainSuggestionAdapter(Context context, AutoCompleteTextView autoCompleteTextView) {
        this.context = context;
        trainNames = new ArrayList<>();
        allTrainNames = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.autoCompleteTextView = autoCompleteTextView;
    }

    @Override
    public int getCount() {
        return trainNames.size();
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
        // convertView is ignored and a new row is inflated on each call, so every row gets a fresh
        // tag and click listener.
        convertView = inflater.inflate(R.layout.station_list_adapter_view, null);
        TextView stationNameAndCode = (TextView) convertView.findViewById(R.id.stationNameAndCode);
        // The click listener maps this tag back to an index into trainNames.
        stationNameAndCode.setTag(position);

        TrainNames trainMap = trainNames.get(position);
        stationNameAndCode.setOnClickListener(new TrainSuggestionClickListener(TrainSuggestionAdapter.this));
        stationNameAndCode.setText(trainMap.TrainFullName);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused after that.
        if (filter == null) {
            filter = new TrainFilter();
        }
        return filter;
    }

    private class TrainFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            // e.g. "12" triggers a search, while "1" returns allTrainNames without one.
            if (constraint != null && constraint.length() >= 2) {
                List<TrainNames> foundTrains = new ArrayList<>();
                try {
                    // Unlike the static station search in StationSuggestionAdapter2, searchTrains
                    // is called on an instance created for each query.
                    RailwayDatabase railwayDatabase = new RailwayDatabase();
                    foundTrains = railwayDatabase.searchTrains(constraint.toString());
                    // A null result or an exception both give an empty list and count 0.
                    if (foundTrains == null) {
                        foundTrains = new ArrayList<TrainNames>();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                filterResults.values = foundTrains;
                filterResults.count = foundTrains.size();
            } else {
                filterResults.values = allTrainNames;
                filterResults.count = allTrainNames.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // When nothing matches, trainNames keeps its previous contents and the adapter is only
            // invalidated; matches replace the list and trigger a redraw.
            if (results.count == 0) {
                notifyDataSetInvalidated();
            } else {
                trainNames = (ArrayList<TrainNames>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
