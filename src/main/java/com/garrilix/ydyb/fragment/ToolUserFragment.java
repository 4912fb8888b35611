/*
 * Shows the tool version's "me" page: the user's avatar, name and ID, step totals turned into
 * distance, walking time and calories, and a list of feature rows built from server data. Step
 * counts arrive as EventBus events; the fragment registers in onCreate and unregisters in
 * onDestroy, so events only reach it while it exists. The feature list is requested once the views
 * are found, with this fragment as the presenter's callback; onSuccess then filters the items and
 * rebuilds the rows. Tapping a row reads the item stored in the row's tag and either handles a
 * native action, opens a settings screen or opens a web page.
 */
package com.garrilix.ydyb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.garrilix.common.app.App;
import com.garrilix.common.bean.jljb.EventStepChange;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.update.AppUpdater;
import com.garrilix.walk.utils.UrlUtils;
import com.garrilix.walk.widget.BarView;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.FloatingBallSettingActivity;
import com.garrilix.ydyb.activity.ToolSettingActivity;
import com.garrilix.ydyb.activity.ToolStepCountActivity;
import com.today.step.lib.StepConverter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AddGoldDoubleCallback;
import unnamed.DisplayUtil;
import unnamed.Logger2;
import unnamed.MeFeaturesPresenter;
import unnamed.MoneyFormatter;
import unnamed.NoticeSuffixUtils;
import unnamed.ToastUtil2;
import unnamed.UserInfoManager;

public class ToolUserFragment extends BaseFragment implements View.OnClickListener, AddGoldDoubleCallback {
    private TextView walkTimeText, totalStepText, stepMileageText, caloriesText;
    private Activity activity;
    /**
     * Latest step total; it stays 0 until the first step event, so the first render shows zeros.
     */
    private int stepSum;
    private LinearLayout taskLayout;
    private AppUpdater appUpdater;
    private ImageView userAvatar;
    private TextView userNameText;
    private TextView userIdText;
    private TextView stepRecordText;
    /**
     * Set by filterFeatures from the same record as the feature items, and kept from an earlier
     * response if a later one has no user info item.
     */
    private HomeMeUserInfo userInfo;
    private String logTag = "MineToolFragment";

