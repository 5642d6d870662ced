/*
 * Feeds a filtering text box. runQueryOnBackgroundThread turns the typed text into a cursor from
 * the protocol, bindView shows each row through convertToString, and the text box also takes
 * convertToString's result as the chosen text. Each row is parsed through the protocol, so the
 * protocol decides the cursor's columns.
 */
package com.solvoza.notificationlist.alarm;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.dto.StationForAlarm;
import com.solvoza.notificationlist.interfaces.AlarmProtocol;

/**
 * Station suggestions for the typed text, from the protocol's station cursor. Without a protocol
 * nothing is suggested.
 */
public class StationSuggestionAdapter extends CursorAdapter {

    private final AlarmProtocol alarmProtocol;

    public StationSuggestionAdapter(Context context, Cursor cursor, int flags, AlarmProtocol alarmProtocol) {
        super(context, cursor, flags);
        this.alarmProtocol = alarmProtocol;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.station_list_adapter_view, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView stationNameAndCode = (TextView) view.findViewById(R.id.stationNameAndCode);
        stationNameAndCode.setText(convertToString(cursor));
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        StationForAlarm station = alarmProtocol.parseStation(cursor);
        // A row the protocol cannot parse shows as empty text and fills the box with it when
        // chosen.
        return station != null ? station.stationNameAndCode : "";
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // Runs off the UI thread; a null cursor means no suggestions.
        return alarmProtocol != null ? alarmProtocol.getStationCursor(constraint) : null;
    }
}
