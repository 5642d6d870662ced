/*
 * Shows a list of SearchResult trip records as cards in a RecyclerView, and each card can expand
 * to show extra detail rows. onCreateViewHolder inflates the card layout. The ViewHolder
 * constructor injects the views and attaches click listeners, and onBindViewHolder calls bind,
 * which copies one SearchResult into the views. Expansion is stored per adapter position in
 * expandedStates: setExpanded writes it and asks for a rebind, and bind reads it back. Click
 * handling is passed to separate listener objects, some made once per holder and some shared from
 * the adapter.
 */
package com.ixvara.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.ixvara.fragments.FilterTrainsFragment;
import com.ixvara.gson_models.SearchResult;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The adapter reads searchResults directly, so the list passed in is the one it displays, not a
 * copy. Changing that list outside the adapter changes what the next bind shows.
 */
@SuppressLint("NewApi")
public class ExpandableHistoryAdapter extends RecyclerView.Adapter<ExpandableHistoryAdapter.ViewHolder> {
    /**
     * Must be an Activity whenever openPnrHistory runs, because that method casts it. It also
     * provides the resources used for colours and strings.
     */
    Context context;
    public ArrayList<SearchResult> searchResults;
    LayoutInflater inflater;
    Resources resources;
    public FacebookAdLoaded adLoadedListener;

    /**
     * Callbacks for actions on a trip card. The adapter only keeps the implementation it is given
     * in listener.
     */
    public interface HistoryActionListener {
        void onTripDeleted(SearchResult result);

        void onPnrSelected(String pnr);

        void onTripRefreshed(SearchResult result);

        void onTripShared(SearchResult result);

        void onTripDetails(SearchResult result);

        void onTripAction(SearchResult result, View actionView, int actionId);

        void onOpenPnrHistory();
    }

    HistoryActionListener listener;
    /**
     * Keyed by adapter position. A position with no entry reads as false, so every card starts
     * collapsed until setExpanded stores true for it.
     */
    SparseBooleanArray expandedStates = new SparseBooleanArray();

    public ExpandableHistoryAdapter(Context context, ArrayList<SearchResult> searchResults, HistoryActionListener historyActionListener) {
        this.context = context;
        this.searchResults = searchResults;
        inflater = LayoutInflater.from(context);
        listener = historyActionListener;
        resources = context.getResources();
    }

    /**
     * The flag is stored before notifyItemChanged. The rebind that follows calls bind, which reads
     * the new value to show or hide viewList and to swap the up and down icon.
     */
    public void setExpanded(int position, boolean phase) {
        expandedStates.put(position, phase);
        notifyItemChanged(position);
    }
    /**
     * Throws ClassCastException if the adapter was built with a Context that is not an Activity.
     */
    final void openPnrHistory() {
        RailApiHelper.setAppMode((Activity) context, ScreenId.PNR_HISTORY);
    }

    /**
     * One card. As an inner class it reads the adapter's searchResults, resources, context and
     * expandedStates directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Makes the enclosing adapter available as a plain field on the holder.
         */
        final ExpandableHistoryAdapter adapter = ExpandableHistoryAdapter.this;
        View rootView;
        /**
         * Set by bind to the position last bound, so code that holds the holder can find its
         * SearchResult in searchResults.
         */
        int position;
        @InjectView(R.id.calendar)
        View calendar;
        @InjectView(R.id.refundRules)
        View refundRules;
        @InjectView(R.id.lblPNRNO)
        TextView lblPNRNO;
        @InjectView(R.id.trainNameWithNumber)
        TextView trainNameWithNumber;
        @InjectView(R.id.toStation)
        TextView toStation;
        @InjectView(R.id.toStationCode)
        TextView toStationCode;
        @InjectView(R.id.trainClass)
        TextView trainClass;
        @InjectView(R.id.coachNumber)
        TextView coachNumber;
        @InjectView(R.id.totalFare)
        TextView totalFare;
        @InjectView(R.id.totalFareContainer)
        View totalFareContainer;
        @InjectView(R.id.fromStationCode)
        TextView fromStationCode;
        @InjectView(R.id.fromStation)
        TextView fromStation;
        @InjectView(R.id.fromDateTime)
        TextView fromDateTime;
        @InjectView(R.id.chartStatus)
        TextView chartStatus;
        @InjectView(R.id.bookingSeatContainer)
        LinearLayout bookingSeatContainer;
        @InjectView(R.id.horizontalScrollView)
        View horizontalScrollView;
        @InjectView(R.id.lastRefreshed)
        TextView lastRefreshed;
        /**
         * These four views are shown or hidden together by showDetails and hideDetails.
         * horizontalScrollView is also its own field above.
         */
        @InjectViews({R.id.horizontalScrollView,
                R.id.blackDivider1,
                R.id.divider2,
                R.id.childView})
        List<View> viewList;
        @InjectView(R.id.route)
        View route;
        @InjectView(R.id.liveStatus)
        View liveStatus;
        @InjectView(R.id.alarm)
        View alarm;
        @InjectView(R.id.sharePnr)
        View sharePnr;
        @InjectView(R.id.deleteButton)
        View deleteButton;
        @InjectView(R.id.expandCollapseContainer)
        View expandCollapseContainer;
        @InjectView(R.id.expandCollapseIcon)
        ImageView expandCollapseIcon;
        @InjectView(R.id.toPlatformHalt)
        TextView toPlatformHalt;
        @InjectView(R.id.sourcePlatformHalt)
        TextView sourcePlatformHalt;
        @InjectView(R.id.toDateTime)
        TextView toDateTime;
        @InjectView(R.id.travelDistance)
        TextView travelDistance;
        @InjectView(R.id.coachLabel)
        TextView coachLabel;
        @InjectView(R.id.refreshButton)
        View refreshButton;
        @InjectView(R.id.previousContainer)
        View previousContainer;
        @InjectView(R.id.previousUpcomingText)
        TextView previousUpcomingText;
        @InjectView(R.id.deletePrevious)
        ImageView deletePrevious;
        @InjectView(R.id.deltePreviousButton)
        View deltePreviousButton;

