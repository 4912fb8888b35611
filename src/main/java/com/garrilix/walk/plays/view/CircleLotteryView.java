package com.garrilix.walk.plays.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrilix.ad.msdk.presenter.ActivityAdPresenter;
import com.garrilix.common.bean.walk.CircleLotteryPageData;
import com.garrilix.common.bean.walk.CircleLotteryResultData;
import com.garrilix.walk.R;

import java.util.List;

import unnamed.CircleLotteryListener;
import unnamed.CircleLotteryPresenter2;

/**
 * The lucky wheel page of CircleLotteryPresenter2: the page's prizes on a WheelSurfView and the
 * draws left. A tap on the wheel's centre asks the presenter for a draw; the wheel stops on the
 * prize the server picked, then shows it; a tap while a draw is asked for or turning starts none.
 * A refusal shows the server's message. The page keeps no state across the lifecycle calls: it
 * loads again when shown.
 */
public class CircleLotteryView implements RotateListener {
    private final Context context;
    private final boolean isAdEnabled;
    private final CircleLotteryPresenter2 presenter;
    private final View view;
    private final WheelSurfView wheel;
    private final TextView times;
    private final TextView result;
    private int prizeCount;
    /** The draw the wheel is turning to; null while no draw is shown. */
    private CircleLotteryResultData drawn;
    /** A draw is asked for and its answer has not come. */
    private boolean asking;
    /** The wheel is turning, to a draw or for a refusal. */
    private boolean turning;

    public CircleLotteryView(Context context, boolean isAdEnabled, CircleLotteryPresenter2 presenter,
                             CircleLotteryListener listener) {
        this.context = context;
        this.isAdEnabled = isAdEnabled;
        this.presenter = presenter;
        view = LayoutInflater.from(context).inflate(R.layout.lucky_wheel_view, null);
        wheel = view.findViewById(R.id.wheel);
        times = view.findViewById(R.id.tv_times);
        result = view.findViewById(R.id.tv_result);
        wheel.setRotateListener(this);
    }

    public View getView() {
        return view;
    }

    public void showPage(CircleLotteryPageData page) {
        List<CircleLotteryPageData.Prize> prizes = page.getPrizes();
        String[] deses = new String[prizes.size()];
        for (int i = 0; i < deses.length; i++) {
            deses[i] = prizes.get(i).getTitle();
        }
        prizeCount = deses.length;
        wheel.setConfig(new WheelSurfView.WheelConfig().setDeses(deses).setTypeNum(prizeCount));
        times.setText("今日剩余" + page.getTimes() + "次");
    }

    /** Turns the wheel until the drawn prize, i sectors clockwise from the top, is under the pointer. */
    public void showResult(CircleLotteryResultData data) {
        if (prizeCount == 0) {
            return;
        }
        asking = false;
        turning = true;
        drawn = data;
        times.setText("今日剩余" + data.getTimes() + "次");
        wheel.rotateTo(360 - data.getIndex() * 360 / prizeCount);
    }

    @Override
    public void onGoClick(ImageView goImg) {
        if (!asking && !turning && prizeCount > 0) {
            asking = true;
            presenter.draw();
        }
    }

    @Override
    public void rotateEnd(int position, String des) {
        turning = false;
        if (drawn == null) {
            return; // the turn of a refusal
        }
        result.setText("恭喜获得" + des + "，+" + drawn.getGold() + "金币");
        drawn = null;
    }

    /** A whole turn back to the start, with no prize. */
    public void playAnimation() {
        turning = true;
        wheel.rotateTo(0);
    }

    public void showMessage(String msg) {
        asking = false;
        result.setText(msg);
    }

    public void reloadAd() {
        if (isAdEnabled && context instanceof Activity) {
            ActivityAdPresenter.getInstance((Activity) context).showAd((Activity) context, 1);
        }
    }

    /** The page counts nothing down. */
    public void stopCountdown() {
    }

    public void onRestoreState(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    /** The presenter drops the asked draw's request here. */
    public void onPause() {
        asking = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
        drawn = null;
    }
}
