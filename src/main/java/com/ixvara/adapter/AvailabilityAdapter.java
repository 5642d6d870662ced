/*
 * List adapter that draws one row per AvailabilityListObject, showing its departure date and two
 * status values under two class headings. The headings come from the labels array and are the same
 * on every row, while the row text comes from availabilityList at the row's position.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvara.indianrailways.R;
import com.ixvara.models.AvailabilityListObject;

import java.util.List;

public class AvailabilityAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    String[] labels;
    /**
     * Public, and read live by getCount and getView, so the owner has to notify the list after
     * changing it.
     */
    public List<AvailabilityListObject> availabilityList;

    public AvailabilityAdapter(Context context, List<AvailabilityListObject> availabilityList, String[] labels) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.availabilityList = availabilityList;
        this.labels = labels;
    }

    public String[] getLabels() {
        return labels;
    }

    @Override
    public int getCount() {
        return availabilityList.size();
    }

    /**
     * No item or id lookup is offered; rows are reached only by position in getView.
     */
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
        // A recycled row is reused as it is, and a new one is inflated only when none is offered;
        // the date and both status fields are rewritten on every call, so no earlier text remains.
        if (convertView==null) {
            convertView = inflater.inflate(R.layout.availabilitylist, null);
        }

        TextView trainDepartureDate = (TextView) convertView.findViewById(R.id.trainDepartureDate);
        TextView trainStatus = (TextView) convertView.findViewById(R.id.trainStatus);
        TextView trainStatusSecond = (TextView) convertView.findViewById(R.id.trainStatusSecond);
        TextView trainClassHeading = (TextView) convertView.findViewById(R.id.trainClassHeading);
        TextView trainSecondClassHeading = (TextView) convertView.findViewById(R.id.trainSecondClassHeading);

        // Headings are set only when at least two labels exist; with null or a single label, the
        // layout's own heading text stays.
        if (labels != null && labels.length > 1) {
            trainClassHeading.setText(labels[0]);
            trainSecondClassHeading.setText(labels[1]);
        }

        AvailabilityListObject trainDetail = availabilityList.get(position);

        trainDepartureDate.setText(trainDetail.getTrainDateOfDeparture());
        trainStatus.setText(trainDetail.getTrainStatus());
        trainStatusSecond.setText(trainDetail.getSecondTrainStatus());

        return convertView;
    }
}
