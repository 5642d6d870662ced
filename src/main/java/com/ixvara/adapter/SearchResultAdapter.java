/*
 * List adapter over pairs of an AuthSession and a SearchResult. Each pair renders as a PNR row
 * with the train, the boarding and destination lines, the travel date and a delete button. All
 * rows share one click listener built in the constructor, which learns the row from the button's
 * tag.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.model.AuthSession;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {
    Context context;
    View.OnClickListener deleteClickListener;
    android.support.v4.content.LocalBroadcastManager manager;
    LayoutInflater inflater;
    Resources resources;
    ArrayList<Pair<AuthSession, SearchResult>> results;

    public SearchResultAdapter(Context context, ArrayList<Pair<AuthSession, SearchResult>> results) {
        super();
        this.deleteClickListener = new ScheduleAlarmClickListener(this);
        this.context = context;
        this.results = results;
        this.manager = android.support.v4.content.LocalBroadcastManager.getInstance(context);
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
        this.resources = context.getResources();
    }

    /**
     * This only swaps the list reference; the list redraws only after notifyDataSetChanged is
     * called on this adapter.
     */
    public void setResults(ArrayList<Pair<AuthSession, SearchResult>> results) {
        this.results = results;
        return;
    }

    @Override
    public int getCount() {
        // A null list, whether from the constructor or from setResults, makes this throw.
        return this.results.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.list, null);
        } else {
            view = convertView;
        }

        // The pair's second value supplies the displayed booking fields. The first value supplies
        // the alarm line: its refresh token is formatted as a date and its access token follows
        // after a space.
        SearchResult result = this.results.get(position).second;
        AuthSession session = this.results.get(position).first;
        TextView pnrView = (TextView) view.findViewById(R.id.pnrNumber),
            trainView = (TextView) view.findViewById(R.id.trainNameWithNumber),
            alarmTimeView = (TextView) view.findViewById(R.id.alarmTime),
            fromView = (TextView) view.findViewById(R.id.from),
            toView = (TextView) view.findViewById(R.id.to),
            travelDateView = (TextView) view.findViewById(R.id.travelDATE);
        ImageButton deleteButton = (ImageButton) view.findViewById(R.id.btnDELETE);
        pnrView.setText("PNR # " + result.Pnr);
        trainView.setText(result.Number + RailApiHelper.doubleSpace + result.TrainName);
        alarmTimeView.setText(RailApiHelper.formatDateString(session.getRefreshToken()) + " " + session.getAccessToken());
        String boardingTime = result.getBoardingTime(),
            fromStation = result.FromStation;
        // The station name is used alone when the time or the code is missing. Otherwise, time
        // "06:40", name "Central" and code "CEN" give "06:40 Central(CEN)".
        if ((boardingTime == null) || (fromStation == null)) {
            fromView.setText(result.BoardingName);
        } else {
            fromView.setText(boardingTime + " " + result.BoardingName + "(" + fromStation + ")");
        }

        String arrivalTime = result.getArrivalTime(),
            toStation = result.ToStation;
        // The destination line follows the same rule, using the arrival time and ToStation.
        if ((arrivalTime == null) || (toStation == null)) {
            toView.setText(result.DestinationName);
        } else {
            toView.setText(arrivalTime + " " + result.DestinationName + "(" + toStation + ")");
        }

        travelDateView.setText(RailApiHelper.formatBoardingDate(result));
        // The position is boxed into the button's tag so the shared listener can tell which row's
        // delete was tapped. It is reset on every bind because rows are recycled.
        deleteButton.setTag(Integer.valueOf(position));
        deleteButton.setOnClickListener(this.deleteClickListener);
        return view;
    }
}
