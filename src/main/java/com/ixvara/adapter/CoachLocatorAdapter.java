/*
 * RecyclerView adapter that lists coach entries, each stored as one percent-delimited string.
 * onCreateViewHolder inflates a row with three text views. onBindViewHolder passes the position to
 * the holder, which splits the string at that index and fills the position, class and code texts
 * in that order.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvara.indianrailways.R;

import java.util.List;

public class CoachLocatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, kept as the passed reference; getItemCount reads its size, so it must not be
     * null.
     */
    List<String> items;


    public CoachLocatorAdapter(List<String> items) {
        this.items = items;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new CoachLocatorViewHolder(LayoutInflater.from(context).inflate(R.layout.coach_locator_item, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates CoachLocatorViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CoachLocatorViewHolder) holder).bind(position);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CoachLocatorViewHolder extends RecyclerView.ViewHolder {

        TextView coachCodeText;
        TextView coachClassText;
        TextView positionText;


        public CoachLocatorViewHolder(View view) {
            super(view);
            positionText = (TextView) view.findViewById(R.id.position);
            coachClassText = (TextView) view.findViewById(R.id.coach_class);
            coachCodeText = (TextView) view.findViewById(R.id.coach_code);
        }

        void bind(int position) {

            // Each item is "position%class%code"
            String s = items.get(position);
            // split drops trailing empty parts, so "3%SL%" yields two elements and the code text
            // view is left unchanged for this bind.
            String[] array = s.split("%");


            if (array.length > 0 && array[0] != null) {
                positionText.setText(array[0]);
            }
            if (array.length > 1 && array[1] != null)
                coachClassText.setText(array[1]);

            if (array.length > 2 && array[2] != null)
                coachCodeText.setText(array[2]);


        }
    }
}
