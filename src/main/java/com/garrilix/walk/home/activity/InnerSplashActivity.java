/*
 * onCreate reads the type once and builds at most one of the three pages, so for a shown page only
 * one of flop, lottery and red is set. Each lifecycle method then forwards to whichever one is set
 * through its if/else chain. A page's view becomes the content view before that page is told to
 * load or create. Saved state goes back to a page only when the activity is recreated. The
 * listener methods turn the pages' results into toasts, open a link, or close the activity.
 */
package com.garrilix.walk.home.activity;

import android.os.Bundle;

import com.garrilix.common.bean.walk.LuckyFlopInfoData;
import com.garrilix.walk.base.BaseActivity;
import com.garrilix.walk.utils.UrlUtils;

import unnamed.CircleLotteryListener;
import unnamed.CircleLotteryPresenter2;
import unnamed.LuckyFlopCallback;
import unnamed.LuckyFlopPanel;
import unnamed.LuckyRedListener;
import unnamed.LuckyRedPresenter;
import unnamed.ToastUtil2;

/**
 * The home rows' mini-games, by EXTRA_TYPE: 0 the card flip (LuckyFlopPanel), 2 the lucky wheel
 * (CircleLotteryPresenter2), 3 the lucky red packet (LuckyRedPresenter). The page's presenter gives
 * the content view and gets the lifecycle and saved state. Any other type has no page in this app.
 */
public class InnerSplashActivity extends BaseActivity implements LuckyFlopCallback, CircleLotteryListener, LuckyRedListener {
    public static final String EXTRA_TYPE = "type";

    private LuckyFlopPanel flop;
    private CircleLotteryPresenter2 lottery;
    private LuckyRedPresenter red;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as -1. Like 1 or any other unhandled value, it falls through to
        // the last branch.
        int type = getIntent().getIntExtra(EXTRA_TYPE, -1);
        if (type == 0) {
            flop = new LuckyFlopPanel(this, this);
            setContentView(flop.getView());
            flop.loadPage();
        } else if (type == 2) {
            lottery = new CircleLotteryPresenter2(this, false, this);
            setContentView(lottery.getView());
            // This is null on a first launch; only a recreated activity has saved state to hand to
            // the wheel.
            if (savedInstanceState != null) {
                lottery.onRestoreState(savedInstanceState);
            }
        } else if (type == 3) {
            red = new LuckyRedPresenter(this, this, false);
            setContentView(red.getView());
            // The red packet page gets onCreate after its view is attached, and restores its state
            // only after that.
            red.onCreate();
            if (savedInstanceState != null) {
                red.restoreState(savedInstanceState);
            }
        } else {
            ToastUtil2.showShort("当前版本暂不支持该功能");
            // No page field is set on this path, so the lifecycle calls that follow this finish
            // forward nothing.
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The card flip page is not sent onStart here; only the wheel and the red packet page
        // receive it.
        if (lottery != null) {
            lottery.onStart();
        } else if (red != null) {
            red.onStart();
        }
    }

    /** The wheel and the red packet page load each time they show. */
    @Override
    protected void onResume() {
        super.onResume();
        if (flop != null) {
            flop.onResume();
        } else if (lottery != null) {
            // The wheel gets its own onResume before the reload, so it reloads on every resume and
            // not just the first.
            lottery.onResume();
            lottery.loadData();
        } else if (red != null) {
            red.onResume();
            red.onPageShow();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (flop != null) {
            flop.onPause();
        } else if (lottery != null) {
            lottery.onPause();
        } else if (red != null) {
            red.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (flop != null) {
            flop.onStop();
        } else if (lottery != null) {
            lottery.onStop();
        } else if (red != null) {
            red.onStop();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the card flip page is handed outState here.
        if (flop != null) {
            flop.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flop != null) {
            flop.onDestroy();
        } else if (lottery != null) {
            lottery.onDestroy();
        } else if (red != null) {
            red.onDestroy();
        }
    }

    @Override
    public void onLuckyFlopResult(LuckyFlopInfoData data) {
        // A result with gold 30, for example, is shown as "+30金币".
        ToastUtil2.showShort("+" + data.getGold() + "金币");
    }

    @Override
    public void onUpdate(String url, String msg) {
        ToastUtil2.showShort(msg);
        // The message is shown first, then UrlUtils opens the link with this activity.
        UrlUtils.open(this, url);
    }

    @Override
    public void onMessage(String msg) {
        ToastUtil2.showShort(msg);
    }

    @Override
    public void onDismiss() {
        // A page that closes itself ends the activity, and the activity's onDestroy then reaches
        // that page.
        finish();
    }
}
