/*
 * onCreate asks CashRedPagePresenter for the page using the stored access token. The presenter,
 * which has this activity as its callback, answers through onSuccess or onError, and onDestroy
 * releases it.
 */
package com.garrilix.walk.plays.activity;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrilix.common.bean.yd.CashRedPageBean;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseActivity;

import unnamed.AddGoldDoubleCallback;
import unnamed.CashRedPagePresenter;
import unnamed.ToastUtil2;
import unnamed.UserInfoManager;

/**
 * The cash red envelope page that the home tab's envelope opens: the money the user has collected
 * toward the hundred-yuan target, from the server (CashRedPagePresenter).
 */
public class CashRedEnvelopeActivity extends BaseActivity implements AddGoldDoubleCallback<CashRedPageBean> {
    private CashRedPagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_red_envelope);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        presenter = new CashRedPagePresenter(this);
        presenter.requestData(UserInfoManager.getInstance().getAccessToken());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public void onSuccess(CashRedPageBean page, int code) {
        // The answer may arrive after the activity has started finishing, or without a body; in
        // either case the views are left as they are.
        if (isFinishing() || page == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_money)).setText(page.getMoney() + "元");
        ((TextView) findViewById(R.id.tv_target)).setText("满" + page.getTarget_money() + "元可提现");
        ((ProgressBar) findViewById(R.id.progress)).setProgress(page.getProgress());
    }

    @Override
    public void onError(String msg, int code) {
        // A failure only shows the message; the page keeps whatever it already showed.
        ToastUtil2.showShort(msg);
    }
}