        /**
         * Locale.ENGLISH keeps month abbreviations in English whatever the device language is.
         * Each holder has its own formatter instances.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH);
        @InjectView(R.id.lastSync)
        TextView lastSync;
        @InjectView(R.id.platformContainer)
        View platformContainer;
        @InjectView(R.id.pantryText)
        TextView pantryText;
        @InjectView(R.id.trainImage)
        ImageView trainImage;
        @InjectView(R.id.sourcePlatformHint)
        TextView sourcePlatformHint;
        @InjectView(R.id.destinationPlatformHint)
        TextView destinationPlatformHint;


        /**
         * ButterKnife.inject must run before the setOnClickListener calls, because the injected
         * fields are null until it does. The listener fields further down are instance
         * initializers, which Java runs after super() and before the rest of this body, so they
         * are already set when they are used here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            ButterKnife.inject(this, itemView);

            expandCollapseContainer.setOnClickListener(expandClickListener);
            // A click anywhere on the card and a click on expandCollapseContainer go to different
            // listener objects.
            itemView.setOnClickListener(new ExpandableHistoryExpandClickListener(this, ExpandableHistoryAdapter.this));

            // These action views all share one listener. That listener receives the holder, so it
            // can tell which view was clicked and which position was bound.
            route.setOnClickListener(actionClickListener);
            deleteButton.setOnClickListener(actionClickListener);
            sharePnr.setOnClickListener(actionClickListener);
            calendar.setOnClickListener(actionClickListener);
            refundRules.setOnClickListener(actionClickListener);
            alarm.setOnClickListener(actionClickListener);
            liveStatus.setOnClickListener(actionClickListener);
            // Tints the delete icon with the app colour each time a holder is created, not on each
            // bind.
            deletePrevious.setColorFilter(context.getResources().getColor(R.color.app_color));
            deltePreviousButton.setOnClickListener(actionClickListener);
            // historyClickListener and refreshClickListener belong to the adapter and are shared
            // by all holders. They get the row from the view tags that bind sets.
            trainClass.setOnClickListener(historyClickListener);
            // platformInfo, infoIcon and autoTracking are not injected fields. They are looked up
            // here, and a layout without one of these ids throws NullPointerException.
            itemView.findViewById(R.id.platformInfo).setOnClickListener(refreshClickListener);
            itemView.findViewById(R.id.infoIcon).setOnClickListener(refreshClickListener);
            itemView.findViewById(R.id.autoTracking).setOnClickListener(menuClickListener);
        }

        /**
         * Hides the views with GONE, so they take up no space and the card shrinks.
         */
        private void hideDetails() {
            for (View view : viewList) {
                view.setVisibility(View.GONE);
            }
        }

