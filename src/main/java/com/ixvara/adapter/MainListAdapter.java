/*
 * Supplies a RecyclerView with a fixed menu of RailwayItem entries, each holding a title, a
 * subtitle, two drawable ids and an action object that is given this adapter. getItemViewType
 * picks grid or list from gridMode, and onCreateViewHolder inflates the matching holder.
 * onBindViewHolder then hands the position to the holder through IndexListener, and the holder
 * fills its views from items. A tap reaches onRowClick, which reports the view and the bound
 * position to the OnRowClickListener set through setClickListener. The order of items fixes each
 * entry's position, and so its background color and, in list mode, whether the external-link icon
 * shows.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixvara.gson_models.RailwayItem;
import com.ixvara.indianrailways.R;
import com.ixvara.models.ApiSettingsData;
import com.ixvara.models.ApiSettingsDataThree;
import com.ixvara.models.MealChargeImages;
import com.ixvara.util.IndexListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Copy of items.size(), refreshed on each getItemCount call and not before.
     */
    public int itemCount;
    public List<RailwayItem> items;
    /**
     * Color strings from main_list_background_colors, indexed by adapter position in getRowColor.
     */
    String[] backgroundColors;
    Context context;
    /**
     * Must be set through setClickListener before any row is tapped, since both holders'
     * onRowClick call it directly.
     */
    OnRowClickListener clickListener;
    /**
     * Set from the constructor argument; getItemViewType reads it for every item with a non-zero
     * grid image.
     */
    boolean gridMode;
    Resources resources;
    LayoutInflater inflater;

    /**
     * Builds the menu in display order, so the index an item is added at becomes its adapter
     * position. Each action object is given this adapter, and strings and colors come from the
     * context's resources at construction time.
     */
    public MainListAdapter(Context c, boolean isGridMode) {
        this.context = c;

        /**
         * Grab our inflaterService
         */
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        resources = context.getResources();
        gridMode = isGridMode;
        items = new ArrayList<>();

        items.add(new RailwayItem(

                resources.getString(R.string.pnr_search),
                resources.getString(R.string.s_pnr_search),
                R.drawable.search_icon, R.drawable.search_pnr,
                new SearchMenuAction(this))
        );

        items.add(new RailwayItem(

                resources.getString(R.string.plan),
                resources.getString(R.string.s_plan),
                R.drawable.train_icon, R.drawable.find_trains_grid,
                new FindTrainFindMenuAction(this))
        );

        items.add(new RailwayItem(

                resources.getString(R.string.train_fare),
                resources.getString(R.string.s_fare_enquiry),
                R.drawable.trainfare, R.drawable.train_fare_grid,
                new FareEnquiryMenuAction(this))
        );

        items.add(new RailwayItem(
                resources.getString(R.string.seat_availability),
                resources.getString(R.string.s_seat_availability),
                R.drawable.seatavailability, R.drawable.seat_availability_grid,
                new SeatAvailabilityMenuAction(this))
        );

        items.add(new RailwayItem(
                resources.getString(R.string.route_schedule),
                resources.getString(R.string.s_route_schedule),
                R.drawable.route_schedule_icon, R.drawable.route_schedule_grid,
                new AboutFragmentMenuAction(this))
        );

        // Index 5: ListViewHolder shows the external-link icon only at this position, so moving
        // this entry or inserting one before it moves the icon to another item.
        items.add(new RailwayItem(
                resources.getString(R.string.book_tickets_irctc),
                resources.getString(R.string.s_book_tickets),
                R.drawable.book_ticket, R.drawable.book_tickets_irctc,
                new BookTicketAction(this))
        );

        items.add(new RailwayItem(

                resources.getString(R.string.live_train_status),
                resources.getString(R.string.s_live_train),
                R.drawable.live_train_icon, R.drawable.train_running_status_grid,
                new LiveTrainAction(this))
        );

        items.add(new RailwayItem(

                resources.getString(R.string.live_station_status),
                resources.getString(R.string.s_live_station),
                R.drawable.live_stations, R.drawable.live_station_grid,
                new LiveStationAction(this))
        );

        items.add(new RailwayItem(

                resources.getString(R.string.trains_cancelled),
                resources.getString(R.string.s_train_cancelled),
                R.drawable.cancelled_train, R.drawable.trains_cancelled_grid,
                new CancelledTrainsAction(this))
        );

        items.add(new RailwayItem(

                resources.getString(R.string.trains_rescheduled),
                resources.getString(R.string.s_train_rescheduled),
                R.drawable.rescheduled_trains, R.drawable.diverted_rescheduled,
                new CancelledTrainsMenuAction(this))
        );

        items.add(new RailwayItem(
                resources.getString(R.string.pla_locator),
                resources.getString(R.string.s_platform_info),
                R.drawable.platform_info_red, R.drawable.platform_info_grid,
                new PlatformLocatorMenuAction(this))
        );

        items.add(new RailwayItem(

                resources.getString(R.string.seat_coaches),
                resources.getString(R.string.s_seat_map),
                R.drawable.seat_map_list, R.drawable.seat_map_grid,
                new SeatMapMenuAction(this))
        );

        items.add(new RailwayItem(
                resources.getString(R.string.alarm),
                resources.getString(R.string.s_alarm),
                R.drawable.alarmicon, R.drawable.alarm,
                new AlarmStationMenuAction(this))
        );

        items.add(new RailwayItem(

                resources.getString(R.string.gocity),
                resources.getString(R.string.s_cabs),
                R.drawable.gocity_icon, R.drawable.gocity,
                new MetroCabMenuAction(this))

        );

        items.add(new RailwayItem(
                resources.getString(R.string.refund_ticket),
                resources.getString(R.string.s_refund_ticket),
                R.drawable.refund_ticket, R.drawable.refund_book_tickets,
                new UtilityMenuAction(this))

        );

        items.add(new RailwayItem(
                        resources.getString(R.string.catering_charges),
                        resources.getString(R.string.s_catering_charges),
                        R.drawable.catering_small, R.drawable.catering,
                        new MealChargesMenuAction(this))

        );

        items.add(new RailwayItem(
                resources.getString(R.string.feedback),
                resources.getString(R.string.s_feedback),
                R.drawable.googleplay_icon, R.drawable.google_play_icon_grid,
                new GridRefreshMenuAction(this))
        );

        items.add(new RailwayItem(
                resources.getString(R.string.facebook_like),
                resources.getString(R.string.s_facebook_like),
                R.drawable.facebookicon, R.drawable.facebookicon_grid,
                new GridUpdateMenuAction(this))
        );

        items.add(new RailwayItem(
                resources.getString(R.string.widget),
                resources.getString(R.string.s_widget),
                R.drawable.android_widget_small, R.drawable.android_widget,
                new FareEnquiryResultsMenuAction(this))
        );

        items.add(new RailwayItem(
                resources.getString(R.string.rail_budget),
                resources.getString(R.string.s_rail_budget),
                R.drawable.budget_icon_small, R.drawable.budget_icon,
                new RailBudgetMenuAction(this))
        );

        items.add(new RailwayItem(
                resources.getString(R.string.coach_locator),
                resources.getString(R.string.s_coach_locator),
                R.drawable.coach_locator_small, R.drawable.coach_locator,
                new CoachPositionMenuAction(this))
        );

        items.add(new RailwayItem(
                resources.getString(R.string.more),
                resources.getString(R.string.s_more),
                R.drawable.more, R.drawable.more_icon_grid,
                new HelpFragmentMenuAction(this))
        );

        // Loaded after items. getRowColor indexes it by position, so with the 22 items above the
        // array needs 22 valid entries for every row to get its own color.
        backgroundColors = resources.getStringArray(R.array.main_list_background_colors);
    }

    /**
     * Returns false only when settings exist with at least one meal charge entry and every entry's
     * File_Url matches a stored MealChargeImages row by ImageUrl. Absent settings, an empty list
     * or any exception gives true. Example: three entries with two cached images returns true.
     */
    final boolean hasMissingMealImages() {
        try {
            boolean hasImagesMissing = false;
            ApiSettingsData apiSettingsData = ApiSettingsData.getLast();
            if (apiSettingsData != null && apiSettingsData.Data != null &&
                    apiSettingsData.Data.MealChargeData != null &&
                    apiSettingsData.Data.MealChargeData.size() > 0) {
                // The loop does not stop at the first miss; every entry is still looked up, though
                // the result is already decided.
                for (ApiSettingsDataThree mealChargeItem : apiSettingsData.Data.MealChargeData) {
                    MealChargeImages mealChargeImage = MealChargeImages.getMe("ImageUrl=?", mealChargeItem.File_Url);
                    if (mealChargeImage == null) {
                        hasImagesMissing = true;
                    }
                }
                return hasImagesMissing;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without settings data the images are treated as missing
        return true;
    }

    /**
     * Type 0 is a grid tile, 1 a list row, and 2 a grid tile whatever the mode. Only an item whose
     * itemGridImage is set (non-zero) follows gridMode; every other item is type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).itemGridImage != 0) {
            return gridMode ? 0 : 1;
        } else {
            return 2;
        }
    }

    /**
     * Parses the color string at the given position. When the position is past the end of
     * backgroundColors or the string is not a valid color, the exception is logged and a random
     * entry from index 0 to length minus 3 is used instead; with 10 colors, nextInt(8) picks one
     * of indexes 0 to 7. Because of that random fallback, the same row can get a different color
     * on each bind.
     */
    private int getRowColor(int position) {
        int color;
        try {
            color = Color.parseColor(backgroundColors[position]);
        } catch (Exception e) {
            e.printStackTrace();
            color = Color.parseColor(backgroundColors[new Random().nextInt(backgroundColors.length - 2)]);
        }
        return color;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {

            case 0:
                View view;
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_grid_item, parent, false);
                holder = new GridViewHolder(view);
                break;

            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false);
                holder = new ListViewHolder(view);
                break;

            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_grid_item, parent, false);
                holder = new GridViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_grid_item, parent, false);
                holder = new GridViewHolder(view);

        }

        return holder;
    }

    /**
     * Both holder classes implement IndexListener, so the cast holds for every holder
     * onCreateViewHolder returns; the holder reads its item from items at the given position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((IndexListener) holder).onIndexChanged(position);
    }

    /**
     * Also stores the size in itemCount as a side effect.
     */
    @Override
    public int getItemCount() {
        itemCount = items.size();
        return itemCount;
    }

    /**
     * Replaces any earlier listener; only one receives clicks.
     */
    public void setClickListener(OnRowClickListener clickPosition) {
        this.clickListener = clickPosition;
    }

    /**
     * Receives the tapped row view and the adapter position that row was last bound to.
     */
    public interface OnRowClickListener {
        void onItemClick(View view, int index);
    }

    /**
     * Grid tile holder: shows the item's grid image, its title and a new label, and colors the
     * whole tile by position.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder implements IndexListener {
        public @InjectView(R.id.image_icon)
        ImageView imageView;
        public @InjectView(R.id.title)
        TextView title;
        public @InjectView(R.id.new_text)
        TextView newtext;
        /**
         * Position from the last onIndexChanged call; onRowClick reports this value rather than a
         * fresh lookup.
         */
        int position;
        /**
         * Stored after inject; onIndexChanged sets the tile background on it.
         */
        public View itemView;

        public GridViewHolder(View itemView) {
            super(itemView);
            // Injection must run before onIndexChanged, which writes to imageView, title and
            // newtext.
            ButterKnife.inject(this, itemView);
            this.itemView = itemView;
        }

        @OnClick(R.id.row)
        public void onRowClick(View view) {
            clickListener.onItemClick(view, position);
        }

        @Override
        public void onIndexChanged(int position) {
            this.position = position;
            itemView.setBackgroundColor(getRowColor(position));
            // Uses itemGridImage, while the list row uses itemImage.
            imageView.setImageResource(items.get(position).itemGridImage);
            title.setText(items.get(position).itemTitle);
            // Both visibility branches are needed because a recycled tile may still show the label
            // from an earlier item.
            if (items.get(position).isItemNew()) {

                newtext.setVisibility(View.VISIBLE);
            } else {
                newtext.setVisibility(View.GONE);


            }
        }
    }

    /**
     * List row holder: shows icon, title and subtitle, an external-link icon for position 5 and a
     * beta badge for new items; unlike the grid tile it sets no background color.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder implements IndexListener {
        public @InjectView(R.id.image_icon)
        ImageView imageView;
        public @InjectView(R.id.title)
        TextView title;
        public @InjectView(R.id.beta)
        ImageView beta;
        public @InjectView(R.id.sub_title)
        TextView subTtitle;
        public @InjectView(R.id.externalLink)
        ImageView externalLink;

        int position;

        /**
         * Unlike GridViewHolder, keeps no itemView field of its own; the row is reached only
         * through the injected views.
         */
        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @OnClick(R.id.row)
        public void onRowClick(View view) {
            clickListener.onItemClick(view, position);
        }

        @Override
        public void onIndexChanged(int position) {
            this.position = position;
            subTtitle.setText(items.get(position).itemSubTitle);
            title.setText(items.get(position).itemTitle);
            imageView.setImageResource(items.get(position).itemImage);

            // Position 5 is the book-tickets entry added in the constructor; every other position
            // sets the icon to GONE so recycled rows drop it.
            if (position == 5) {
                externalLink.setVisibility(View.VISIBLE);
            } else {
                externalLink.setVisibility(View.GONE);
            }

            // A new item shows the beta badge here, where the grid tile shows its new_text label.
            if (items.get(position).isItemNew()) {
                beta.setVisibility(View.VISIBLE);
            } else {
                beta.setVisibility(View.GONE);
            }

        }
    }

}
