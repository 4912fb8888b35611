/*
 * onCreateView builds the request models and HomeStepView. List, header-task and balance answers
 * come back through homeData; the reward models answer through rewardCallback or signCallback. The
 * view's listener calls and the EventBus events for video, cash, page and sleep rows each start
 * their matching request. When the view reports a reward through updateGold, the gold is shown,
 * the balance is reloaded and the rows are requested again. listsUnderWay mirrors the list
 * requests this page added to MainActivity.requestCount, so onDestroyView can take back those that
 * never answered.
 */
package com.garrilix.walk.home.fragment;

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent;
import unnamed.RewardAdCallback;
import unnamed.RewardVideoDispatcher;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeTaskEvent;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.SleepRecordEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.dialog.CommonDialog;
import com.garrilix.common.event.SignEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.home.model.AddGoldModel;
import com.garrilix.walk.home.model.FloatingHbModel;
import com.garrilix.walk.home.model.GoldRewardModel;
import com.garrilix.walk.home.model.HomeMainHeaderTaskModel;
import com.garrilix.walk.home.model.HomeMainRewardModel;
import com.garrilix.walk.home.model.HomeNetSpeedModel;
import com.garrilix.walk.home.model.SignInModel;
import com.garrilix.walk.utils.UrlUtils;
import com.garrilix.ydyb.activity.MainActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AddGoldDoubleCallback;
import unnamed.GoldCallback;
import unnamed.HomeDataCallback;
import unnamed.HomeStepListener;
import unnamed.HomeStepView;
import unnamed.KeyValueStore;
import unnamed.Logger2;
import unnamed.ToastUtil2;
import unnamed.UserInfoManager;

/**
 * The reward edition's home tab: hosts HomeStepView, loads its rows and header tasks through the
 * home request models, and claims the rewards its rows and header ask for (sign-in, header tasks,
 * the steps red packet, videos, cash rewards, the floating red packet), then shows the new gold.
 */
public class HomeStepFragment extends BaseFragment implements HomeStepListener {
    private static final String TAG = "HomeStepFragment";
    /** GoldRewardModel's request code for the balance. */
    private static final int GOLD_BALANCE = 1200;

    private HomeStepView stepView;
    private HomeNetSpeedModel listModel;
    private HomeMainHeaderTaskModel headerTaskModel;
    private GoldRewardModel goldModel;
    private SignInModel signInModel;
    private AddGoldModel addGoldModel;
    private HomeMainRewardModel cashRewardModel;
    private FloatingHbModel floatingModel;
    /** The header tasks last loaded: a reloaded header gets them again. */
    private List<MainHeaderTaskBean> headerTasks;
    /** This page's home list requests still under way (counted in MainActivity.requestCount too). */
    private int listsUnderWay;

    /**
     * One callback is shared by the list, header-task and balance models and by the view, so
     * onError tells the answers apart only by requestCode.
     */
    private final HomeDataCallback homeData = new HomeDataCallback() {
        @Override
        public void requestData(int type) {
            // Both counters rise together here and fall together in listDone, so this page's share
            // of MainActivity.requestCount stays known.
            listsUnderWay++;
            MainActivity.requestCount++;
            listModel.requestList(token(), type);
            // Every list request also reloads the header tasks.
            headerTaskModel.requestHeaderTasks(token());
        }

        @Override
        public void dispatchPending() {
            stepView.showTargetWithdraw();
        }

        @Override
        public void onHomeListLoaded(List<Object> items, int requestType) {
            listDone();
            stepView.onDataLoaded(items);
            // headerTasks is still null here if the tasks have not answered yet.
            stepView.updateTaskList(headerTasks);
        }

        @Override
        public void onResidueTime(int residueTime, int requestType) {
            // The remaining time is only logged.
            Logger2.log(TAG, "time-limited rewards end in " + residueTime + " s");
        }

        @Override
        public void onTasksLoaded(List<MainHeaderTaskBean> tasks, String msg) {
            headerTasks = tasks;
            stepView.updateTaskList(tasks);
        }

        @Override
        public void onGoldLoaded(int gold, int requestCode) {
            // The balance is stored as a string under KEY_USER_GOLD before GoldUpdateEvent is
            // posted.
            KeyValueStore.INSTANCE.putString("KEY_USER_GOLD", String.valueOf(gold));
            EventBus.getDefault().post(new GoldUpdateEvent());
        }

        @Override
        public void onError(String msg, int requestCode) {
            // A balance request was never counted as a list request. Without this return, its
            // failure would lower the count of a list request that is still pending.
            if (requestCode == GOLD_BALANCE) {
                Logger2.error(TAG, msg);
                return;
            }
            // Every other request code is treated as a list failure: one pending list is closed
            // and the view shows the message.
            listDone();
            stepView.onLoadError(msg);
        }
    };