        private void showDetails() {
            for (View view : viewList) {
                view.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Each holder makes its own instances of these three listeners, each built with a
         * reference to that holder.
         */
        View.OnClickListener menuClickListener = new ExpandableHistoryTrackingClickListener(this);

        View.OnClickListener actionClickListener = new ExpandableHistoryItemClickListener(this);

        View.OnClickListener expandClickListener = new ExpandableHistoryToggleClickListener(this);


        /**
         * Holders are recycled. For that reason bind resets every view it may hide or blank and
         * sets it again for this item, so nothing from the last item it showed is left behind.
         */
        public void bind(int position) {
            SearchResult result = searchResults.get(position);
            this.position = position;

            lblPNRNO.setTypeface(null, Typeface.BOLD);
            lblPNRNO.setText(result.Pnr);

            //train name and number
            trainNameWithNumber.setText(String.format("%s%s%s", result.Number, RailApiHelper.doubleSpace, result.TrainName));

            //from date time
            String date = RailApiHelper.formatDateWith(result.BoardingDate, dateFormat);
            // The time is appended only when both the date and the time are present. "N/A" is
            // removed from the time, so a formatted date D with a time of "N/A" becomes "D " with
            // a trailing space.
            if (!TextUtils.isEmpty(result.boardingTime) && !TextUtils.isEmpty(date)) {
                date = date + " " + result.boardingTime.replaceAll("N/A", "");
            }
            fromDateTime.setText(date);

            // The heading is reset to hidden on each bind, then shown only on the first previous
            // trip or the first upcoming trip. If both flags are true, the previous trips heading
            // wins.
            previousContainer.setVisibility(View.GONE);
            if (result.firstPreviousTrip || result.firstUpcomingTrip) {
                previousUpcomingText.setText(result.firstPreviousTrip ? resources.getString(R.string.previous_trips) : resources.getString(R.string.upcoming_trips));
                previousContainer.setVisibility(View.VISIBLE);

            }
            // Hidden first because setTrainTypeIcon only ever makes the image visible, and only
            // when a type matches.
            trainImage.setVisibility(View.GONE);
            setTrainTypeIcon(result, trainImage);
            chartStatus.setText(result.ChartPrepair);
            //lastSync
            if (result.IsAuto == null || result.IsAuto == 0) {
                lastSync.setText(resources.getString(R.string.last_sync));
            } else {
                CharSequence source = String.format("%s*", resources.getString(R.string.last_sync));
                lastSync.setText(source);
            }
            // The fare text is still set when the fare is empty. Only its container is hidden.
            if (TextUtils.isEmpty(result.TotalFare)) {
                totalFareContainer.setVisibility(View.GONE);
            } else {
                totalFareContainer.setVisibility(View.VISIBLE);
            }
            totalFare.setText(result.TotalFare);
            // SparseBooleanArray.get returns false when this position has no entry, so a position
            // never set falls to the collapsed branch.
            if (expandedStates.get(position)) {
                showDetails();
                expandCollapseIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_menu_main_up));
            } else {
                hideDetails();
                expandCollapseIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_menu_main));
            }

            //add from city and to city
            fromStation.setText(result.BoardingName);
            fromStationCode.setText(String.format("(%s)", result.FromStation));
            toStation.setText(result.DestinationName);
            toStationCode.setText(String.format("(%s)", result.ToStation));
            // Made visible again here so a recycled holder does not keep a label that was hidden
            // for another item. It is hidden further down when CoachPosition is empty.
            coachLabel.setVisibility(View.VISIBLE);
            // The texts are cleared first, so an exception part way through leaves blanks, not
            // another item's values. The exception is only printed, and binding carries on after
            // the catch.
            try {
                sourcePlatformHalt.setText("");
                toPlatformHalt.setText("");
                toDateTime.setText("");
                travelDistance.setText("");
                pantryText.setText("");
                coachNumber.setText("");
                //from platform
                String fromPlatform = result.DeparturePlatform;
                // Trace: platform "3" with halt "2m" gives "3 (2m)". An empty platform with halt
                // "2m" gives " (2m)" and hides the hint. If both are empty, the whole platform
                // container is hidden. Only the departure side decides whether the container is
                // visible.
                sourcePlatformHint.setVisibility(View.VISIBLE);
                platformContainer.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(fromPlatform)) {
                    fromPlatform = "";
                    sourcePlatformHint.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(result.DepartureHaltTime)) {
                    fromPlatform = String.format("%s (%s)", fromPlatform, result.DepartureHaltTime);
                }
                if (!TextUtils.isEmpty(fromPlatform)) {
                    sourcePlatformHalt.setText(fromPlatform);
                } else {
                    platformContainer.setVisibility(View.GONE);
                }

                //to platform
                String toPlatform = result.ArrivalPlatform;
                // The arrival side never hides the container. When the platform and halt time are
                // both empty, toPlatformHalt keeps the blank set above, and the result is the same
                // " (halt)" form as on the departure side.
                destinationPlatformHint.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(toPlatform)) {
                    toPlatform = "";
                    destinationPlatformHint.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(result.ArrivalHaltTime)) {
                    toPlatform = String.format("%s (%s)", toPlatform, result.ArrivalHaltTime);
                }
                if (!TextUtils.isEmpty(toPlatform)) {
                    toPlatformHalt.setText(toPlatform);
                }

                //to date time
                String toDate = RailApiHelper.formatDateWith(result.ArrivalDate, dateFormat);
                // The arrival time is joined only when the formatted date is non-empty. When the
                // date is empty, toDateTime stays blank even if a time is present.
                if (!TextUtils.isEmpty(result.ArrivalTime) && !TextUtils.isEmpty(toDate)) {
                    toDate = toDate + " " + result.ArrivalTime;
                }
                if (!TextUtils.isEmpty(toDate)) {
                    toDateTime.setText(toDate);
                }

                //travel distance
                if (!TextUtils.isEmpty(result.TravelDistance)) {
                    travelDistance.setText(result.TravelDistance);
                }

                //pantry
                if (result.Pantry != null && result.Pantry != -1) {
                    if (result.Pantry == 0) {
                        pantryText.setText(resources.getString(R.string.no));
                    } else {
                        pantryText.setText(resources.getString(R.string.yes));
                    }
                } else {
                    pantryText.setText("N/A");
                }

                //coach number
                if (TextUtils.isEmpty(result.CoachPosition)) {
                    coachLabel.setVisibility(View.GONE);
                }
                // Set even when empty, which leaves the coach text blank with its label hidden.
                coachNumber.setText(result.CoachPosition);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            //booking seat details
            RailApiHelper.populateBookingDetails(context, bookingSeatContainer, result.bookingStatus, result.status, result.seatDetail);

            //last refresh time
            if (result.lastRefreshed != 0) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(result.lastRefreshed);
                lastRefreshed.setText(dateTimeFormat.format(calendar1.getTime()));
            } else {
                lastRefreshed.setText("");
            }

            //train class
            trainClass.setText(!TextUtils.isEmpty(result.ClassName) ? result.ClassName : result.Classs);


            // The position is stored in the tag of each view whose listener is the adapter's
            // shared instance. That tag is the only link from such a click back to its row. The
            // refresh listener is attached again on every bind.
            refreshButton.setTag(position);
            refreshButton.setOnClickListener(refreshClickListener);
            trainClass.setTag(position);
            rootView.findViewById(R.id.platformInfo).setTag(position);
            rootView.findViewById(R.id.infoIcon).setTag(position);
            // An empty hook called once the views are filled. A subclass of ViewHolder can
            // override it to add work for each row.
            onResultBound(result);

            //load ads once
            if (result.loadNativeAd) {
                result.loadNativeAd = false;
                result.loadNativeAd(context, new ExpandableHistoryAdLoadedListener(this));
            }
        }

        /**
         * Checks entries 0, 1 and 2 of FilterTrainsFragment.trainTypes in that order, and each
         * match overwrites the drawable. A TrainType that contains both the first and the third
         * string ends up with the passenger icon. A null TrainType, or a list with fewer than
         * three entries, throws inside the try, so the exception is printed and the image keeps
         * whatever state it had reached.
         */
        private void setTrainTypeIcon(SearchResult result, ImageView trainImage) {
            try {
                String train_type_superfast = FilterTrainsFragment.trainTypes.get(0);
                if (result.TrainType.contains(train_type_superfast)) {
                    trainImage.setImageDrawable(resources.getDrawable(R.drawable.superfast));
                    trainImage.setVisibility(View.VISIBLE);

                }
                String train_type_express = FilterTrainsFragment.trainTypes.get(1);
                if (result.TrainType.contains(train_type_express)) {
                    trainImage.setImageDrawable(resources.getDrawable(R.drawable.express));
                    trainImage.setVisibility(View.VISIBLE);
                }
                String train_type_passenger = FilterTrainsFragment.trainTypes.get(2);
                if (result.TrainType.contains(train_type_passenger)) {
                    trainImage.setImageDrawable(resources.getDrawable(R.drawable.passenger));
                    trainImage.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        void onResultBound(SearchResult result) {

        }
    }

    /**
     * These are adapter instance initializers, so they exist before any ViewHolder constructor
     * uses them. They are shared across all holders, which is why bind tags views with the
     * position.
     */
    View.OnClickListener historyClickListener = new ExpandableHistoryClassClickListener(this);

    View.OnClickListener refreshClickListener = new ExpandableHistoryActionClickListener(this);

    /**
     * Only swaps the reference and does not notify RecyclerView. The caller must call
     * notifyDataSetChanged or a similar method for the list on screen to match.
     */
    public void setSearchResults(ArrayList<SearchResult> searchResults) {
        this.searchResults = searchResults;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself. The parent is
     * still passed so the layout's params are resolved against it.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_view, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    /**
     * All binding work is done in ViewHolder.bind.
     */
    public void bindItemViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * searchResults must not be null, because its size is read directly.
     */
    @Override
    public int getItemCount() {
        return searchResults.size();
    }

}
