/*
 * Shows a vertical, scrolling list of sleep records, one row per SleepPlayBean, and passes a
 * tapped row's record to a listener. The constructors install an XLinearLayoutManager and an inner
 * adapter once. The adapter reads straight from this view's items list, so setItems refills that
 * list in place and calls notifyDataSetChanged to rebind every row. Each bound row shows the
 * record's dates, duration and remark, and colours the remark by interval type.
 */
package com.garrilix.ydyb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.jljb.SleepPlayBean;
import com.garrilix.walk.widget.XLinearLayoutManager;
import com.garrilix.ydyb.R;

import java.util.ArrayList;

public class SleepPlayRecycerView extends RecyclerView {
    /**
     * Shared with the inner adapter, which reads it on every count and bind.
     */
    ArrayList<SleepPlayBean> items = new ArrayList<>();

    /**
     * May be null, in which case row taps do nothing.
     */
    SleepPlayItemClickListener itemClickListener;

    /**
     * Delegates with a default style attribute of 0, so both constructors reach initList.
     */
    public SleepPlayRecycerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepPlayRecycerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initList();
    }

    private void initList() {
        LinearLayoutManager layoutManager = new XLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        setAdapter(new SleepPlayAdapter());
    }

    public void setOnClickItemListener(SleepPlayItemClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * Copies the elements of list into items, so later changes to the caller's list do not show
     * until setItems is called again; a null list makes addAll throw NullPointerException.
     */
    public void setItems(ArrayList<SleepPlayBean> list) {
        if (this.items != null) {
            this.items.clear();
        }
        this.items.addAll(list);

        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    class SleepPlayAdapter extends RecyclerView.Adapter<SleepPlayViewHolder> {

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SleepPlayViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Skips positions outside items: with three items, position 3 is rejected because 3 >
            // 2.
            if (position < 0 || items == null || position > items.size() - 1)
                return;
            holder.topTimeText.setText(items.get(position).getCreateDate());
            holder.centerTimeText.setText(items.get(position).getStartDate() + " - " + items.get(position).getEndDate());
            holder.durationText.setText(items.get(position).getDurationTime());
            holder.remarksText.setText(items.get(position).getRemarksTip());
            // Each of the types "1" to "4" maps to its own remark colour; getIntervalType must not
            // return null, since equals is called on its result.
            if (items.get(position).getIntervalType().equals("1")) {
                holder.remarksText.setTextColor(Color.parseColor("#2EB5EF"));
            }
            if (items.get(position).getIntervalType().equals("2")) {
                holder.remarksText.setTextColor(Color.parseColor("#2EF0C3"));
            }
            if (items.get(position).getIntervalType().equals("3")) {
                holder.remarksText.setTextColor(Color.parseColor("#FFA127"));
            }
            if (items.get(position).getIntervalType().equals("4")) {
                holder.remarksText.setTextColor(Color.parseColor("#F03E26"));
            }
            // A fresh listener is attached on every bind; it keeps the position from this bind and
            // looks the item up only when clicked.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(items.get(position));
                    }
                }
            });

        }

        @NonNull
        @Override
        public SleepPlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates against parent for its layout params without attaching, since RecyclerView
            // adds the row itself; any padding from the layout is then cleared to zero.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sleep_play_layout, parent, false);
            view.setPadding(0, 0, 0, 0);
            return new SleepPlayViewHolder(view);
        }
    }

    /**
     * Finds the four text views once per created row, so each bind only sets text and colour.
     */
    class SleepPlayViewHolder extends RecyclerView.ViewHolder {
        private TextView topTimeText;
        private TextView centerTimeText;
        private TextView durationText;
        private TextView remarksText;

        public SleepPlayViewHolder(View itemView) {
            super(itemView);
            topTimeText = itemView.findViewById(R.id.item_sleep_Top_time);
            centerTimeText = itemView.findViewById(R.id.item_sleep_center_starttime);
            durationText = itemView.findViewById(R.id.item_sleep_bot_duration);
            remarksText = itemView.findViewById(R.id.item_sleep_right_remarksTip);

        }
    }


    /**
     * Receives the bean at the row position that was bound when the tapped row was last bound.
     */
    public interface SleepPlayItemClickListener {
        void onItemClick(SleepPlayBean item);
    }


}
