/*
 * List adapter for seat classes, built from two parallel string-array resources in which a
 * description and its code share an index; each row shows both.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvara.indianrailways.R;

public class SeatClassAdapter extends BaseAdapter {
    String[] descriptions;
    String[] codes;
    Context context;
    LayoutInflater inflater;

    public SeatClassAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The description array sets the row count, so the codes array needs at least as many
        // entries, or getView throws for the extra rows.
        descriptions = context.getResources().getStringArray(R.array.coach_map_array);
        codes = context.getResources().getStringArray(R.array.coach_map_codes);
    }

    @Override
    public int getCount() {
        return descriptions.length;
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
        // Reuses a recycled row when one is given; both text fields are overwritten on every call,
        // so no earlier row's text remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.seat_map_list_adapter_view, null);
        }

        TextView seatMap = (TextView) convertView.findViewById(R.id.seatMap);
        TextView classSymbol = (TextView) convertView.findViewById(R.id.classSymbol);

        seatMap.setText(descriptions[position]);
        classSymbol.setText(codes[position]);

        return convertView;
    }
}
