/*
 * Presents a reward overlay and runs its claim flow through three request models that share this
 * presenter's state. A claim from the view calls requestGold, and the gold reply is held in
 * rewardGoldData and shown in the reward dialog. submitTask then sends that reply's task id to the
 * task-reward model. A task-reward success clears the held data and updates the view and callback,
 * and on status "1" it records today as done. Callbacks check isViewDestroyed against the current
 * context, which showRewardDialog replaces with the activity in front.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.bean.walk.DpRewardGoldData;
import com.garrilix.walk.home.model.DpRewardModel;
import com.garrilix.walk.home.model.DpRewardModel2;
import com.garrilix.walk.home.model.DpTaskRewardModel;
import com.garrilix.walk.utils.StringUtils;

/**
 * 奖励浮层显示与领取 Presenter
 */
public class RewardPresenter implements StartStopListener {

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * presenter.
     */
    private static volatile RewardPresenter instance;
    private Context context;
    private DpTaskRewardModel rewardModel;
    private DpRewardModel2 taskModel;
    private DpRewardModel goldModel;
    private DpRewardGoldData rewardGoldData;
    private DpRewardView view;
    private GoldRewardCallback callback;
    private boolean isLoading;//是否请求中


    /**
     * The first caller's context is kept until showRewardDialog names the activity in front, or
     * release clears the instance.
     */
    public static RewardPresenter getInstance(Context context) {
        if (instance == null) {
            synchronized (RewardPresenter.class) {
                if (instance == null) {
                    instance = new RewardPresenter(context);
                }
            }
        }
        return instance;
    }


    public void setCallback(GoldRewardCallback callback) {
        this.callback = callback;
    }

    public RewardPresenter(Context context) {
        this.context = context;
        view = new DpRewardView(context, this);
        view.setRewardListener(this);
        // 任务奖励请求
        rewardModel = new DpTaskRewardModel(new DpRewardCallback2<DpRewardData>() {

            @Override
            public void onFailure(String msg) {
                isLoading = false;
                if (view != null && !isViewDestroyed()) {
                    view.onFetchFail(msg);
                }
            }

            @Override
            public void onSuccess(DpRewardData data, String status) {
                isLoading = false;
                if (view != null && !isViewDestroyed()) {
                    // Resetting the view and dropping rewardGoldData ends the round, so submitTask
                    // does nothing until a new claim fetches gold data.
                    stopRewardTimer();
                    rewardGoldData = null;
                    view.onFetchSuccess(data, status);
                    if (callback != null && data != null) {
                        callback.onGoldReward(StringUtils.formatGold(data.getGold()));
                    }
                    // Status "1" stores today's date under KEY_DP_REWARD and shows a toast.
                    if ("1".equals(status)) {
                        KeyValueStore.INSTANCE.putString("KEY_DP_REWARD", DateUtil.getToday());
                        ToastUtil2.showShort("今天的奖励任务已完成！");
                    }
                }
            }
        });

        // 金币请求
        goldModel = new DpRewardModel(new DpRewardCallback2<DpRewardGoldData>() {

            @Override
            public void onFailure(String msg) {
                // On failure the dialog reuses gold data from an earlier success in this round.
                // After onRoundStarted or a task success that data is null, so nothing shows.
                if (view != null && !isViewDestroyed() && rewardGoldData != null) {
                    view.showRewardDialog(rewardGoldData.getGold());
                }
            }

            @Override
            public void onSuccess(DpRewardGoldData data, String status) {
                // Stored before the view check, so submitTask can still use the task id when the
                // dialog is not shown.
                rewardGoldData = data;
                if (view != null && !isViewDestroyed() && rewardGoldData != null) {
                    view.showRewardDialog(rewardGoldData.getGold());
                }
            }
        });

        taskModel = new DpRewardModel2();
    }

    /**
     * 判断 View 是否已销毁
     */
    private boolean isViewDestroyed() {
        // A null context counts as destroyed. A context that is not an Activity never does.
        if (context == null) {
            return true;
        }
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    @Override
    public void onRoundStarted() {
        // A new round clears the held gold data and a claim fetches it again, so a dialog uses data
        // from the latest claim.
        rewardGoldData = null;
    }

    @Override
    public void onClaimRequested() {
        requestGold();
    }

    /**
     * Skipped when the red switch is 1. Otherwise the activity becomes the context, so later
     * destroyed checks follow this screen instead of the first caller's.
     */
    public void showRewardDialog(FragmentActivity activity) {
        if (view != null && AppConfigLoader.appConfig.getRedSwitch() != 1) {
            context = activity;
            view.showView(activity);
        }
    }

    /**
     * Forwards the saved state to the view and then to each of the three models.
     */
    public void onCreate(Bundle savedInstanceState) {
        view.onCreate(savedInstanceState);
        rewardModel.onCreate(savedInstanceState);
        taskModel.onCreate(savedInstanceState);
        goldModel.onCreate(savedInstanceState);
    }

    /**
     * The listener gets replies to reportEvent, the only method here that sends taskModel
     * requests.
     */
    public void setListener(DpRewardCallback2<DpRewardData> listener) {
        if (taskModel != null) {
            taskModel.setCallback(listener);
        }
    }


    /**
     * 开始任务定时器
     */
    public void startRewardTimer() {
        // Despite the name, this only hides the view, and only while the red switch is not 1.
        if (view != null && AppConfigLoader.appConfig.getRedSwitch() != 1) {
            view.hideView();
        }
    }

    /**
     * 清除定时任务领取
     */
    public void stopRewardTimer() {
        if (view == null) {
            return;
        }
        view.resetViews();
    }

    public void requestGold() {
        String userId = UserInfoManager.getInstance().getUserId();
        // Without a user id nothing is requested, and the claim ends silently.
        if (goldModel == null || TextUtils.isEmpty(userId)) {
            return;
        }
        goldModel.requestReward(userId);
    }

    public void reportEvent(String event, String merge) {
        String userId = UserInfoManager.getInstance().getUserId();
        if (taskModel == null || TextUtils.isEmpty(userId)) {
            return;
        }
        taskModel.requestReward(userId, event, merge);
    }

    public void release() {
        if (view != null) {
            view.onDestroy();
        }
        if (rewardModel != null) {
            rewardModel.cancelRequest();
        }
        if (taskModel != null) {
            taskModel.cancelRequest();
        }
        if (goldModel != null) {
            goldModel.cancelRequest();
        }
        // Clearing the singleton means the next getInstance builds a fresh presenter, view and
        // models.
        instance = null;
    }

    public void submitTask(boolean trebleReward) {
        String userId = UserInfoManager.getInstance().getUserId();
        if (rewardModel == null || rewardGoldData == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(rewardGoldData.getTaskId())) {
            return;
        }
        String taskId = rewardGoldData.getTaskId();
        // The reward type is "2" for a treble reward and "1" otherwise. The task id always comes
        // from the latest gold reply.
        rewardModel.requestTaskReward(userId, taskId, trebleReward ? "2" : "1");
    }

}
