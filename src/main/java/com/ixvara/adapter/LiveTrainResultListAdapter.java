/*
 * Shows a list of NtesLiveTrainResult entries in a RecyclerView, each row a ViewHolder with two
 * text views filled from the entry's Leftpart and Rightpart. onCreateViewHolder inflates the row
 * and injects its views. onBindViewHolder passes only the position, and the holder reads the
 * adapter's results list itself.
 */
package com.ixvara.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.gson_models.NtesLiveTrainResult;
import com.ixvara.indianrailways.R;

import java.util.List;

public class LiveTrainResultListAdapter extends RecyclerView.Adapter {
    /**
     * Public and held by reference, so outside code can replace or edit it. getItemCount and
     * bindResult read it at call time.
     */
    public List<NtesLiveTrainResult> results;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public LiveTrainResultListAdapter(List<NtesLiveTrainResult> results) {
        super();
        this.results = results;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int
            viewType) {
        ViewHolder ret;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_train_result_list_adapter_view, parent, false);
        ret = new ViewHolder(v);
        return ret;
    }


    public void bindViewHolder(ViewHolder holder, int position) {
        holder.bindResult(position);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.leftText)
        TextView leftText;

        @InjectView(R.id.rightText)
        TextView rightText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void bindResult(int index){
            NtesLiveTrainResult result = results.get(index);
            leftText.setText(result.Leftpart);
            rightText.setText(result.Rightpart);
            // rightPartColor is used as a colour int, so each entry sets its own right-hand
            // colour. Because every bind sets it, no colour carries over between recycled rows.
            rightText.setTextColor(result.rightPartColor);
        }
    }
}
