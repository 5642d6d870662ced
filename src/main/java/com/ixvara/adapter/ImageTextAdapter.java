/*
 * List adapter over parallel arrays of drawable resource ids and strings, showing one
 * icon-and-label row per string. getView reuses the recycled row when one is given, otherwise
 * inflates more_list_adapter_view, then fills both views from the same index.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvara.indianrailways.R;

public class ImageTextAdapter extends BaseAdapter {

  LayoutInflater inflater;
  Context context;
  String[] texts;
  int [] images;
  Resources resources;

  public ImageTextAdapter(Context context, int []i, String[] t) {
    this.context = context;
    this.images = i;
    this.texts = t;
    inflater = LayoutInflater.from(context);
    resources = context.getResources();
  }

  @Override
  public int getCount() {
    // The row count comes from texts alone, so images must hold at least as many entries or
    // getView throws ArrayIndexOutOfBoundsException.
    return texts.length;
  }

  @Override
  public Object getItem(int position) {
    // No item object or id is exposed; callers index the arrays themselves.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      view = inflater.inflate(R.layout.more_list_adapter_view, null);
    }

    ImageView icon = (ImageView)view.findViewById(R.id.imageView);
    TextView sel = (TextView)view.findViewById(R.id.textView);
    icon.setImageDrawable(resources.getDrawable(images[position]));
    sel.setText(texts[position]);

    return view;
  }


}
