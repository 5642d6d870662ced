/*
 * Shows a fixed three-row list of transport choices: a metro row at position 0, a cab row at 1 and
 * a second cab entry at 2. onBindViewHolder stores the position on the holder, and bindContent
 * picks icons, texts and section visibility from it. Taps go to MetroCabClickListener, which is
 * given the holder and this adapter.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.indianrailways.R;

public class MetroCabAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Supplied at construction; each holder hands this adapter to MetroCabClickListener.
     */
    OnCabClickListener clickListener;

    public MetroCabAdapter(Context c, OnCabClickListener clickListener) {
        this.clickListener = clickListener;
        this.context = c;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.metro_cab_adapter_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.position = position;
        viewHolder.bindContent();
    }

    @Override
    public int getItemCount() {
        // Fixed at three to match the three position cases in bindContent; a larger count would
        // bind rows with both sections hidden.
        return 3;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        final MetroCabAdapter owner = MetroCabAdapter.this;

        @InjectView(R.id.iconImageView)
        ImageView iconImageView;
        @InjectView(R.id.subIconImageView)
        ImageView subIconImageView;

        @InjectView(R.id.headingTextView)
        TextView headingTextView;
        @InjectView(R.id.subHeadingTextView)
        TextView subHeadingTextView;

        @InjectView(R.id.parentLinearLayout)
        LinearLayout parentLinearLayout;
        @InjectView(R.id.subLinearLayout)
        LinearLayout subLinearLayout;

        View itemView;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.inject(this, itemView);

            // Attached once per holder rather than on each bind; it receives this holder, whose
            // position field onBindViewHolder updates.
            itemView.setOnClickListener(new MetroCabClickListener(this, MetroCabAdapter.this));

        }

        void bindContent() {

            // Both sections start hidden so a recycled holder shows none of a previous row's
            // layout before the position case below makes its own choice.
            parentLinearLayout.setVisibility(View.GONE);
            subLinearLayout.setVisibility(View.GONE);

            if (position == 0) {

                parentLinearLayout.setVisibility(View.VISIBLE);
                subLinearLayout.setVisibility(View.VISIBLE);

                iconImageView.setImageResource(R.drawable.train);
                headingTextView.setText(R.string.delhi_metro);
                subHeadingTextView.setText(R.string.metro);

            }

            if (position == 1) {

                parentLinearLayout.setVisibility(View.VISIBLE);
                subLinearLayout.setVisibility(View.VISIBLE);

                iconImageView.setImageResource(R.drawable.texi);
                headingTextView.setText(R.string.cabs);

                subIconImageView.setImageResource(R.drawable.ola);
                subHeadingTextView.setText(R.string.ola_cab);
            }

            // Position 2 hides the parent section and shows only the sub section; the taxi icon it
            // sets lands in the hidden parent.
            if (position == 2) {

                parentLinearLayout.setVisibility(View.GONE);
                subLinearLayout.setVisibility(View.VISIBLE);

                subIconImageView.setImageResource(R.drawable.uber);
                iconImageView.setImageResource(R.drawable.texi);
                subHeadingTextView.setText(R.string.uber_cab);
            }


        }


    }

    /**
     * Callback stored in clickListener, given a view and a row index.
     */
    public interface OnCabClickListener {
        public void onItemClick(View view, int index);
    }

}
