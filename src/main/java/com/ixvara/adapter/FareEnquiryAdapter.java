/*
 * Lists fare enquiry results as two-column rows, taking the left and right text from each model in
 * the list. The last row is styled as a summary, with bold text, a grey left label and a
 * highlighted background. Every other row gets normal weight, black left text and a transparent
 * background.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvara.indianrailways.R;
import com.ixvara.models.FareEnquiryResultListModel;

import java.util.List;

public class FareEnquiryAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, so its size and contents are read each time the list
     * asks for rows.
     */
    List<FareEnquiryResultListModel> fares;
    Resources resources;

    public FareEnquiryAdapter(Context context, List<FareEnquiryResultListModel> adapterModel) {
        this.context = context;
        this.fares = adapterModel;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
    }

    @Override
    public int getCount() {
        return fares.size();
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
        if (v == null) {
            v = inflater.inflate(R.layout.fare_enquiry_result_adapter_view, null);
        }
        TextView leftView = (TextView) v.findViewById(R.id.textView1);
        TextView rightView = (TextView) v.findViewById(R.id.textView2);
        FareEnquiryResultListModel currentObject = fares.get(i);
        // Both branches set typeface and colour because rows are recycled. Without the else
        // branch, a view that last showed the summary row would stay bold. With 4 fares, only
        // index 3 takes the bold branch.
        if (i == fares.size() - 1) {
            leftView.setTypeface(null, Typeface.BOLD);
            rightView.setTypeface(null, Typeface.BOLD);
            leftView.setTextColor(Color.parseColor("#727272"));
        } else {
            leftView.setTypeface(null, Typeface.NORMAL);
            rightView.setTypeface(null, Typeface.NORMAL);
            leftView.setTextColor(resources.getColor(android.R.color.black));
        }
        leftView.setText(currentObject.leftPart);
        rightView.setText(currentObject.rightPart);
        // The same last-row test chooses the background, which is loaded from a colour resource as
        // a drawable.
        if (i == fares.size() - 1)
            v.setBackgroundDrawable(resources.getDrawable(R.color.bread_grum));
        else
            v.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent));
        return v;
    }
}
