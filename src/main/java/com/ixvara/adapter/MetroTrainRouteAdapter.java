/*
 * Lists the options of one metro route search, one row per entry in ApiSearchMetroRoute.Data. Each
 * row shows fare, travel time, junction and stop counts under a shared route name. The row count
 * is taken from Data once in the constructor, and getView reuses rows through the tag-held
 * ViewHolder and rebinds them by position. Taps go to MetroTrainRouteClickListener with the holder
 * and this adapter.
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

import com.ixvara.gson_models.ApiSearchMetroRoute;
import com.ixvara.indianrailways.R;

public class MetroTrainRouteAdapter extends BaseAdapter {

    /**
     * Snapshot of route.Data.size() at construction; later changes to Data do not change the row
     * count.
     */
    public int count;
    /**
     * Shown unchanged on every row.
     */
    public String routeName;
    Context context;
    ApiSearchMetroRoute route;
    LayoutInflater inflater;
    OnRouteClickListener clickListener;

    public MetroTrainRouteAdapter(Context c, ApiSearchMetroRoute apiSearchMetroRoute, String name, OnRouteClickListener clickListener) {
        this.context = c;
        this.route = apiSearchMetroRoute;
        this.clickListener = clickListener;
        // apiSearchMetroRoute and its Data must be non-null here, since size() is read at once.
        this.count = apiSearchMetroRoute.Data.size();
        this.routeName = name;

    }

    @Override
    public int getCount() {
        return count;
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
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.metro_train_route_adapter, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.position = position;
        // Skips binding when the route had no entries at construction.
        if (count != 0) {
            viewHolder.bindRoute();
        }
        return convertView;
    }

    class ViewHolder {
        final MetroTrainRouteAdapter owner = MetroTrainRouteAdapter.this;

        @InjectView(R.id.rupeeTextView)
        TextView rupeeTextView;
        @InjectView(R.id.minTextView)
        TextView minTextView;
        @InjectView(R.id.interchangeTextView)
        TextView interchangeTextView;
        @InjectView(R.id.StationTextView)
        TextView StationTextView;
        @InjectView(R.id.routeNameTextView)
        TextView routeNameTextView;


        View itemView;

        int position;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.inject(this, itemView);

            itemView.setOnClickListener(new MetroTrainRouteClickListener(this, MetroTrainRouteAdapter.this));
        }

        public void bindRoute() {

            routeNameTextView.setText(routeName);
            // A null entry leaves the four labels with whatever a recycled row last showed; only
            // the route name is always set.
            if (route.Data.get(position) != null) {
                rupeeTextView.setText(route.Data.get(position).Fare + "");
                minTextView.setText(route.Data.get(position).time + "");
                interchangeTextView.setText(route.Data.get(position).Junctions + "");
                StationTextView.setText(route.Data.get(position).Stops + "");
            }

        }
    }


    /**
     * Callback given a view and a row index; stored as clickListener.
     */
    public interface OnRouteClickListener {

        public void onItemClick(View view, int index);
    }
}
