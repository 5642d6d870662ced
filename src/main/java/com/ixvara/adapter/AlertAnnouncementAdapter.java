/*
 * Feeds a list of alert entries to a RecyclerView, one row per entry. onCreateViewHolder inflates
 * a row and builds a ViewHolder that binds its TextViews in its constructor. onBindViewHolder then
 * fills that holder from the entry at the given position. The list is held by reference in the
 * public items field, which AlertAnnouncementFragment replaces directly before calling
 * notifyDataSetChanged.
 */
package com.ixvara.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.gson_models.AlertAnnouncementDataArray;
import com.ixvara.indianrailways.R;

import java.util.List;

public class AlertAnnouncementAdapter extends
        RecyclerView.Adapter<AlertAnnouncementAdapter.ViewHolder> {

    public List<AlertAnnouncementDataArray> items;

    public AlertAnnouncementAdapter(List<AlertAnnouncementDataArray> items) {
        this.items = items;

    }

    @Override
    public AlertAnnouncementAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        View itemView = inflater.inflate(R.layout.alertannouncement_adapter_view, viewGroup, false);
        AlertAnnouncementAdapter.ViewHolder viewHolder = new AlertAnnouncementAdapter.ViewHolder(this, itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AlertAnnouncementAdapter.ViewHolder viewHolder, int position) {
        // Holders are reused, so the stored position is overwritten on every bind.
        viewHolder.position = position;
        viewHolder.bind(items.get(position));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.notificationTitle)
        TextView notificationTitle;
        @InjectView(R.id.notificationDescription)
        TextView notificationDescription;
        @InjectView(R.id.notificationDate)
        TextView notificationDate;
        final AlertAnnouncementAdapter adapter;

        int position;


        public ViewHolder(AlertAnnouncementAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // Runs the generated binder, which fails if any of the three views is missing from the
            // row layout.
            ButterKnife.inject(this, itemView);


        }

        void bind(AlertAnnouncementDataArray dataArray) {
            notificationTitle.setText(dataArray.Type);
            notificationDescription.setText(dataArray.Message);
            notificationDate.setText(dataArray.DateTime);
        }
    }

}
