/*
 * Builds a settings screen: a back button, the build number, a push-message switch bound to a
 * stored boolean, and a menu fetched through VersionPresenter with this fragment as the callback.
 * onSuccess filters the fetched items with filterItems, then adds one BarView row per remaining
 * item, with the bean as the row's tag. onClick reads that tag and either runs a native action
 * (update check, floating-ball settings, or a DispatchActivity start), opens account management,
 * or opens the item's URL in WebViewActivity. onError only shows the error text as a toast.
 */
package com.garrilix.ydyb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.App;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.update.AppUpdater;
import com.garrilix.walk.utils.UrlUtils;
import com.garrilix.walk.widget.BarView;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.FloatingBallSettingActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddGoldDoubleCallback;
import unnamed.DisplayUtil;
import unnamed.KeyValueStore;
import unnamed.Logger2;
import unnamed.NoticeSuffixUtils;
import unnamed.ToastUtil2;
import unnamed.UserInfoManager;
import unnamed.VersionPresenter;

/**
 * 设置
 */
public class ToolSettingFragment extends BaseFragment implements View.OnClickListener, AddGoldDoubleCallback {

    /**
     * Set in onCreateView and used as the context for intents, the updater and the menu rows.
     */
    private Activity activity;

    /**
     * 版本及更新
     */
    private AppUpdater appUpdater;
    private TextView buildTv;

    // 是否隐藏返回按钮
    private boolean hideBack;

    /**
     * Container that onSuccess clears and refills with menu rows.
     */
    private LinearLayout taskLay;
    /**
     * Stays as laid out unless filterItems sees a push-message item, which makes it visible.
     */
    private FrameLayout notificationLay;


