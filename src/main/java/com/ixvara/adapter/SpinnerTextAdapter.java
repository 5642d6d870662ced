/*
 * Spinner adapter over a string array. It uses one layout for the collapsed selection and another
 * for dropdown rows, and fills both from the items array by position.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixvara.indianrailways.R;

public class SpinnerTextAdapter extends ArrayAdapter<String> {

  LayoutInflater inflater;
  String[] items;

  public SpinnerTextAdapter(Context context, int textViewResourceId, String[] items) {
    super(context, textViewResourceId, items);
    inflater = LayoutInflater.from(context);
    this.items = items;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      view = inflater.inflate(R.layout.my_challenge_spinner_adapter_item_view, null);
    }

    TextView tv = (TextView) view.findViewById(R.id.item);
    tv.setText(items[position]);

    return view;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      view = inflater.inflate(R.layout.my_challenge_spinner_adapter_dropdown_view, null);
    }

    // The collapsed view writes the selected string into the action_bar_subtitle view of its
    // inflated layout.
    TextView tv = (TextView) view.findViewById(R.id.action_bar_subtitle);
    tv.setText(items[position]);

    return view;
  }
}
