/*
 * Shows a list of rail code abbreviations. Each row pairs an entry of one string-array resource
 * with the entry at the same index in a second array. The constructor loads both arrays once, and
 * getView fills a new or recycled row with the pair for the requested index.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvara.indianrailways.R;

public class AbbreviationsAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    String[] descriptions, codes;

    public AbbreviationsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        descriptions = resources.getStringArray(R.array.rail_codes_description);
        codes = resources.getStringArray(R.array.rail_codes);
    }

    @Override
    public int getCount() {
        // The row count comes from the descriptions array alone, so the codes array must be at
        // least as long, or getView throws an index error on the last rows.
        return descriptions.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        // A recycled row is reused as is; a new one is inflated only when the list passes none.
        if (v == null) {
            v = inflater.inflate(R.layout.abbreviations_list_adapter_view,null);
        }
        // The description is written into the view with id seatMap, and the code into the view
        // with id classSymbol.
        TextView description = (TextView) v.findViewById(R.id.seatMap);
        TextView code = (TextView) v.findViewById(R.id.classSymbol);
        description.setText(descriptions[i]);
        code.setText(codes[i]);
        return v;
    }
}
