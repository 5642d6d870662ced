/*
 * Backs a list with a plain string array: count, item and id come straight from the array and its
 * indices, and each row is one TextView that is inflated once and then reused whenever the list
 * passes it back.
 */
package com.ixvara.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvara.indianrailways.R;

/**
 * One text row per entry of the contact popup (R.array.contact_irctc_array).
 */
public class ContactIrctcPopupAdapter extends BaseAdapter {

    /**
     * Must not be null, since getCount reads its length directly.
     */
    String[] items;

    public ContactIrctcPopupAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of contact_irctc_popup_row is cast to TextView below, so it has to be one.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_irctc_popup_row, parent, false);
        }
        ((TextView) convertView).setText(items[position]);
        return convertView;
    }
}