    /** A reward's answer: its gold goes to the page; a refusal is told. */
    private final GoldCallback rewardCallback = new GoldCallback() {
        @Override
        public void onGoldSuccess(GoldBean gold, String did) {
            stepView.onGoldSuccess(gold, did);
        }

        @Override
        public void onGoldFailed(String msg) {
            stepView.onGoldFailed(msg);
            // Two server messages get fixed texts: "done" becomes "already claimed" and "close"
            // becomes "not yet time". Any other message is shown as it came.
            ToastUtil2.showShort("done".equals(msg) ? "已经领取过了" : "close".equals(msg) ? "时间还没到，稍后再来" : msg);
        }
    };

    private final AddGoldDoubleCallback<SignRewardBean> signCallback = new AddGoldDoubleCallback<SignRewardBean>() {
        @Override
        public void onSuccess(SignRewardBean reward, int code) {
            // A success may come without a reward body; the sign event is posted either way.
            if (reward != null) {
                stepView.showSignReward(reward);
            }
            EventBus.getDefault().post(new SignEvent(true));
        }

        @Override
        public void onError(String msg, int code) {
            ToastUtil2.showShort(msg);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "奖励版首页";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // homeData's requestData uses listModel and headerTaskModel, so they exist before the view
        // that is given homeData is built.
        listModel = new HomeNetSpeedModel(homeData);
        headerTaskModel = new HomeMainHeaderTaskModel(homeData);
        goldModel = new GoldRewardModel(homeData);
        signInModel = new SignInModel(signCallback);
        addGoldModel = new AddGoldModel(rewardCallback);
        cashRewardModel = new HomeMainRewardModel(rewardCallback);
        floatingModel = new FloatingHbModel(new GoldCallback() {
            @Override
            public void onGoldSuccess(GoldBean gold, String did) {
                // The floating widget is stopped before the shared reward handling runs; failures
                // go to the shared path unchanged.
                stepView.stopFloatingWidget();
                rewardCallback.onGoldSuccess(gold, did);
            }

            @Override
            public void onGoldFailed(String msg) {
                rewardCallback.onGoldFailed(msg);
            }
        });
        stepView = new HomeStepView(requireActivity(), homeData, this);
        stepView.initialize(savedInstanceState);
        // This registration is matched by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return stepView.getRootView();
    }

    @Override
    public void onResume() {
        super.onResume();
        stepView.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        listModel.cancelRequest();
        headerTaskModel.cancelRequest();
        goldModel.cancelRequest();
        cashRewardModel.cancelRequest();
        // Requests still counted here never answered, so they come off the shared count, clamped
        // at zero. For example, requestCount 3 with 2 pending here leaves 1.
        MainActivity.requestCount = Math.max(0, MainActivity.requestCount - listsUnderWay);
        listsUnderWay = 0;
        stepView.onDestroy();
    }

    private void listDone() {
        // The guard means an answer with no pending list request left, such as one arriving after
        // onDestroyView reset the count, lowers nothing.
        if (listsUnderWay > 0) {
            listsUnderWay--;
            MainActivity.requestCount = Math.max(0, MainActivity.requestCount - 1);
        }
    }

    private static String token() {
        return UserInfoManager.getInstance().getAccessToken();
    }

    @Override
    public void onFloatingClick() {
        floatingModel.requestFloatingHb();
    }

    /** A reward came: the gold is told, the balance and the rows are loaded again. */
    @Override
    public void updateGold(String gold) {
        // A gold value of "50", for example, shows "+50金币".
        ToastUtil2.showShort("+" + gold + "金币");
        goldModel.requestGold(token());
        // Going through homeData counts this reload like any other list request, with 1 as its
        // request type.
        homeData.requestData(1);
    }

    @Override
    public void showGoldDialog(int gold, boolean sign) {
        // The view is inflated with no parent because the dialog receives it through
        // setDialogView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_home_gold, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(sign ? "签到成功" : "流量奖励");
        ((TextView) view.findViewById(R.id.tv_gold)).setText("+" + gold + "金币");
        CommonDialog dialog = new CommonDialog(getContext(), true);
        // The listener captures the dialog created on the line above, so the OK button closes that
        // same dialog.
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.setDialogView(view);
        dialog.show();
    }

    /** The header's steps red packet. */
    @Override
    public void onStepRedClick() {
        // The steps packet is claimed with "yundong" as both id and kind, and every other field
        // empty.
        addGoldModel.requestAddGold("yundong", "yundong", "", "", "", "");
    }

    @Override
    public void onTaskDismiss() {
        // Dismissing a task reloads the header tasks.
        headerTaskModel.requestHeaderTasks(token());
    }

    @Override
    public void onSignTaskClick() {
        signInModel.signIn(token(), UserInfoManager.getInstance().getUserId());
    }

    @Override
    public void onToolImageClick() {
        UrlUtils.open(requireActivity(), "native://aqjc");
    }

    @Override
    public void onTaskItemClick(MainHeaderTaskBean task) {
        // A header task is claimed by its id, with kind "header" and its times count sent as a
        // string.
        addGoldModel.requestAddGold(task.getId(), "header", String.valueOf(task.getTimes()), "", "", "");
    }

    /** The video task whose reward video is playing. */
    private VideoTaskInfo.DataBean pendingVideo;

    /** The video of a video task was watched: its gold is claimed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRewardVideoTaskEvent(HomeRewardVideoTaskEvent event) {
        // Only the event for the task whose video was started claims gold. Clearing pendingVideo
        // afterwards means a repeated event claims nothing.
        if (pendingVideo != null && pendingVideo.getId().equals(event.taskId)) {
            addGoldModel.requestAddGold(pendingVideo.getId(), "video", String.valueOf(pendingVideo.getRemain_time()), "", "", "");
            pendingVideo = null;
        }
    }

    /** A video or cash reward row was tapped. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeTaskEvent(HomeTaskEvent event) {
        if (event.getTask() instanceof VideoTaskInfo) {
            // The task is remembered before the ad shows, so the event that follows watching it
            // can be matched to it.
            pendingVideo = ((VideoTaskInfo) event.getTask()).getData();
            RewardVideoDispatcher dispatcher = new RewardVideoDispatcher(requireActivity(), 20000);
            dispatcher.setTaskInfo(0, pendingVideo.getId(), "");
            // The dispatcher reaches the ad presenter wrapped in RewardAdCallback, together with
            // this page's label for the ad.
            BestInterFullRewardAdPresenter.Companion.getInstance(requireActivity())
                    .showAd(requireActivity(), "首页视频任务", new RewardAdCallback(dispatcher));
        } else if (event.getTask() instanceof ATMTaskInfo) {
            // A cash row is claimed with the user's uid and the row's cashid.
            cashRewardModel.requestReward(UserInfoManager.getInstance().getUid(), ((ATMTaskInfo) event.getTask()).getData().getCashid());
        }
    }

    /** The red-packet group and idiom pages have no screen in this build: UrlUtils says so. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeViewPageEvent(HomeViewPageEvent event) {
        // HOME_HBQ_PAGE opens the group page link; any other page value opens the idiom link.
        UrlUtils.open(requireActivity(), event.getPage() == HomeViewPageEvent.HOME_HBQ_PAGE ? "native://qunhongbao" : "native://idionsPuzzle");
    }

    /** The sleep banner: sleep recording opens where the build has it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepRecordEvent(SleepRecordEvent event) {
        UrlUtils.open(requireActivity(), "native://shuimian");
    }
}
