/*
 * Shows a list of trains, each item a list of strings whose first two entries are joined into one
 * line of text, and narrows it with a text filter. getView reuses rows through a ViewHolder kept
 * in the view's tag, and each holder's bind reads items at its position. On its first run,
 * PlatformTrainFilter saves the current items as allItems and from then on filters from that saved
 * list, so a shorter query can widen the list again. publishResults swaps items for the result.
 * items has no default and must be assigned before the adapter is shown, since getCount reads its
 * size.
 */
package com.ixvara.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.indianrailways.R;

import java.util.ArrayList;
import java.util.List;

public class PlatformTrainAdapter extends BaseAdapter implements Filterable {

    public List<List<String>> items;
    private List<List<String>> allItems;

    public PlatformItemClickListener itemClickListener;



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated and tagged with its holder only when no recycled view is offered;
        // otherwise the holder is read back from the tag.
        if(convertView==null){
            LayoutInflater inflater=LayoutInflater.from(parent.getContext());
            convertView=inflater.inflate(R.layout.platform_train_adapter_view,parent,false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        viewHolder.bind(position);


        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new PlatformTrainFilter();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public interface PlatformItemClickListener {
        void onItemClick(View v, int position);
    }

    class ViewHolder {
        final PlatformTrainAdapter owner = PlatformTrainAdapter.this;
        int position;

        @InjectView(android.R.id.text1)
        TextView textView;

        public ViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new PlatformTrainClickListener(this, PlatformTrainAdapter.this) );
        }

        void bind(int position) {
            this.position=position;
            try{
                List<String> item=items.get(position);
                // Joins the first two strings with a space, so ["101", "Express"] shows "101
                // Express". An item with fewer than two entries throws into the catch and leaves
                // the row's previous text.
                textView.setText(item.get(0)+" "+item.get(1));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }








    private class PlatformTrainFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            if (allItems == null) {
                allItems = items;
            }
            // A null query or one shorter than two characters returns the full saved list.
            if (constraint != null && constraint.length() >= 2) {
                String constraintValue = constraint.toString();
                List<List<String>> filterList = new ArrayList<List<String>>();


                try {
                    for (List<String> item : allItems) {
                        String train = item.get(0);
                        String trainName = item.get(1);
                        // Case-insensitive prefix match on either the number or the name, so "ra"
                        // matches "Rajdhani" but not "Garib Rath".
                        if (train.toLowerCase().startsWith(constraintValue.toLowerCase()) || trainName.toLowerCase().startsWith(constraintValue.toLowerCase())) {
                            filterList.add(item);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                filterResults.values = filterList;
                filterResults.count = filterList.size();
            } else {
                filterResults.values = allItems;
                filterResults.count = allItems.size();
            }


            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // With zero results, items is left as it was and only an invalidation is signalled;
            // otherwise items becomes the filtered list.
            if (results.count == 0) {
                notifyDataSetInvalidated();
            } else {
                items = (List<List<String>>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
