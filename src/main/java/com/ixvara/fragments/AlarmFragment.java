/*
 * Builds a two-tab screen for one journey. The reminder tab lists the alarm_array strings, and its
 * clicks go to FrequencyItemClickListener. The alarm tab lists the alarms stored through
 * DatabaseHelper. scheduleAlarm counts an offset back from the boarding time, checks the result
 * against the alarms already stored for the same PNR, saves it, and sets an AlarmManager broadcast
 * to DisplayNotificationBroadCastReceiver keyed by the new record id. LoadAlarmsTask reads every
 * alarm off the main thread into alarmList and then redraws the list. CancelAlarmTask cancels the
 * broadcast for a given id and reloads the list. The view is built only once per instance, and
 * readArguments must run before it because the reminder tab shows the PNR.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvara.adapter.AlarmPagerAdapter;
import com.ixvara.adapter.SearchResultAdapter;
import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.model.AuthSession;
import com.ixvara.orm.DatabaseHelper;
import com.ixvara.other.DisplayNotificationBroadCastReceiver;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class AlarmFragment
        extends Fragment
{
    /**
     * Set in onAttach from the host activity; context points at the same object.
     */
    AppCompatActivity                               activity;
    /**
     * Null until initAlarmView runs, which is why onDestroy checks it before unregistering.
     */
    LocalBroadcastManager                           broadcastManager;
    Context                                         context;
    SearchResultAdapter                    alarmsAdapter;
    /**
     * Written by LoadAlarmsTask on a background thread and read on the main thread in
     * onPostExecute; it is null until the first load succeeds.
     */
    ArrayList<Pair<AuthSession, SearchResult>>      alarmList;
    ListView                                        alarmsListView;
    View                                            alarmView;
    TextView                                        noRecordsText;
    /**
     * Inflated once in onCreateView and kept when the view is recreated, so the tabs, adapters and
     * receivers are set up only once per fragment instance.
     */
    View                                            rootView;
    TextView                                        pnrText;
    /**
     * Starts empty and is replaced by the "pnr" argument in readArguments; it is shown in pnrText
     * and sent as an extra with each scheduled alarm.
     */
    String                                          pnr = "";
    /**
     * Journey read from the "object" argument; scheduleAlarm does nothing while this is null.
     */
    SearchResult                                    searchResult;
    Toolbar                                         toolbar;
    ProgressWheel                                   progressWheel;
    View                                            contentLayout;
    ListView                                        reminderListView;
    ViewPager                                       viewPager;
    View                                            reminderView;
    /**
     * Both receivers are registered with broadcastManager in initAlarmView, for the
     * alarm_database_updated and Alarm_deleted actions, and are unregistered in onDestroy.
     */
    BroadcastReceiver     alarmUpdateReceiver =
            new AlarmReceiver2(this);
    BroadcastReceiver     alarmDeletedReceiver =
            new RefreshReceiver(this);

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Hides the soft keyboard using the window token of the view being torn down, so it does
        // not stay open over the next screen; any failure is only printed.
        try {
            if (getView() != null) {
                ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(
                        getView().getWindowToken(), 2);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        // broadcastManager is null if the view was never built, because only initAlarmView sets
        // it.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(alarmUpdateReceiver);
            broadcastManager.unregisterReceiver(alarmDeletedReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity paramActivity)
    {
        super.onAttach(paramActivity);
        // The cast requires the host to be an AppCompatActivity, since onCreateView installs the
        // toolbar as its support action bar.
        activity = ((AppCompatActivity) paramActivity);
        context = activity;
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        RailApiHelper.trackScreen(activity, getString(R.string.a_alarm_screen));
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        Object localObject;
        // The first call builds the whole screen and later calls reuse rootView. readArguments
        // runs first because initReminderView writes pnr into pnrText, and both tab views must
        // exist before the pager adapter receives them.
        if (rootView == null) {
            rootView = paramLayoutInflater.inflate(R.layout.alarm_activity_view, null);
            readArguments();
            initReminderView();
            initAlarmView();
            viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
            // Page 0 is the reminder view and page 1 the alarm view, matching the title order;
            // scheduleAlarm relies on index 1 to jump to the alarm list.
            viewPager.setAdapter(new AlarmPagerAdapter(reminderView, alarmView, new String[]{getString(R.string.reminder_tab), getString(R.string.alarm_tab)}));
            ((TabLayout) rootView.findViewById(R.id.tablayout)).setupWithViewPager(viewPager);
        }else {
            // A reused rootView may still be attached to the previous container, and a View can
            // have only one parent, so it is detached before being returned.
            localObject = (ViewGroup) rootView.getParent();
            if (localObject != null) {
                ((ViewGroup) localObject).removeView(rootView);
            }
        }
        // The cast fails if the host is a different activity; the exception is printed and the
        // screen still loads.
        try {
            ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdClosed();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs on every call, so the toolbar is installed as the action bar again even when
        // rootView is reused.
        toolbar = ( Toolbar ) rootView.findViewById( R.id.toolbar );
        activity.setSupportActionBar(toolbar);

        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(R.string.title_activity_alarm);

        return rootView;
    }

    private void initReminderView()
    {
        reminderView = LayoutInflater.from(context).inflate(R.layout.alarm_fragment, null);
        reminderListView = (ListView) reminderView.findViewById(R.id.listView);
        // Each string in the alarm_array resource becomes one row.
        reminderListView.setAdapter(new ArrayAdapter(context, R.layout.alarm_list_layout, android.R.id.text1, getResources().getStringArray(R.array.alarm_array)));
        reminderListView.setOnItemClickListener(new FrequencyItemClickListener(this));
        pnrText = (TextView) reminderView.findViewById(R.id.detail_pnr);
        pnrText.setText(pnr);
    }

    private void initAlarmView()
    {
        alarmView = LayoutInflater.from(context).inflate(R.layout.alarm_list_fragment, null);
        // Registering here ties receiver registration to the one-time view build in onCreateView.
        broadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("alarm_database_updated");
        broadcastManager.registerReceiver(alarmUpdateReceiver, localIntentFilter);
        IntentFilter localIntentFilter2 = new IntentFilter();
        localIntentFilter2.addAction("Alarm_deleted");
        broadcastManager.registerReceiver(alarmDeletedReceiver, localIntentFilter2);
        noRecordsText = ((TextView) alarmView.findViewById(R.id.no_records_text));
        contentLayout = alarmView.findViewById(R.id.relativeLayout1);
        alarmsListView = ((ListView) alarmView.findViewById(android.R.id.list));
        progressWheel = ((ProgressWheel) alarmView.findViewById(R.id.progressBar));
        // Starts the first asynchronous load; the progress wheel stays visible until it finishes.
        loadAlarms();
    }

    /**
     * Subtracts paramInt units from the boarding moment. If the result is now or later and is not
     * within ten minutes of another alarm for this PNR, it stores the alarm and sets a wake-up
     * alarm. For example, a boarding time of 06:30 with 2 HOURS gives 04:30 that day, stored as
     * "4:30 AM". If the boarding moment cannot be parsed, nothing happens and no message is shown.
     */
    final void scheduleAlarm(int paramInt, AlarmTimeUnit timeUnit)
    {
        if (searchResult != null) {
            Object localObject;
            // With a usable boarding time, the moment is the date plus that time; when the time is
            // null or "N/A", only BoardingDate is parsed, with RailApiHelper.dateFormat.
            if ((searchResult.getBoardingTime() != null) && (!searchResult.getBoardingTime().equals("N/A"))) {
                SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                try {
                    localObject = localSimpleDateFormat.parse(searchResult.BoardingDate + " " + searchResult.getBoardingTime());
                }
                catch (ParseException localParseException1) {
                    localParseException1.printStackTrace();
                    localObject = null;
                    // boarding time may use a dot instead of a colon
                    try {
                        localObject = new SimpleDateFormat("dd-MM-yyyy HH.mm").parse(searchResult.BoardingDate + " " + searchResult.getBoardingTime());
                    }
                    catch (ParseException localParseException2) {
                        localParseException2.printStackTrace();
                    }
                }
            }
            else {
                try {
                    localObject = RailApiHelper.dateFormat.parse(searchResult.BoardingDate);
                }
                catch (ParseException localParseException1) {
                    localParseException1.printStackTrace();
                    localObject = null;
                }
            }
            if (localObject != null) {
                Calendar localCalendar = Calendar.getInstance();
                localCalendar.setTime((Date) localObject);
                // These are Calendar field constants: 5 is DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE
                // and 13 SECOND. Adding a negative amount moves the time back and rolls over days
                // and months as needed.
                if (timeUnit == AlarmTimeUnit.DAYS)
                {localCalendar.add(5, -paramInt);
                }else if (timeUnit == AlarmTimeUnit.HOURS)
                {
                    localCalendar.add(11, -paramInt);
                }else if (timeUnit == AlarmTimeUnit.MINUTES)
                {
                    localCalendar.add(12, -paramInt);
                }else if (timeUnit == AlarmTimeUnit.SECONDS) {
                    localCalendar.add(13, -paramInt);
                }
                // Only a moment at or after the current time is scheduled; otherwise the a_a_oops
                // message is shown and nothing is stored.
                if (Boolean.valueOf(System.currentTimeMillis() <= localCalendar.getTimeInMillis())) {
                    String str1 = RailApiHelper.dateFormat.format(localCalendar.getTime());
                    // K gives the hour from 0 to 11 with an AM/PM marker, so 16:05 becomes "4:05
                    // PM" and 12:05 becomes "0:05 PM"; this string is what is checked and stored.
                    String str2 = new SimpleDateFormat("K:mm a").format(localCalendar.getTime());
                    if (isAlarmTimeAllowed(searchResult.Pnr, str2, str1)) {
                        // Stays 0 if createALARM throws; the alarm is then still set, with request
                        // code 0.
                        long recordID = 0L;
                        try {
                            recordID = DatabaseHelper.createALARM(str1, str2, searchResult.Pnr,
                                    searchResult.BoardingName, searchResult.DestinationName, searchResult.BoardingDate);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The receiver gets the PNR, the record id and the whole SearchResult as
                        // extras.
                        Intent localIntent = new Intent(context, DisplayNotificationBroadCastReceiver.class);
                        localIntent.putExtra("pnr", pnr);
                        localIntent.putExtra("id", recordID);
                        localIntent.putExtra("search_result", searchResult);

                        // The record id, cast to int, is the request code CancelAlarmTask uses;
                        // FLAG_CANCEL_CURRENT replaces any pending intent with the same code.
                        PendingIntent localPendingIntent = PendingIntent.getBroadcast(context,(int) recordID,
                                localIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                        ((AlarmManager) context.getSystemService("alarm")).set(AlarmManager.RTC_WAKEUP, localCalendar.getTimeInMillis(), localPendingIntent);
                        System.out.println("pending intent fired");
                        Toast.makeText(context, getString(R.string.alarm_alert), Toast.LENGTH_LONG).show();
                        // Reloads the list so the new record appears, then switches the pager to
                        // the alarm tab.
                        loadAlarms();
                        viewPager.setCurrentItem(1, true);
                    }
                }else {
                    Toast.makeText(context, getString(R.string.a_a_oops), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Runs LoadAlarmsTask on the thread pool executor where that method exists, so it is not
     * queued behind other tasks on the serial executor; the string argument is never read.
     */
    final void loadAlarms()
    {
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                new LoadAlarmsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
            }else {
                new LoadAlarmsTask().execute(new String[]{""});
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Without arguments, searchResult stays null and pnr stays empty, which makes scheduleAlarm do
     * nothing.
     */
    private void readArguments()
    {
        Bundle localBundle = getArguments();
        if (localBundle != null)
        {
            searchResult = ((SearchResult) localBundle.getSerializable("object"));
            pnr = localBundle.getString("pnr");
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Rewrites the PNR label on each start, using the value readArguments set.
        pnrText.setText(pnr);
    }

    @Override
    public void onCreateOptionsMenu(Menu paramMenu, MenuInflater paramMenuInflater)
    {
        super.onCreateOptionsMenu(paramMenu, paramMenuInflater);
        paramMenuInflater.inflate(R.menu.alarm, paramMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem)
    {
        // Both handled items return true to consume the event; any other item is passed to the
        // superclass.
        boolean bool = true;
        switch (paramMenuItem.getItemId())
        {
            default:
                bool = super.onOptionsItemSelected(paramMenuItem);
                break;
            case android.R.id.home:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
                break;
            case R.id.mainList:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(activity);
        }

        return bool;
    }

    // Rejects an alarm that lies within ten minutes of an alarm already stored for the same PNR.
    private boolean isAlarmTimeAllowed(String pnKey, String alarmTime, String dataStr)
    {
        // Returns true when the stored list is empty or null, when every stored alarm is at least
        // ten minutes away, or when any step throws, because status is never set to false.
        boolean status = true;
        ArrayList results = new ArrayList();
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        SimpleDateFormat simpleDate2 = new SimpleDateFormat("dd-MM-yyyy");
        Date date1 = null;
        try {
            // Reformats the date with dd-MM-yyyy and appends the 12-hour time, the same way each
            // stored alarm is rebuilt below. If this parse fails, date1 stays null and the first
            // getTime call throws into the catch, which returns true.
            date1 = simpleDate.parse(simpleDate2.format(simpleDate2.parse(dataStr)) + " " + alarmTime);
        }
        catch (ParseException localParseException1) {
            localParseException1.printStackTrace();
        }
        try{

            ArrayList<HashMap<String, String>> localArrayList = DatabaseHelper.getAlarmTimeList(pnKey);
            if ((localArrayList != null) && (localArrayList.size() == 0)) {
                status = true;
            }else {
                if(localArrayList != null) {
                    for (HashMap map : localArrayList) {
                        String timeStr = (String) map.get("time");
                        Date date2 = simpleDate.parse(simpleDate2.format(simpleDate2.parse((String) map.get("date"))) + " " + timeStr);
                        long time1 = date1.getTime();
                        long time2 = date2.getTime();
                        // Differences are whole minutes after integer division. An alarm at 4:38
                        // AM against a stored 4:30 AM gives 8 and is rejected, while 4:40 AM gives
                        // 10 and is allowed.
                        if ((Math.abs((time1 - time2) / 60000L) < 10L) && (Math.abs((time2 - time1) / 60000L) < 10L)) {
                            results.add(false);
                        }else {
                            results.add(true);
                        }
                    }
                    // Scans the flags until the first false. Reaching the end means no stored
                    // alarm was too close; otherwise the a_a_min_range message is shown and the
                    // alarm is refused.
                    Iterator iterator = results.iterator();
                    do{
                        if (!iterator.hasNext()) {
                            return true;
                        }
                    } while(((Boolean)iterator.next()).booleanValue());
                    Toast.makeText(context, getString(R.string.a_a_min_range), Toast.LENGTH_LONG).show();
                    return false;
                }

            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return status;
    }

    /**
     * Creates the adapter on the first load and afterwards passes the new list into the existing
     * adapter, so the ListView keeps the same adapter instance.
     */
    private void updateAlarmAdapter()
    {

        try {
            if (alarmsListView.getAdapter() == null) {
                alarmsAdapter = new SearchResultAdapter(context, alarmList);
                alarmsListView.setAdapter(alarmsAdapter);
            }else {
                try {
                    alarmsAdapter.setResults(alarmList);
                    alarmsAdapter.notifyDataSetChanged();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Unit of the offset passed to scheduleAlarm, counted back from the boarding moment.
     */
    enum AlarmTimeUnit
    {
        DAYS,
        HOURS,
        MINUTES,
        SECONDS
    }

    /**
     * Takes a record id as its first string, cancels the broadcast scheduled with that request
     * code, and reloads the list; the database is not touched here.
     */
    class CancelAlarmTask extends AsyncTask<String, String, String>
    {
        int requestCode;

        @Override
        protected String doInBackground(String[] strings) {
          return parseRequestCode(strings);
        }

        @Override
        protected void onPostExecute(String string) {
          cancelAlarm(string);
        }

        protected String parseRequestCode(String... params)
        {
            try {
                // A missing or non-numeric argument falls back to request code 0.
                requestCode = Integer.parseInt(params[0]);
            }catch (Exception ex) {
                ex.printStackTrace();
                requestCode = 0;
            }
            return null;
        }

        protected void cancelAlarm(String paramString)
        {
            super.onPostExecute(paramString);
            try {
                Intent localIntent = new Intent(context, DisplayNotificationBroadCastReceiver.class);
                // This intent targets the same receiver class as the one built in scheduleAlarm,
                // and PendingIntent matching ignores extras. With the same request code, this
                // therefore returns that pending intent, and cancel removes its alarm.
                PendingIntent localPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), requestCode, localIntent, 0);
                AlarmManager localAlarmManager = (AlarmManager) context.getSystemService("alarm");
                localAlarmManager.cancel(localPendingIntent);
                loadAlarms();
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Reads every alarm off the main thread, then shows either the list or the no-records text.
     */
    private class LoadAlarmsTask
            extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String[] strings) {
            return loadAlarmsInBackground(strings);
        }

        @Override
        protected void onPostExecute(String string) {
            showLoadedAlarms(string);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressWheel.setVisibility(View.VISIBLE);
        }

        protected String loadAlarmsInBackground(String... paramVarArgs)
        {
            try {
                // Runs off the main thread; if the read throws, alarmList keeps its previous
                // value.
                alarmList = DatabaseHelper.getAllAlarm();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        protected void showLoadedAlarms(String paramString)
        {
            super.onPostExecute(paramString);
            try {
                // A non-empty list shows the content layout; an empty or null list shows
                // noRecordsText instead.
                if ((alarmList != null) && (alarmList.size() > 0)) {
                    noRecordsText.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    progressWheel.setVisibility(View.INVISIBLE);
                    updateAlarmAdapter();
                }else {
                    noRecordsText.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    // An empty but non-null list is still passed to the adapter, so rows from an
                    // earlier load are cleared.
                    if ((alarmsListView != null) && (alarmList != null)) {
                        if (alarmsListView.getAdapter() == null) {
                            alarmsAdapter = new SearchResultAdapter(context, alarmList);
                            alarmsListView.setAdapter(alarmsAdapter);
                        }else {
                            try {
                                alarmsAdapter.setResults(alarmList);
                                alarmsAdapter.notifyDataSetChanged();
                            }catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // The wheel is hidden in both branches once loading ends.
                    progressWheel.setVisibility(View.INVISIBLE);
                }
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
