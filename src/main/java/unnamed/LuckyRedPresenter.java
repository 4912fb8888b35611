/*
 * Connects an Activity's lifecycle to a LuckyRedView and a ResponseHandler, both built in the
 * constructor. Lifecycle calls are forwarded to the view. onPageShow and reportStatistic send the
 * current access token through the handler. onReward and onMessage take results back and route
 * them to the view, choosing by the result's type. Showing a LuckyRedGoBean result also triggers a
 * report, and onDestroy tears down both the view and the handler.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.garrilix.common.bean.walk.LuckyRedGoBean;
import com.garrilix.common.bean.walk.LuckyRedPageBean;
import com.garrilix.walk.plays.view.LuckyRedView;

/**
 * Forwards lifecycle calls to its view and sends its requests through a handler it creates itself.
 */
public class LuckyRedPresenter {

    private LuckyRedView luckyRedView;

    private Activity activity;

    private ResponseHandler requester;

    /**
     * The view receives this presenter and the listener, and the handler is also given this
     * presenter, so both hold a reference back to it.
     */
    public LuckyRedPresenter(Activity activity, LuckyRedListener listener, boolean isSuperAd) {
        this.activity = activity;
        luckyRedView = new LuckyRedView(activity, this, listener, isSuperAd);
        requester = new ResponseHandler(this);
    }

    /**
     * Destroys the view and cancels the request handler. Call once, when the page goes away.
     */
    public void onDestroy() {
        if (null != luckyRedView) {
            luckyRedView.onDestroy();
        }
        if (null != requester) {
            requester.cancel();
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        luckyRedView.restoreState(savedInstanceState);
    }

    /**
     * The view is marked visible before its own onResume runs, so that method already sees the
     * page as visible.
     */
    public void onResume() {
        if (null != luckyRedView) {
            luckyRedView.setPageVisible(true);
            luckyRedView.onResume();
        }
    }

    /**
     * Does nothing without an activity or handler; otherwise it asks the handler to load the page
     * with the user's current access token.
     */
    public void onPageShow() {
        if (null == activity || null == requester)
            return;
        //上报统计
        String token = UserInfoManager.getInstance().getAccessToken();
        requester.loadPage(token);
    }

    public void onPause() {
        if (null != luckyRedView) {
            luckyRedView.onPause();
        }
    }

    public void onStart() {
        if (null != luckyRedView) {
            luckyRedView.onStart();
        }
    }

    public void onStop() {
        if (null != luckyRedView) {
            luckyRedView.onStop();
        }
    }

    public void onCreate() {
        if (null != luckyRedView) {
            luckyRedView.onCreate();
        }
    }

    /**
     * Returns null when there is no view, so callers must check before adding it to a layout.
     */
    public View getView() {
        if (null != luckyRedView) {
            return luckyRedView.getView();
        }
        return null;
    }

    /**
     * Chooses by the runtime type of result: a LuckyRedPageBean refreshes the page data, and a
     * LuckyRedGoBean shows the outcome and then sends a report. Any other type, including null, is
     * ignored.
     */
    public void onReward(Object result, int requestCode) {
        if (null == luckyRedView)
            return;
        if (result instanceof LuckyRedPageBean) {
            LuckyRedPageBean bean = (LuckyRedPageBean) result;
            luckyRedView.showPageData(bean);
        } else if (result instanceof LuckyRedGoBean) {
            LuckyRedGoBean bean = (LuckyRedGoBean) result;
            luckyRedView.showGoResult(bean);
            reportStatistic();//上报统计
        }
    }

    public void reportStatistic() {
        if (null == activity || null == requester)
            return;
        //上报统计
        String token = UserInfoManager.getInstance().getAccessToken();
        // Same guard and token as onPageShow, but sent with report instead of loadPage.
        requester.report(token);
    }

    /**
     * The message is dropped silently when the view is gone.
     */
    public void onMessage(String message, int requestCode) {
        if (null == luckyRedView)
            return;
        luckyRedView.showMessage(message);
    }
}
