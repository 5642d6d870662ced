/*
 * List adapter that fills each row with a heading and an optional feature text, both read once
 * from two string-array resources when the adapter is built. Rows whose feature text is blank show
 * only the heading.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvara.indianrailways.R;

public class AboutRailwaysAdapter extends BaseAdapter {
    String[] features;
    String[] headings;
    LayoutInflater inflater;

    public AboutRailwaysAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        this.headings = resources.getStringArray(R.array.le_inf_list_heading);
        // The two arrays are paired by index, so the feature array needs at least as many entries
        // as the heading array.
        this.features = resources.getStringArray(R.array.le_inf_list_feature);
    }

    @Override
    public int getCount() {
        // The row count follows the headings array alone.
        return this.headings.length;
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
        View view;
        // A recycled row is reused; only a null convertView inflates a new layout.
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.about_indian_railways_adapter_view, null);
        } else {
            view = convertView;
        }

        TextView headingView = (TextView) view.findViewById(R.id.heading),
            featuresView = (TextView) view.findViewById(R.id.features);
        headingView.setText(this.headings[position]);
        // Whitespace-only text counts as empty, so "  " hides the features view. Visibility is set
        // in both branches because a recycled row may still carry the state of an earlier
        // position.
        if (this.features[position].trim().equals("")) {
            featuresView.setVisibility(View.GONE);
        } else {
            featuresView.setVisibility(View.VISIBLE);
            featuresView.setText(this.features[position]);
        }

        return view;
    }
}
