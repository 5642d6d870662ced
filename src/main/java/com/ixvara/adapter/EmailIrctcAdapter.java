/*
 * Adapts a fixed String array for a widget that has both a closed view and a drop-down list, using
 * a separate layout for each. getCount reports the array length. getView and getDropDownView each
 * inflate a row and create a holder only when no recycled view is passed in. Otherwise they take
 * the holder back from the view's tag. Both then bind stations[position]. The two holder classes
 * differ only in their layout and target TextView.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.indianrailways.R;

public class EmailIrctcAdapter extends ArrayAdapter<String> {

    /**
     * getCount and both view methods index this array, not ArrayAdapter's own list, so positions
     * run from 0 to stations.length - 1.
     */
    String[] stations;

    public EmailIrctcAdapter(Context context, int resource, String[] stations) {
        super(context, resource);
        this.stations = stations;
    }

    /**
     * Overridden so the count follows the stations array. A null array throws here.
     */
    @Override
    public int getCount() {
        return stations.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means nothing is available to recycle. The new holder tags the view
        // so that later reuse skips inflation.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(R.layout.email_irctc_adapter_view, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // The cast works only when the view passed back was created by this method. Such a
            // view carries a ViewHolder, while drop-down rows carry a DropDownViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(stations[position]);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropDownViewHolder holder;
        // Follows the same inflate-or-reuse pattern as getView, with the drop-down layout and a
        // DropDownViewHolder.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(
                    R.layout.email_irctc_adapter_dropdown_view, parent, false);
            holder = new DropDownViewHolder(convertView);
        } else {
            holder = (DropDownViewHolder) convertView.getTag();
        }
        holder.bind(stations[position]);
        return convertView;
    }


    class ViewHolder {

        @InjectView(R.id.stationNameAndCode)
        TextView stationNameAndCode;

        public ViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
            // The tag is the only link from a recycled view back to its holder, and getView reads
            // it through getTag.
            itemView.setTag(this);
        }

        private void bind(String str) {
            stationNameAndCode.setText(str);
        }
    }


    class DropDownViewHolder {
        @InjectView(R.id.eTicket)
        TextView eTicket;

        public DropDownViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
            // Tagging here lets getDropDownView recover this holder when the view is reused.
            itemView.setTag(this);
        }

        private void bind(String str) {
            eTicket.setText(str);
        }
    }
}
