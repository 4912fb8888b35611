package com.garrilix.ydyb.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrilix.common.bean.jljb.TemperaturePlayBean;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.TemperaturePlayAddActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Temperature screen built from fragment_temperature_play, like SleepPlayView and WeightPlayView:
 * the three page options post the health page's Messages, the top layout opens
 * TemperaturePlayAddActivity, the list shows every reading and a tapped one fills the centre.
 */
public class TemperaturePlayView implements View.OnClickListener,
        TemperaturePlayRecycerView.TemperaturePlayItemClickListener {
    /** Same colours as the list's categories "1" to "6". */
    private static final String[] CATEGORY_COLORS = {"#44D7B6", "#32C5FF", "#F7B500", "#FA6400", "#E02020", "#BD1010"};
    private final Context context;
    private View rootView;
    private TextView valueText, dateText, remarksText;
    private View centerLayout, emptyText;
    private TemperaturePlayRecycerView recycler;

    public TemperaturePlayView(Context context) {
        this.context = context;
    }

    /** Builds the view; call before the others. */
    public void restoreState(Bundle savedInstanceState) {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_temperature_play, null);
        valueText = rootView.findViewById(R.id.temperature_center_value);
        dateText = rootView.findViewById(R.id.temperature_center_date);
        remarksText = rootView.findViewById(R.id.temperature_center_remarksTip);
        centerLayout = rootView.findViewById(R.id.temperature_play_time_Layout);
        emptyText = rootView.findViewById(R.id.temperature_play_bot_notext);
        recycler = rootView.findViewById(R.id.temperature_play_bot_recycler);
        recycler.setOnClickItemListener(this);
        for (int id : new int[]{R.id.temperature_play_one, R.id.temperature_play_two, R.id.temperature_play_three,
                R.id.temperature_play_top_timelayout_no}) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    public View getView() {
        return rootView;
    }

    /** Shows the list, or the empty note for an empty one. */
    public void setPlayList(ArrayList<TemperaturePlayBean> list) {
        boolean empty = list.isEmpty();
        recycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        centerLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        recycler.setItems(list);
    }

    /** Fills the centre with one reading: value, date and category in its colour. */
    public void bind(TemperaturePlayBean bean) {
        valueText.setText(bean.getTemperatureStr());
        dateText.setText(bean.getCreateDate());
        remarksText.setText(bean.getRemarksTip());
        remarksText.setTextColor(Color.parseColor(CATEGORY_COLORS[Integer.parseInt(bean.getIntervalType()) - 1]));
    }

    @Override
    public void onItemClick(TemperaturePlayBean item) {
        bind(item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.temperature_play_top_timelayout_no) {
            context.startActivity(new Intent(context, TemperaturePlayAddActivity.class));
            return;
        }
        Message message = new Message();
        message.what = id == R.id.temperature_play_one ? 0x11111 : id == R.id.temperature_play_two ? 0x22222 : 0x33333;
        EventBus.getDefault().post(message);
    }
}
