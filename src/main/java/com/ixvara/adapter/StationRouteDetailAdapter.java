/*
 * Lists the stops of one route, chosen by index, from a metro route search result. Each row shows
 * the stop name, a colour swatch picked from the stop's colour name, and a flag. The flag is green
 * at the first stop, red at the last stop and a junction icon at a change stop. Rows follow the
 * list's convertView recycling, with a ViewHolder kept as each row's tag.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.gson_models.ApiSearchMetroRoute;
import com.ixvara.indianrailways.R;

public class StationRouteDetailAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ApiSearchMetroRoute route;
    /**
     * routeCount is fixed in the constructor and also decides which stop counts as the last in
     * bind.
     */
    int routeIndex, routeCount;

    public StationRouteDetailAdapter(Context context, ApiSearchMetroRoute route, int routeIndex) {
        this.context = context;
        this.route = route;
        this.routeIndex = routeIndex;
        // routeIndex must lie within route.Data, or the constructor throws.
        routeCount = this.route.Data.get(this.routeIndex).Route.size();
    }


    @Override
    public int getCount() {
        return routeCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched and the holder built only for new rows; a reused row gets its
        // holder back from the tag.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.station_route_details_adapter, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The position must be set before bind, because bind reads every stop detail through it.
        holder.position = position;
        holder.bind();
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.stationNameTextView)
        TextView stationNameTextView;
        @InjectView(R.id.flagTrainBuitton)
        TextView flagTrainBuitton;
        @InjectView(R.id.trainColorButton)
        TextView trainColorButton;
        View itemView;
        int position;
        /**
         * Captured before any colour is applied, so bind can put back the layout's own swatch when
         * a recycled row reaches a stop with an unlisted colour.
         */
        Drawable defaultBackground;

        public ViewHolder(View itemView) {
            super();
            this.itemView = itemView;
            ButterKnife.inject(this, itemView);
            defaultBackground = trainColorButton.getBackground();
        }

        public void bind() {
            // Hidden first, so a recycled row never keeps the previous stop's flag unless a later
            // branch shows it again.
            flagTrainBuitton.setVisibility(View.INVISIBLE);
            // Colour names are compared ignoring case. Any value not listed restores the layout's
            // own background.
            if (route.Data.get(routeIndex).Route.get(position).JuncColor.equalsIgnoreCase("yellow")) {
                trainColorButton.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow));
            } else if (route.Data.get(routeIndex).Route.get(position).JuncColor.equalsIgnoreCase("Green")) {
                trainColorButton.setBackgroundColor(ContextCompat.getColor(context, R.color.holo_green_dark));
            } else if (route.Data.get(routeIndex).Route.get(position).JuncColor.equalsIgnoreCase("Orange")) {
                trainColorButton.setBackgroundColor(ContextCompat.getColor(context, R.color.orange));
            } else if (route.Data.get(routeIndex).Route.get(position).JuncColor.equalsIgnoreCase("Rapid Metro")) {
                trainColorButton.setBackgroundColor(ContextCompat.getColor(context, R.color.rapid_metro));
            } else if (route.Data.get(routeIndex).Route.get(position).JuncColor.equalsIgnoreCase("Red")) {
                trainColorButton.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            } else if (route.Data.get(routeIndex).Route.get(position).JuncColor.equalsIgnoreCase("Violet")) {
                trainColorButton.setBackgroundColor(ContextCompat.getColor(context, R.color.violet));
            } else if (route.Data.get(routeIndex).Route.get(position).JuncColor.equalsIgnoreCase("Blue")) {
                trainColorButton.setBackgroundColor(ContextCompat.getColor(context, R.color.blue));
            } else {
                // Needed because a recycled swatch may still hold another stop's colour set by
                // setBackgroundColor.
                trainColorButton.setBackgroundDrawable(defaultBackground);
            }
            // Concatenating with an empty string turns a null StopName into the text "null"
            // instead of passing null.
            stationNameTextView.setText(route.Data.get(routeIndex).Route.get(position).StopName + "");
            if (route.Data.get(routeIndex).Route.get(position) != null) {
                String junction = route.Data.get(routeIndex).Route.get(position).JuncColor;
                // The ends are checked before IsChange, so a change stop at either end shows the
                // green or red flag. A one-stop route matches position 0 first and shows green.
                // With 5 stops, index 0 is green, index 4 is red, and a change at index 2 shows
                // the junction icon.
                if (position == 0) {
                    flagTrainBuitton.setVisibility(View.VISIBLE);
                    flagTrainBuitton.setBackgroundResource(R.drawable.greenflag);
                } else if (position == routeCount - 1) {
                    flagTrainBuitton.setVisibility(View.VISIBLE);
                    flagTrainBuitton
                            .setBackgroundResource(R.drawable.redflag);
                } else if (route.Data.get(routeIndex).Route.get(position).IsChange) {
                    flagTrainBuitton.setVisibility(View.VISIBLE);
                    flagTrainBuitton
                            .setBackgroundResource(R.drawable.junction);
                } else if (position != 0
                        || position != routeCount - 1
                        || !route.Data.get(routeIndex).Route.get(position).IsChange) {
                    // Any other stop keeps the flag hidden.
                    flagTrainBuitton.setVisibility(View.INVISIBLE);
                }
            }
        }

    }
}
