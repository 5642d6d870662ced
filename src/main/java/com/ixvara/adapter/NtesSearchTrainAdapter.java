/*
 * Fills each row of a train search result list from an NtesSearchTrains item. A row shows the
 * name, departure and arrival times and stations, a pantry icon, one-letter chips for the running
 * weekdays, a train-type icon and three date labels for yesterday, today and tomorrow.
 * onCreateViewHolder builds holders whose constructor injects the views and attaches click
 * listeners; onBindViewHolder then passes each position to ViewHolder.bind, which does all the
 * filling. The three date labels take their base day from the ServerHandShake stored in
 * preferences if one exists, and from the device clock otherwise. bind reads the context field,
 * which is set in onCreateViewHolder and not in the constructor.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.fragments.FilterTrainsFragment;
import com.ixvara.indianrailways.R;
import com.ixvara.models.NtesSearchTrains;
import com.ixvara.retry.MonthNames;
import com.ixvara.orm.Cache;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;
import com.solvoza.notificationlist.models.ServerHandShake;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NtesSearchTrainAdapter extends RecyclerView.Adapter<NtesSearchTrainAdapter.ViewHolder> {

    Context context;
    TrainItemClickListener itemClickListener;
    public List<NtesSearchTrains> trains;
    public FacebookAdLoaded adLoadedListener;
    LayoutInflater inflater;
    /**
     * Weekday names in Monday-first order. bind pairs the i-th comma-separated RunsOn flag with
     * the i-th name and shows only its first letter. For example, "Y,N,Y,N,Y,N,N" gives chips M T
     * W T F S S with M, W and F marked as running.
     */
    public static final String[] WEEKDAY_NAMES = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    AppCompatActivity activity;


    /**
     * The context argument is used only to build the inflater for the weekday chips; the context
     * field stays unset until onCreateViewHolder runs.
     */
    public NtesSearchTrainAdapter(AppCompatActivity activity, Context context, List<NtesSearchTrains> trains, TrainItemClickListener itemClickListener)
    {
        this.trains=trains;
        this.itemClickListener=itemClickListener;
        this.inflater = LayoutInflater.from(context);
        this.activity=activity;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored here because bind and its icon and pantry steps read context for strings and
        // drawables.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ntes_search_train_adapter_view, parent, false));
}



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return trains.size();
    }

    public interface TrainItemClickListener {
        void onItemClick(View v, int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        final NtesSearchTrainAdapter owner = NtesSearchTrainAdapter.this;
        int position;
        @InjectView(R.id.trainNumberWithName)
        TextView trainNumberWithName;
        @InjectView(R.id.trainTypeImage)
        ImageView trainTypeImage;
        @InjectView(R.id.deptime)
        TextView deptime;
        @InjectView(R.id.textview_departure)
        TextView textview_departure;
        @InjectView(R.id.arrtime)
        TextView arrtime;
        @InjectView(R.id.textview_arrival)
        TextView textview_arrival;
        @InjectView(R.id.pantry)
        TextView pantry;
        @InjectView(R.id.pantryPicture)
        ImageView pantryPicture;
        @InjectView(R.id.sunmonLayout)
        LinearLayout sunmonLayout;
        @InjectView(R.id.yesterdayTextView)
        TextView yesterdayTextView;
        @InjectView(R.id.todayTextView)
        TextView todayTextView;
        @InjectView(R.id.tomorrowTextView)
        TextView tomorrowTextView;

        @InjectView(R.id.container)
        View container;

        @InjectView(R.id.deleteEntry)
        ImageView deleteEntry;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views must be injected before the listeners below are attached, since the fields are
            // null until then. Each listener receives this holder and the adapter.
            ButterKnife.inject(this, itemView);
            todayTextView.setOnClickListener(new NtesTodayClickListener(this, NtesSearchTrainAdapter.this));
            tomorrowTextView.setOnClickListener(new NtesTomorrowClickListener(this, NtesSearchTrainAdapter.this));
            yesterdayTextView.setOnClickListener(new NtesYesterdayClickListener(this, NtesSearchTrainAdapter.this));
            deleteEntry.setOnClickListener(new NtesDeleteClickListener(this, NtesSearchTrainAdapter.this));
        }

        public void bind(int position) {
            // Kept on the holder, which the click listeners created in the constructor hold a
            // reference to.
            this.position = position;
            NtesSearchTrains train = trains.get(position);

            // The delete icon is shown only for items with a non-null id. Both branches set
            // visibility explicitly because recycled holders keep their last state.
            if(train.getId()!=null){
                deleteEntry.setVisibility(View.VISIBLE);
            }else{
                deleteEntry.setVisibility(View.GONE);
            }

            trainNumberWithName.setText(train.Name);
            deptime.setText(train.DeptTime);
            textview_departure.setText(train.SourceStation);

            arrtime.setText(train.ArrTime);
            textview_arrival.setText(train.DestinationStation);

            setTodayText();
            setYesterdayText();
            setTomorrowText();


            // A null Pantry skips both branches and leaves whatever text and icon the recycled row
            // showed before. A value of 0 shows the disabled pantry icon and any other value shows
            // the enabled one; the label is the same either way.
            if(train.Pantry!=null) {
                if (train.Pantry == 0) {
                    // pantry object
                    pantry.setText(context.getString(R.string.pantry));
                    pantryPicture.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.pantry_disable, null));
                } else {
                    // pantry object
                    pantry.setText(context.getString(R.string.pantry));
                    pantryPicture.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.pantry_enable, null));
                }
            }


            // Clears the chips from the row's previous binding. Without this, each rebind of a
            // recycled holder would append another set.
            sunmonLayout.removeAllViews();
            try{

                // A null RunsOn throws here and leaves the chip row empty. More than seven flags
                // run past WEEKDAY_NAMES at index 7, and the catch keeps the seven chips already
                // added.
                String[] days = train.RunsOn.split(",");
                String[] daysArray = WEEKDAY_NAMES;

                for (int i = 0; i < days.length; i++) {
                    // inflate views from a layout
                    View view = inflater.inflate(R.layout.sun_mon_object, null);
                    // fill in any details dynamically here
                    TextView weekDayName = (TextView) view.findViewById(R.id.days);
                    weekDayName.setText(daysArray[i].substring(0, 1));
                    // Only "Y", in either case, marks a running day; every other flag, including a
                    // blank one, gets the not-running background.
                    if (days[i].equalsIgnoreCase("Y")) {

                        weekDayName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sun_mon_runs));
                    } else {
                        weekDayName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sun_mon_runs_not));
                }
                // insert into main view
                sunmonLayout.addView(view);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            // Hidden first, so a Type that matches no known train type shows no icon rather than
            // one left over from a recycled row.
            trainTypeImage.setVisibility(View.GONE);
            setTrainTypeIcon(train, trainTypeImage);


            // The flag is cleared before the ad request, so later rebinds of the same item do not
            // request again.
            if(train.loadNativeAd){
                train.loadNativeAd = false;
                train.loadNativeAd(context, new NtesAdLoadedListener(this));
            }

        }

        /**
         * Tests the train's Type, by substring, against the first three entries of
         * FilterTrainsFragment.trainTypes in order. A later match overwrites an earlier one, so a
         * Type containing both the first and third entries ends with the passenger icon. A null
         * Type, or a list shorter than three, throws into the catch and keeps any icon already
         * set.
         */
        private void setTrainTypeIcon(NtesSearchTrains train, ImageView trainTypeImage) {
            try {
                String trainType = FilterTrainsFragment.trainTypes.get(0);
                if (train.Type.contains(trainType)) {
                    trainTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.superfast));
                    trainTypeImage.setVisibility(View.VISIBLE);
                }
                String trainType1 = FilterTrainsFragment.trainTypes.get(1);
                if (train.Type.contains(trainType1)) {
                    trainTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.express));
                    trainTypeImage.setVisibility(View.VISIBLE);
                }
                String trainType2 = FilterTrainsFragment.trainTypes.get(2);
                if (train.Type.contains(trainType2)) {
                    trainTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.passenger));
                    trainTypeImage.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }



        /**
         * Splits a date into string parts. "weekday" is the abbreviated day name in the default
         * locale, "day" is the unpadded day of the month, and "month" is 1-based because
         * Calendar.MONTH counts from 0, so any date in March gives "3". A null date throws inside
         * the try, and the map comes back empty, so the callers' lookups return null.
         */
        HashMap<String, String> getDateParts(Date myDate) {
            HashMap<String, String> dateMap = new HashMap<String, String>();
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(myDate);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEE"); // the day of the week abbreviated
                String dayOfWeek = simpleDateformat.format(myDate);
                Log.d("Day ", dayOfWeek);
                dateMap.put("weekday", dayOfWeek);
                dateMap.put("day", "" + day);
                dateMap.put("month", "" + (month + 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dateMap;
        }

        /**
         * Builds the Today label: the today string, a comma, a line break, then weekday, day and
         * month name. The date comes from the server date when a ServerHandShake is stored, and
         * from the device date otherwise.
         */
        void setTodayText(){
            Date today = null;

            ServerHandShake serverHandShake=ServerHandShake.getMeFromPreferences(ServerHandShake.class);
            if(serverHandShake!=null){
                String serverDate=serverHandShake.ServerDate;

                String pattern = "yyyy-MM-dd hh:mm:ss.S";
                DateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);

                try {
                     // If ServerDate does not match the pattern, today stays null and getDateParts
                     // returns an empty map.
                     today = format.parse(serverDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }else{

                try {
                    Calendar calendarToday = Calendar.getInstance();

                    // Formatting to day, month and year and parsing back drops the time of day,
                    // leaving midnight of the current date.
                    String date = new SimpleDateFormat("dd-MMM-yyyy").format(calendarToday.getTime());
                    today = new SimpleDateFormat("dd-MMM-yyyy").parse(date);
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }

            }
            HashMap<String, String> DateValues = getDateParts(today);
            String dayOfWeek = DateValues.get("weekday");
            String day = DateValues.get("day");
            String month = DateValues.get("month");

            // The label string comes from Cache.getContext() resources rather than from the
            // holder's context field.
            String todayString = Cache.getContext().getResources().getString(R.string.today) + ",\n " + dayOfWeek + " " + day + " " + MonthNames.getMonthName(month);
            todayTextView.setText(todayString);
        }

        /**
         * Same steps as setTodayText, shifted one day earlier. Calendar.add rolls over months and
         * years, so a base of 1 March gives the last day of February.
         */
        void setYesterdayText (){
            Date today = null;

            ServerHandShake serverHandShake=ServerHandShake.getMeFromPreferences(ServerHandShake.class);
            if(serverHandShake!=null) {
                String serverDate=serverHandShake.ServerDate;

                String pattern = "yyyy-MM-dd hh:mm:ss.S";
                DateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);

                Calendar calendarToday = Calendar.getInstance();
                try {
                    today = format.parse(serverDate);
                    // Runs only when parsing succeeded; a parse failure skips the shift and today
                    // stays null.
                    calendarToday.setTime(today);
                    calendarToday.add(Calendar.DATE, -1);

                    today= calendarToday.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }else {
                try {
                    Calendar calendarToday = Calendar.getInstance();
                    // The day is shifted before the format-and-parse step, so the result is
                    // midnight of yesterday's date.
                    calendarToday.add(Calendar.DATE, -1);

                    String date = new SimpleDateFormat("dd-MMM-yyyy").format(calendarToday.getTime());
                    today = new SimpleDateFormat("dd-MMM-yyyy").parse(date);
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
            HashMap<String, String> DateValues = getDateParts(today);
            String dayOfWeek = DateValues.get("weekday");
            String day = DateValues.get("day");
            String month = DateValues.get("month");

            String todayString = Cache.getContext().getResources().getString(R.string.yesterday) + ",\n " + dayOfWeek + " " + day + " " + MonthNames.getMonthName(month);
            yesterdayTextView.setText(todayString);
        }

        /**
         * Same as setYesterdayText but with one day added, so a base of 31 December gives 1
         * January of the next year.
         */
        void setTomorrowText (){
            Date today = null;

            ServerHandShake serverHandShake=ServerHandShake.getMeFromPreferences(ServerHandShake.class);
            if(serverHandShake!=null) {
                String serverDate=serverHandShake.ServerDate;

                String pattern = "yyyy-MM-dd hh:mm:ss.S";
                DateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);

                Calendar calendarToday = Calendar.getInstance();
                try {
                    today = format.parse(serverDate);
                    calendarToday.setTime(today);
                    calendarToday.add(Calendar.DATE, 1);

                    today= calendarToday.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }else {
                try {
                    Calendar calendarToday = Calendar.getInstance();
                    calendarToday.add(Calendar.DATE, 1);

                    String date = new SimpleDateFormat("dd-MMM-yyyy").format(calendarToday.getTime());
                    today = new SimpleDateFormat("dd-MMM-yyyy").parse(date);
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
            HashMap<String, String> DateValues = getDateParts(today);
            String dayOfWeek = DateValues.get("weekday");
            String day = DateValues.get("day");
            String month = DateValues.get("month");

            String todayString = Cache.getContext().getResources().getString(R.string.tomorrow) + ",\n " + dayOfWeek + " " + day + " " + MonthNames.getMonthName(month);
            tomorrowTextView.setText(todayString);
        }

    }

}
