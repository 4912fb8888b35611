/*
 * Coordinates the wheel lottery screen by owning a CircleLotteryView, a CircleLotteryPresenter
 * used for draws and a CircleLotteryModel used for page requests, each given this object so it can
 * call back into it. loadData and draw read the current user id and pass it to the model or to the
 * draw helper. Results come back through showData, which routes them to the view by their class.
 * The host forwards its lifecycle calls here: onPause cancels the pending request and releases the
 * draw helper, and onDestroy tears all three down.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.common.bean.walk.CircleLotteryPageData;
import com.garrilix.common.bean.walk.CircleLotteryResultData;
import com.garrilix.walk.plays.view.CircleLotteryView;

/**
 * 转盘抽奖界面表现层对象
 *
 */
public class CircleLotteryPresenter2 {

    private CircleLotteryView contentView;
    private Context context;
    private boolean isAdEnabled;
    
    /**
     * 轮询网络数据对象
     */
    private CircleLotteryPresenter drawHelper;

    /**
     * 请求网络数据对象
     */
    private CircleLotteryModel dataHelper;

    /**
     * The screen counts as gone when there is no context, or when an Activity context is finishing
     * or destroyed. A non-Activity context is assumed alive, so view updates still run.
     */
    private boolean isActivityGone() {
        if (context == null) return true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /**
     * The listener goes only to the view, while both helpers receive this presenter.
     */
    public CircleLotteryPresenter2(Context context, boolean isAdEnabled,CircleLotteryListener listener) {
        this.context = context;
        this.isAdEnabled = isAdEnabled;
        this.contentView = new CircleLotteryView(context, isAdEnabled,this,listener);
        this.drawHelper = new CircleLotteryPresenter(this);
        this.dataHelper = new CircleLotteryModel(this);
    }

    public void onResume() {
        if (contentView != null) {
            contentView.onResume();
        }
    }

    /**
     * Besides pausing the view, cancels the model's in-flight request and releases the draw
     * helper.
     */
    public void onPause() {
        if (contentView != null) {
            contentView.onPause();
        }

        if (dataHelper != null) {
            dataHelper.cancelRequest();
        }

        if (drawHelper != null) {
            drawHelper.release();
        }
    }

    public void onRestoreState(Bundle savedInstanceState) {
        // Unlike the other lifecycle methods, this has no null checks; view state is restored
        // before model state.
        contentView.onRestoreState(savedInstanceState);
        dataHelper.onRestoreState(savedInstanceState);
    }

    public void onStart() {
        if (contentView != null) {
            contentView.onStart();
        }
    }

    public void loadData() {
        if (context == null) return;
        // The user id is read from the UserInfoManager singleton on every call, not cached.
        String userId = UserInfoManager.getInstance().getUserId();
        dataHelper.requestCircleLottery(userId);

    }

    public void playAnimation() {
        if (contentView != null && !isActivityGone()) {
            contentView.playAnimation();
        }
    }

    public void onDestroy() {
        if (contentView != null) {
            contentView.onDestroy();
        }
        if (dataHelper != null) {
            dataHelper.onDestroy();

        }
        if (drawHelper != null) {
            drawHelper.onDetach();
        }
    }

    /**
     * 展示界面数据
     * @param data 数据对象
     */
    public void showData(Object data, int type) {
        // Dropped when there is no view or the Activity is gone. The type argument is not read;
        // the class of data picks the route: CircleLotteryResultData goes to showResult,
        // CircleLotteryPageData to showPage, and anything else is ignored.
        if (contentView == null || isActivityGone()) {
            return;
        }
        if (data instanceof CircleLotteryResultData) {
            CircleLotteryResultData  openData = (CircleLotteryResultData ) data;
            contentView.showResult(openData);
        } else if (data instanceof CircleLotteryPageData) {
            CircleLotteryPageData pageData = (CircleLotteryPageData) data;
            contentView.showPage(pageData);
        }
    }

    public void stopCountdown() {
        if(contentView == null) {
            return;
        }
        contentView.stopCountdown();
    }

    public void showMessage(String msg, int errorCode) {
        // errorCode is accepted, but only the message reaches the view, and unlike showData this
        // does not check isActivityGone.
        if(contentView == null) {
            return;
        }
        contentView.showMessage(msg);
    }

    public View getView() {
        // Returns null when there is no content view.
        if (contentView != null) {
            return contentView.getView();
        }
        return null;
    }

    public void reloadAd() {
        if (contentView != null) {
            contentView.reloadAd();
        }
    }

    public void onStop() {
        if (contentView != null) {
            contentView.onStop();
        }
    }

    //轮询
    public void draw() {
        // Same guard and user lookup as loadData, but the id goes to the draw helper instead of
        // the model.
        if (context == null) return;
        String userId = UserInfoManager.getInstance().getUserId();
        drawHelper.draw(userId);
    }

}
