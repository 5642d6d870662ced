/*
 * List adapter for the share dialog. Each row uses the standard text item and gains its share
 * item's icon on the left, 5 dp from the text.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixvara.models.PnrShareDialogItem;

class SearchShareAdapter extends ArrayAdapter<PnrShareDialogItem> {
    final SearchHistoryListener owner;

    SearchShareAdapter(SearchHistoryListener owner, Context context, int resource, int textViewResourceId, PnrShareDialogItem[] shareItems) {
        super(context, resource, textViewResourceId, shareItems);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        // The icon is read from search.shareItems at the same position, so it must be the array
        // the adapter was built with, which showShareDialog passes.
        tv.setCompoundDrawablesWithIntrinsicBounds(owner.search.shareItems[position].icon, 0, 0, 0);
        // Converts 5 dp to pixels with rounding. At density 2.0, 5 * 2.0 + 0.5 = 10.5 truncates to
        // 10 px; at density 1.5, 7.5 + 0.5 gives 8 px.
        int dp5 = (int) (5 * owner.search.getResources().getDisplayMetrics().density + 0.5f);
        tv.setCompoundDrawablePadding(dp5);
        return v;
    }
}
