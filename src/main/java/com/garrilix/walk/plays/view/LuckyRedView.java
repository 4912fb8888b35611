/*
 * Shows the lucky red packet page inflated from lucky_turn_view and sends the button's tap to the
 * server through its own HttpRequester, using the access token UserInfoManager holds at the moment
 * of the tap. Success and failure are not drawn here but handed to the presenter, while
 * showPageData, showGoResult and showMessage write into the title, count and result texts. Of the
 * lifecycle hooks only onDestroy does work, cancelling the requester.
 */
package com.garrilix.walk.plays.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garrilix.common.bean.walk.LuckyRedGoBean;
import com.garrilix.common.bean.walk.LuckyRedPageBean;
import com.garrilix.walk.R;

import unnamed.HttpRequester;
import unnamed.LuckyRedListener;
import unnamed.LuckyRedPresenter;
import unnamed.UserInfoManager;

/**
 * The lucky red packet page of LuckyRedPresenter: the server's line and the packets left; the
 * button opens a packet, whose answer goes to the presenter (onReward, or onMessage with the
 * server's reason). The page keeps no state across the lifecycle calls.
 */
public class LuckyRedView {
    private final View view;
    private final TextView title;
    private final TextView times;
    private final TextView result;
    /**
     * One requester per page, so that onDestroy can cancel it.
     */
    private final HttpRequester requester = new HttpRequester();

    public LuckyRedView(Activity activity, LuckyRedPresenter presenter, LuckyRedListener listener, boolean isSuperAd) {
        // Inflated with no parent, so the page only appears once the caller adds getView() to a
        // container.
        view = activity.getLayoutInflater().inflate(R.layout.lucky_turn_view, null);
        title = view.findViewById(R.id.tv_title);
        times = view.findViewById(R.id.tv_times);
        result = view.findViewById(R.id.tv_result);
        TextView go = view.findViewById(R.id.btn_turn);
        go.setText("抽红包");
        // The token is read on each tap, not once at construction.
        go.setOnClickListener(v -> requester.goLuckyRed(UserInfoManager.getInstance().getAccessToken(),
                new HttpRequester.RequestCallback<LuckyRedGoBean>() {
                    @Override
                    public void onSuccess(LuckyRedGoBean data, int code, String msg) {
                        presenter.onReward(data, 1);
                    }

                    @Override
                    public void onError(boolean serverError, int code, String msg) {
                        // Network and server failures both end here; serverError and code are
                        // dropped and only msg goes to the presenter.
                        presenter.onMessage(msg, 1);
                    }
                }));
    }

    public View getView() {
        return view;
    }

    public void setPageVisible(boolean visible) {
    }

    public void showPageData(LuckyRedPageBean bean) {
        title.setText(bean.getTitle());
        // The remaining count is put into fixed text around it, so a count of 3 shows the digit 3
        // in that sentence.
        times.setText("今日剩余" + bean.getTimes() + "次");
    }

    public void showGoResult(LuckyRedGoBean bean) {
        result.setText("抽到了" + bean.getGold() + "金币");
    }

    public void showMessage(String msg) {
        result.setText(msg);
    }

    public void onCreate() {
    }

    public void restoreState(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        // The only teardown; the other lifecycle hooks are empty.
        requester.cancel();
    }
}
