/*
 * List adapter for the PNR share dialog that keeps the default one-line text rows and adds a left
 * icon. The icon comes from the PnrResult's shareItems at the same position, so shareItems must
 * match the adapter's items in order and length.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixvara.models.PnrShareDialogItem;

class PnrShareDialogAdapter extends ArrayAdapter<PnrShareDialogItem> {
    final PnrResult result;

    PnrShareDialogAdapter(PnrResult result, Context context, int resource, int textViewResourceId, PnrShareDialogItem[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.result = result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setCompoundDrawablesWithIntrinsicBounds(this.result.shareItems[position].icon, 0, 0, 0);
        // Converts 5 dp to pixels with rounding: at density 2.0 this is 5 × 2 + 0.5 = 10.5, which
        // the cast truncates to 10 px.
        textView.setCompoundDrawablePadding((int) ((5.0f * this.result.getResources().getDisplayMetrics().density) + 0.5f));
        return view;
    }
}