    /**
     * The flag is read back in onCreateView before initViews runs, because initViews sets the back
     * button's visibility from it.
     */
    public static ToolSettingFragment newInstance(boolean hideBack) {
        Bundle args = new Bundle();
        args.putBoolean("hideBack", hideBack);
        ToolSettingFragment fragment = new ToolSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void initViews(View rootView) {
        taskLay = rootView.findViewById(R.id.taskLay);
        buildTv = rootView.findViewById(R.id.uid);

        LinearLayout leftBack = rootView.findViewById(R.id.back_lay);
        leftBack.setOnClickListener(this);

        notificationLay = rootView.findViewById(R.id.notificationLay);
        TextView title = rootView.findViewById(R.id.headTitleTv);
        title.setText("关于我们");
        leftBack.setVisibility(hideBack ? View.GONE : View.VISIBLE);

        // The presenter gets this fragment as its callback, so the menu appears only when
        // onSuccess is called and a failure shows up through onError.
        VersionPresenter versionPresenter = new VersionPresenter(this);
        String token = UserInfoManager.getInstance().getAccessToken();
        buildTv.setText("Build:"+ UserInfoManager.getInstance().getBuildNumber() );
        versionPresenter.requestInfo(token, "2");

        // Push messages count as enabled when the key has never been stored.
        boolean showPush = KeyValueStore.INSTANCE.getBoolean("KEY_SHOW_PUSH_MSG", true);
        Switch switchView = rootView.findViewById(R.id.notificationSwitch);
        switchView.setChecked(showPush);
        // Every toggle stores the new checked state at once; there is no separate save step.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    KeyValueStore.INSTANCE.putBoolean("KEY_SHOW_PUSH_MSG", true);
                } else {
                    KeyValueStore.INSTANCE.putBoolean("KEY_SHOW_PUSH_MSG", false);
                }
            }
        });
    }

    /**
     * The updater is created on the first check and reused on later ones.
     */
    private void checkAppUpdate() {
        Logger2.info("AppUpdatePresenter", "initUpdateApp ------ ");
        if (appUpdater == null) {
            appUpdater = new AppUpdater(activity);
        }
        appUpdater.checkUpdate("3");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing is handled here beyond the superclass call.
        if (activity == null) {
            return;
        }

    }

    @Override
    public void onClick(View v) {
        // Back finishes the whole host activity. If activity is null, control falls through to the
        // tag check below.
        if (v.getId() == R.id.back_lay) {
            if (activity != null) {
                activity.finish();
                return;
            }
        }
        // Only rows built in onSuccess get a ListBean tag, so a click on any other view ends at
        // the null check.
        HomeMeFeatures.DataBean.ListBean item = (HomeMeFeatures.DataBean.ListBean) v.getTag();
        if (item == null) {
            return;
        }

        String url = item.getUrl();
        // Native URLs are routed by their action name; all other items go to account management or
        // a web page.
        if (UrlUtils.isNative(url)) {
            String action = UrlUtils.getAction(url);
            if ("appUpgrade".equals(action)) {
                // 检测更新
                if (!TextUtils.isEmpty(item.getNotice())) {
                    checkAppUpdate();
                } else {
                    ToastUtil2.showShort("没有新版本");
                }
            }  else if ("xfqSet".equals(action)) {
                // 悬浮球设置
                startActivity(new Intent(activity, FloatingBallSettingActivity.class));
            } else if("setMeal".equals(action)){
                // A setMeal action is ignored.
                return;
            }else {
                // String concatenation passes the text "null" when the item has no notice.
                DispatchActivity.start(activity, action, "" + item.getNotice());
            }
        } else {
            // 判断是否是账号管理
            // 其他都是独立的H5页面
            if ("账号管理".equals(item.getText())) {
                Intent accountIntent = new Intent(activity, UserSettingActivity.class);
                accountIntent.putExtra("isTool", true);
                startActivity(accountIntent);
            } else {
                // The flag is set on App before the web page is launched.
                App.isOpenWebPage = true;
                Intent intent = new Intent(activity, WebViewActivity.class);
                Bundle bundle = new Bundle();
                // An empty url falls back to the item's H5 URL, so items with only an H5 link
                // still open.
                bundle.putString("Url", TextUtils.isEmpty(url) ? item.getH5Url() : url);
                bundle.putString("Task", "Login");
                bundle.putString("Title", item.getText());

                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(ToolSettingFragment.this);
        // The status and navigation bars are white, the screen is not full-screen, and content
        // fits the system windows.
        immersionBar.fullScreen(false);
        immersionBar.keyboardEnable(false);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        RelativeLayout contentView = (RelativeLayout) inflater.inflate(R.layout.fragment_tool_setting, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Defaults to false when the argument is missing; it must be set before initViews
            // reads it.
            hideBack = arguments.getBoolean("hideBack", false);
        }
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Drops seven fixed titles and keeps the rest in order. For example, the list [关于我们, 消息推送, X]
     * returns [X] and makes notificationLay visible because 消息推送 was present. Every bean, kept or
     * dropped, has its divider flag cleared. This touches notificationLay, so it must run only
     * after initViews.
     */
    private List<HomeMeFeatures.DataBean.ListBean> filterItems(List<HomeMeFeatures.DataBean.ListBean> itemList) {
        List<HomeMeFeatures.DataBean.ListBean> menuList = new ArrayList<>();
        for (HomeMeFeatures.DataBean.ListBean bean : itemList) {
            if ("关于我们".equals(bean.getText())
                    || "用户协议".equals(bean.getText())
                    || "隐私政策".equals(bean.getText())
                    || "应用权限说明".equals(bean.getText())
                    || "第三方SDK列表".equals(bean.getText())
                    || "当前版本".equals(bean.getText())
                    || "消息推送".equals(bean.getText())) {
                // 过滤关于我们、用户协议、隐私政策相关的入口
            } else {
                menuList.add(bean);
            }

            if ("消息推送".equals(bean.getText())) {
                notificationLay.setVisibility(View.VISIBLE);
            }
            bean.setHideDivider(false);
        }

        // A user who is not logged in gets a synthetic 账号管理 item with only its text set; onClick
        // matches it by that text.
        if (!App.userInfo.isLogin()) {
            HomeMeFeatures.DataBean.ListBean listBean = new HomeMeFeatures.DataBean.ListBean();
            listBean.setText("账号管理");
            listBean.setHideDivider(false);
            menuList.add(listBean);
        }

        return menuList;
    }

    @Override
    public void onSuccess(Object data, int flag) {
        // The data is cast unchecked to the bean list, and the flag is ignored.
        List<HomeMeFeatures.DataBean.ListBean> itemList = filterItems((List<HomeMeFeatures.DataBean.ListBean>) data);
        if (itemList != null) {
            taskLay.removeAllViews();
            // An empty filtered list hides the menu container completely.
            taskLay.setVisibility(itemList.isEmpty() ? View.GONE : View.VISIBLE);
            // All rows share one layout params object 50dp tall, converted to pixels for the
            // activity's display.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(activity, 50f));
            if (!itemList.isEmpty()) {
                for (HomeMeFeatures.DataBean.ListBean item : itemList) {
                    BarView menuItem = new BarView(activity);
                    menuItem.setLayoutParams(params);
                    menuItem.setLeftText(item.getText());
                    TextView rightTextView = menuItem.getRightTextView();
                    menuItem.setLeftTextColor(Color.parseColor("#ffffff"));
                    rightTextView.setTextColor(Color.parseColor("#7dffffff"));
                    menuItem.setBackgroundColor(Color.parseColor("#2C3246"));

                    // Items with a notice show that notice plus a user-specific suffix and a dot
                    // icon on the right. Otherwise the right text and its drawable are cleared and
                    // hidden.
                    if (!TextUtils.isEmpty(item.getNotice())) {
                        rightTextView.setText(item.getNotice() + NoticeSuffixUtils.getSuffix(App.userInfo));
                        rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.home_me_icon_dot), null);
                        rightTextView.setVisibility(View.VISIBLE);
                    } else {
                        rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        rightTextView.setVisibility(View.GONE);
                    }

                    menuItem.setLine(false);
                    // The tag is the bean that onClick reads to decide what the row does.
                    menuItem.setTag(item);
                    menuItem.setOnClickListener(this);

                    taskLay.addView(menuItem);
                }
            }
        }
    }

    @Override
    public void onError(String errorMsg, int flag) {
        // Only the message is shown; the existing menu rows are left unchanged.
        ToastUtil2.showShort(errorMsg);
    }
}
