/*
 * RecyclerView adapter listing ShareItem routes; each row shows a label line and two station lines
 * built from the item's string fields. Holders keep their bound position for
 * RouteScheduleRowClickListener, which reports it through RowClickCallback. A route's ad loads at
 * most once, because bind clears its flag first.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvara.model.ShareItem;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

import java.util.ArrayList;

public class SearchRouteScheduleAdapter
    extends RecyclerView.Adapter<SearchRouteScheduleAdapter.TrainViewHolder> {

  Context context;
  LayoutInflater inflater;
  public ArrayList<ShareItem> routes;
  public FacebookAdLoaded adLoadedListener;
  RowClickCallback rowClickCallback;

  public interface RowClickCallback {
    public void onRowClick(View view, int position);
  }

  public SearchRouteScheduleAdapter(Context context,
      ArrayList<ShareItem> routes, RowClickCallback rowClickCallback) {
    super();
    this.context = context;
    this.routes = routes;
    inflater = LayoutInflater.from(context);
    this.rowClickCallback = rowClickCallback;
  }

  public ArrayList<ShareItem> getRoutes() {
    return routes;
  }

  /**
   * Replaces only the reference; the caller must notify the adapter before rows update.
   */
  public void setRoutes(ArrayList<ShareItem> routes) {
    this.routes = routes;
  }

  @Override public TrainViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    return new TrainViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.search_route_schedule_train_list_adapter_view, parent,
            false));
  }

  @Override public void onBindViewHolder(final TrainViewHolder holder,
      int position) {
    holder.bind(position);
  }

  @Override public int getItemCount() {
    return routes.size();
  }

  class TrainViewHolder extends RecyclerView.ViewHolder {

    // enclosing adapter, read by the row listeners
    final SearchRouteScheduleAdapter owner = SearchRouteScheduleAdapter.this;
    View rowView;
    /**
     * Overwritten on each bind and read by the row listener at click time.
     */
    int position;

    public TrainViewHolder(View itemView) {
      super(itemView);
      rowView = itemView;
      rowView.setOnClickListener(
          new RouteScheduleRowClickListener(this,
              SearchRouteScheduleAdapter.this));
    }

    public void bind(int position) {
      this.position = position;
      TextView trainNumberWithName =
          (TextView) rowView.findViewById(R.id.trainNumberWithName);

      TextView sourceStation = (TextView) rowView.findViewById(R.id.from);

      TextView destStation = (TextView) rowView.findViewById(R.id.to);

      ShareItem route = routes.get(position);

      // An exception while formatting, such as a null caption reaching trim, is printed. Filling
      // stops there, and the remaining views keep whatever text they held before.
      try {
        trainNumberWithName.setText(String.format("%s%s%s", route.getLabel(),
            RailApiHelper.doubleSpace, route.getUrl()));
        // A null icon URL or title drops the prefix and its space: iconUrl "A" with subtitle "B"
        // gives "A B", and a null iconUrl gives "B".
        sourceStation.setText(String.format("%s%s",
            ((route.getIconUrl() != null) ? (route.getIconUrl() + " ") : ""),
            route.getSubtitle()));
        destStation.setText(String.format("%s%s",
            ((route.getTitle() != null) ? (route.getTitle() + " ") : ""),
            route.getCaption().trim()));
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Clearing the flag before loading makes later rebinds of this route skip the request. The
      // callback receives this holder.
      if (route.loadNativeAd) {
        route.loadNativeAd = false;
        route.loadNativeAd(context,
            new RouteAdLoadedCallback(this));
      }
    }
  }
}