    public static ToolUserFragment newInstance(boolean hideBack) {
        Bundle args = new Bundle();
        args.putBoolean("hideBack", hideBack);
        ToolUserFragment fragment = new ToolUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "工具版我的界面";
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // The layout is inflated without attaching, and the view references are resolved before
        // the root is returned.
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.fragment_tool_user, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getBoolean("hideBack", false);
        }
        findViews(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void findViews(View root) {
        userAvatar = root.findViewById(R.id.user_avatar);
        userNameText = root.findViewById(R.id.user_name);
        totalStepText = root.findViewById(R.id.total_step);

        taskLayout = root.findViewById(R.id.taskLay);

        userIdText = root.findViewById(R.id.user_id);
        stepMileageText = root.findViewById(R.id.stepMileageTv);
        walkTimeText = root.findViewById(R.id.countStepTv);
        caloriesText = root.findViewById(R.id.caloriesTv);
        stepRecordText = root.findViewById(R.id.step_record);
        stepRecordText.setOnClickListener(this);
        root.findViewById(R.id.homeMeSetIv).setOnClickListener(this);

        // The ID is read once here, when the view is created, and is not refreshed later.
        userIdText.setText("用户ID:" + UserInfoManager.getInstance().getUserId());
        // Renders the current stepSum at once so the statistics are not blank before any step
        // event arrives.
        showSteps();

        // The load runs each time the view is created, so returning to this fragment rebuilds the
        // feature rows.
        new MeFeaturesPresenter(this).loadFeatures(UserInfoManager.getInstance().getAccessToken(), "2");
    }

    private void showSteps() {
        Logger2.debug(logTag, "----initData----  mStepSum = +" + stepSum);
        // Step events can arrive before the views exist; this guard makes the call a no-op until
        // findViews has run.
        if (walkTimeText == null || stepMileageText == null || caloriesText == null) return;
        totalStepText.setText(Html.fromHtml(getString(R.string.tool_all_step_count, stepSum + "")));
        stepMileageText.setText(Html.fromHtml(getString(R.string.tool_all_step_to_distance1,
                MoneyFormatter.format(StepConverter.kilometers(stepSum)))));
        // Walking time is split into hours and leftover minutes; for example 3725 seconds gives
        // hour 1 and min 2 (125 seconds left, 2 whole minutes), and 59 seconds gives 0 minutes.
        int seconds = StepConverter.walkSeconds(stepSum);
        int hour = seconds / 3600;
        int min = (seconds % 3600) / 60;
        // The hour-and-minute format is used only from one full hour upward; below that only
        // minutes are shown.
        if (hour > 0) {
            walkTimeText.setText(Html.fromHtml(getString(R.string.tool_all_step_times1, hour, min)));
        }else{
            walkTimeText.setText(Html.fromHtml(getString(R.string.tool_all_step_times, min)));
        }

        caloriesText.setText(Html.fromHtml(getString(R.string.tool_all_step_calories,
                MoneyFormatter.format(StepConverter.calories(stepSum)))));
    }

    @Override
    public void initImmersionBar() {
        com.gyf.immersionbar.ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    private void checkAppUpdate() {
        Logger2.info("AppUpdatePresenter", "initUpdateApp ------ ");
        // The updater is created once and reused by later update checks, using the activity
        // captured in onCreateView.
        if (appUpdater == null) {
            appUpdater = new AppUpdater(activity);
        }
        appUpdater.checkUpdate("3");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activity == null) {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        //设置
        if (v.getId() == R.id.homeMeSetIv) {
            startActivity(new Intent(activity, ToolSettingActivity.class));
            return;
        } else if (v.getId() == R.id.step_record) {
            startActivity(new Intent(activity, ToolStepCountActivity.class));
            return;
        }
        HomeMeFeatures.DataBean.ListBean bean = (HomeMeFeatures.DataBean.ListBean) v.getTag();
        if (bean == null) {
            return;
        }
        String url = bean.getUrl();
        // Native URLs carry an action name that picks the branch below; an action with no match
        // here is passed to DispatchActivity along with the notice text.
        if (UrlUtils.isNative(url)) {
            String linkType = UrlUtils.getAction(url);
            if ("appUpgrade".equals(linkType)) {
                // A non-empty notice on the upgrade item is taken as the sign that a newer version
                // exists, and only then does the update check run; otherwise the user gets a "no
                // new version" toast.
                if (!TextUtils.isEmpty(bean.getNotice())) {
                    checkAppUpdate();
                } else {
                    ToastUtil2.showShort("没有新版本");
                }

            } else if ("version".equals(linkType)) {
                ToastUtil2.showShort("当前版本" + bean.getVersion());
            } else if ("xfqSet".equals(linkType)) {
                Intent intent = new Intent(activity, FloatingBallSettingActivity.class);
                startActivity(intent);
            } else if ("setMeal".equals(linkType)) {

            } else if ("about".equals(linkType)) {
                Intent intent = new Intent(activity, ToolSettingActivity.class);
                startActivity(intent);
            } else {
                DispatchActivity.start(activity, linkType, bean.getNotice() + "");
            }
        } else {
            // This row is matched by its display text, not its URL, and opens the account settings
            // screen with the tool flag set.
            if ("账号管理".equals(bean.getText())) {
                Intent intent = new Intent(activity, UserSettingActivity.class);
                intent.putExtra("isTool", true);
                startActivity(intent);
                return;
            }
            // The web page gets the item's URL, or its H5 URL when the URL is empty, and the item
            // text as its title.
            App.isOpenWebPage = true;
            Intent intent = new Intent(activity, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Url", TextUtils.isEmpty(url) ? bean.getH5Url() : url);
            bundle.putString("Task", "Login");
            bundle.putString("Title", bean.getText());
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }


    /**
     * Runs on the main thread because it updates views directly; events are ignored while the
     * fragment is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepChange(EventStepChange stepChange) {
        if (isGone()) return;
        if (stepChange == null) {
            return;
        }
        stepSum = stepChange.getStep();
        showSteps();
    }

    @Override
    public void onSuccess(Object record, int pageIndex) {
        // Nothing happens before the views exist or after the fragment is gone, so a late response
        // cannot touch a detached layout.
        if (record == null || taskLayout == null) {
            return;
        }
        if (isGone()) return;
        // Filtering must run before the header is filled, because it is what sets userInfo from
        // this record.
        List<HomeMeFeatures.DataBean.ListBean> beans = filterFeatures((List<Object>) record);
        if (userInfo != null && userInfo.getData() != null && userAvatar != null && userNameText != null) {
            Glide.with(activity).load(userInfo.getData().getUserhead()).into(userAvatar);
            userNameText.setText(userInfo.getData().getNickname());
            UserInfoManager.getInstance().setUserHead(userInfo.getData().getUserhead());
        }

        // Old rows are removed first, so repeated loads replace the list instead of adding to it;
        // an empty result hides the whole container.
        taskLayout.removeAllViews();
        taskLayout.setVisibility(beans.isEmpty() ? View.GONE : View.VISIBLE);
        // One 50dp, full-width LayoutParams object is shared by every row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(activity, 50f));
        if (!beans.isEmpty()) {
            for (HomeMeFeatures.DataBean.ListBean bean : beans) {
                BarView barView = new BarView(activity);
                barView.setLayoutParams(params);
                barView.setLeftText(bean.getText());

                TextView rightTv = barView.getRightTextView();
                rightTv.setTextColor(Color.parseColor("#999999"));
                // The right-hand text shows the notice with a dot drawable, or failing that the
                // version with the right image turned off, or otherwise is hidden with its
                // drawables cleared.
                if (!TextUtils.isEmpty(bean.getNotice())) {
                    rightTv.setText(bean.getNotice() + NoticeSuffixUtils.getSuffix(App.userInfo));
                    Drawable rightDrawable = getResources().getDrawable(R.drawable.home_me_icon_dot);
                    rightTv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
                    rightTv.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(bean.getVersion())) {
                    rightTv.setText("v" + bean.getVersion());
                    rightTv.setVisibility(View.VISIBLE);
                    barView.setRightImageView(false);
                } else {
                    rightTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    rightTv.setVisibility(View.GONE);
                }
                barView.setLine(false);
                // The tag is what onClick reads to find the item behind the tapped row.
                barView.setTag(bean);
                barView.setOnClickListener(this);
                taskLayout.addView(barView);
            }
        }
    }

    // Keeps the feature entries shown in the tool version and remembers the user info item
    private List<HomeMeFeatures.DataBean.ListBean> filterFeatures(List<Object> list) {
        List<HomeMeFeatures.DataBean.ListBean> beans = new ArrayList<>();
        for (Object o : list) {
            // Items of other types that are neither feature items nor user info are skipped.
            if (o instanceof HomeMeFeatures.DataBean.ListBean) {
                HomeMeFeatures.DataBean.ListBean bean = (HomeMeFeatures.DataBean.ListBean) o;
                // Items with these three texts are dropped from the list, but their divider flag
                // is still reset below.
                if ("悬浮球设置".equals(bean.getText()) || "关于我们".equals(bean.getText())
                        || "消息推送".equals(bean.getText())) {
                } else {
                    beans.add(bean);

                }

                // Each divider is shown here and then hidden for the last kept item only; for
                // three kept items, index 2 gets setHideDivider(true). With no kept items nothing
                // is hidden.
                bean.setHideDivider(false);
            } else if (o instanceof HomeMeUserInfo) {
                userInfo = (HomeMeUserInfo) o;
            }
        }

        for (int i = 0; i < beans.size(); i++) {
            if (i == beans.size() - 1) {
                beans.get(i).setHideDivider(true);
            }
        }
        return beans;
    }

    @Override
    public void onError(String message, int type) {
        // The error toast is shown only while the fragment is active.
        if (isActive()) {
            ToastUtil2.showShort(message);
        }
    }
}
