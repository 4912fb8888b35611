/*
 * Shows a vertical, scrolling list of temperature records, one row per TemperaturePlayBean, and
 * passes a tapped row's record to a listener. The constructors install an XLinearLayoutManager and
 * an inner adapter once. The adapter reads straight from this view's items list, so setItems
 * refills that list in place and calls notifyDataSetChanged to rebind every row. Each bound row
 * shows the record's date, temperature text and remark, and colours the remark by one of six
 * interval types.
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

import com.garrilix.common.bean.jljb.TemperaturePlayBean;
import com.garrilix.walk.widget.XLinearLayoutManager;
import com.garrilix.ydyb.R;

import java.util.ArrayList;

public class TemperaturePlayRecycerView extends RecyclerView {
    /**
     * Shared with the inner adapter, which reads it on every count and bind.
     */
    ArrayList<TemperaturePlayBean> items = new ArrayList<>();

    /**
     * May be null, in which case row taps do nothing.
     */
    TemperaturePlayItemClickListener itemClickListener;

    /**
     * Delegates with a default style attribute of 0, so both constructors reach initList.
     */
    public TemperaturePlayRecycerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemperaturePlayRecycerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initList();
    }

    private void initList() {
        LinearLayoutManager layoutManager = new XLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        setAdapter(new TemperaturePlayAdapter());
    }

    public void setOnClickItemListener(TemperaturePlayItemClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * Copies the elements of list into items, so later changes to the caller's list do not show
     * until setItems is called again; a null list makes addAll throw NullPointerException.
     */
    public void setItems(ArrayList<TemperaturePlayBean> list) {
        if (this.items != null) {
            this.items.clear();
        }
        this.items.addAll(list);

        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    class TemperaturePlayAdapter extends RecyclerView.Adapter<TemperaturePlayViewHolder> {

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull TemperaturePlayViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Skips positions outside items: with two items, position 2 is rejected because 2 > 1.
            if (position < 0 || items == null || position > items.size() - 1)
                return;
            holder.timeText.setText(items.get(position).getCreateDate());
            holder.remarksText.setText(items.get(position).getRemarksTip());
            holder.temperatureText.setText(items.get(position).getTemperatureStr());
            // Each of the types "1" to "6" maps to its own remark colour; getIntervalType must not
            // return null, since equals is called on its result.
            if (items.get(position).getIntervalType().equals("1")) {
                holder.remarksText.setTextColor(Color.parseColor("#44D7B6"));
            }
            if (items.get(position).getIntervalType().equals("2")) {
                holder.remarksText.setTextColor(Color.parseColor("#32C5FF"));
            }
            if (items.get(position).getIntervalType().equals("3")) {
                holder.remarksText.setTextColor(Color.parseColor("#F7B500"));
            }
            if (items.get(position).getIntervalType().equals("4")) {
                holder.remarksText.setTextColor(Color.parseColor("#FA6400"));
            }
            if (items.get(position).getIntervalType().equals("5")) {
                holder.remarksText.setTextColor(Color.parseColor("#E02020"));
            }
            if (items.get(position).getIntervalType().equals("6")) {
                holder.remarksText.setTextColor(Color.parseColor("#BD1010"));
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
        public TemperaturePlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates against parent for its layout params without attaching, since RecyclerView
            // adds the row itself; any padding from the layout is then cleared to zero.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_temperature_play_layout, parent, false);
            view.setPadding(0, 0, 0, 0);
            return new TemperaturePlayViewHolder(view);
        }
    }

    /**
     * Finds the three text views once per created row, so each bind only sets text and colour.
     */
    class TemperaturePlayViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView remarksText;
        private TextView temperatureText;

        public TemperaturePlayViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.item_temperature_Top_time);
            // The temperature text is shown in the view with id item_temperature_center_starttime.
            temperatureText = itemView.findViewById(R.id.item_temperature_center_starttime);
            remarksText = itemView.findViewById(R.id.item_temperature_right_remarksTip);
        }
    }


    /**
     * Receives the bean at the row position that was bound when the tapped row was last bound.
     */
    public interface TemperaturePlayItemClickListener {
        void onItemClick(TemperaturePlayBean item);
    }


}
