/*
 * Holds its own copy of the records and binds them through an inner adapter; setItems swaps the
 * copy and redraws, and each bound row sends its record to whatever listener is set when it is
 * tapped.
 */
package com.garrilix.ydyb.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.jljb.WeightPlayBean;
import com.garrilix.walk.widget.XLinearLayoutManager;
import com.garrilix.ydyb.R;

import java.util.ArrayList;

/**
 * Vertical list of weight records (date, weight, BMI, category); a tap hands the record to the
 * listener.
 */
public class WeightPlayRecycerView extends RecyclerView {
    /**
     * Indexed by the record's intervalType minus one, so that type must be "1" to "4".
     */
    private static final String[] CATEGORY_COLORS = {"#2EB5EF", "#2EF0C3", "#FFA127", "#F03E26"};
    private final ArrayList<WeightPlayBean> items = new ArrayList<>();
    private WeightPlayItemListener itemListener;

    public WeightPlayRecycerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A layout that runs into a list changed under it is skipped rather than thrown.
        setLayoutManager(new XLinearLayoutManager(context));
        setAdapter(new WeightPlayAdapter());
    }

    public void setOnClickItemListener(WeightPlayItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * Copies the list, so the caller may change or reuse it afterwards; notifyDataSetChanged
     * rebinds every row.
     */
    public void setItems(ArrayList<WeightPlayBean> list) {
        items.clear();
        items.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    public interface WeightPlayItemListener {
        void showWeightData(WeightPlayBean bean);
    }

    private class WeightPlayAdapter extends RecyclerView.Adapter<WeightPlayViewHolder> {
        @NonNull
        @Override
        public WeightPlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WeightPlayViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.item_weight_play_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WeightPlayViewHolder holder, int position) {
            WeightPlayBean bean = items.get(position);
            holder.dateText.setText(bean.getCreateDate());
            holder.weightText.setText(bean.getWeightStr());
            holder.bmiText.setText("BMI " + bean.getBmiStr());
            holder.remarksText.setText(bean.getRemarksTip());
            int type = Integer.parseInt(bean.getIntervalType());
            holder.remarksText.setTextColor(Color.parseColor(CATEGORY_COLORS[type - 1]));
            // The listener is set on each bind, so a recycled row reports the record now shown in
            // it; itemListener is read at tap time, so one set after binding still works and a
            // null one ignores the tap.
            holder.itemView.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.showWeightData(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the copy, which only setItems changes, so the count matches what
            // notifyDataSetChanged announced.
            return items.size();
        }
    }

    /**
     * Looks up the four text views once per inflated row, so binding only sets their text.
     */
    private static class WeightPlayViewHolder extends RecyclerView.ViewHolder {
        final TextView dateText;
        final TextView weightText;
        final TextView bmiText;
        final TextView remarksText;

        WeightPlayViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.item_weight_Top_time);
            weightText = itemView.findViewById(R.id.item_weight_center_weight);
            bmiText = itemView.findViewById(R.id.item_weight_bot_bmi);
            remarksText = itemView.findViewById(R.id.item_weight_right_remarksTip);
        }
    }
}
