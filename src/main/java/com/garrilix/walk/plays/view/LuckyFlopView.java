package com.garrilix.walk.plays.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garrilix.common.bean.walk.LuckyFlopData;
import com.garrilix.common.bean.walk.LuckyFlopInfoData;
import com.garrilix.walk.R;

import unnamed.LuckyFlopCallback;
import unnamed.LuckyFlopPanel;

/**
 * The card flip page of LuckyFlopPanel: the server's line and the flips left; the button flips a
 * card (the panel's onFlipClick) and the gold on it is shown and handed to the callback, a
 * refusal's message likewise. The page keeps no state across the lifecycle calls.
 */
public class LuckyFlopView {
    private final LuckyFlopCallback callback;
    private final View view;
    private final TextView title;
    private final TextView times;
    private final TextView result;

    public LuckyFlopView(Activity activity, LuckyFlopPanel panel, LuckyFlopCallback callback) {
        this.callback = callback;
        view = activity.getLayoutInflater().inflate(R.layout.lucky_turn_view, null);
        title = view.findViewById(R.id.tv_title);
        times = view.findViewById(R.id.tv_times);
        result = view.findViewById(R.id.tv_result);
        TextView flip = view.findViewById(R.id.btn_turn);
        flip.setText("翻牌");
        flip.setOnClickListener(panel::onFlipClick);
    }

    public View getView() {
        return view;
    }

    public void setData(LuckyFlopData data) {
        title.setText(data.getTitle());
        times.setText("今日剩余" + data.getTimes() + "次");
    }

    public void setInfoData(LuckyFlopInfoData data) {
        showInfo(data);
        callback.onLuckyFlopResult(data);
    }

    public void showInfo(LuckyFlopInfoData data) {
        result.setText("翻到了" + data.getGold() + "金币");
    }

    public void setText(String content) {
        result.setText(content);
        callback.onMessage(content);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
