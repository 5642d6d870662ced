/*
 * Lists metro search history entries in a BaseAdapter, one row per MetroSearchHistory showing its
 * StationRoute. getView inflates a row on first use, stores a ViewHolder in the view's tag, and
 * rebinds the holder's position on every call. Taps go to MetroHistoryClickListener with the
 * holder and this adapter.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.indianrailways.R;
import com.ixvara.models.MetroSearchHistory;

import java.util.List;

public class MetroHistoryAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference; getCount reads its current size on each call, so after changing it the
     * caller must call notifyDataSetChanged for the list to follow.
     */
    List<MetroSearchHistory> history;
    LayoutInflater inflater;
    OnHistoryClickListener clickListener;

    public MetroHistoryAdapter(Context c, List<MetroSearchHistory> metroSearchHistory, OnHistoryClickListener clickListener) {

        this.context = c;
        this.history = metroSearchHistory;
        this.clickListener = clickListener;

    }

    @Override
    public int getCount() {
        return history.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled convertView already carries its ViewHolder in its tag, so only a new row is
        // inflated and injected.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.metro_history_adapter, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.position = position;
        viewHolder.bindStation();

        return convertView;
    }


    class ViewHolder {
        final MetroHistoryAdapter owner = MetroHistoryAdapter.this;

        @InjectView(R.id.stationNameTextView)
        TextView stationNameTextView;

        View itemView;
        int position;


        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new MetroHistoryClickListener(this, MetroHistoryAdapter.this));
        }

        public void bindStation() {

            // String concatenation turns any StationRoute value, null included, into text.
            stationNameTextView.setText(history.get(position).StationRoute + "");


        }
    }


    public interface OnHistoryClickListener {

        public void onItemClick(View view, int index);
    }
}
