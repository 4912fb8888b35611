/*
 * Shows one banner ad inside a FrameLayout. loadAd asks a TaAdModel for an ad, and its success
 * callback stores the TAAdBean in adBean and hands it to setAdInfo. setAdInfo decides whether the
 * view is shown, loads the image with Glide and reports the exposure. Tapping the inflated image
 * runs openAdTarget, which opens either an alipays: link or a WebViewActivity, and then the click
 * is reported. Every AdEvent posted on EventBus carries adPosition, which loadAdAtPosition sets
 * and which otherwise stays 0; type 0 marks an exposure and type 1 a click.
 */
package com.garrilix.walk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrilix.common.app.App;
import com.garrilix.common.bean.TAAdBean;
import com.garrilix.common.event.AdEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.model.TaAdModel;
import com.garrilix.walk.utils.AppInstallUtil;

import org.greenrobot.eventbus.EventBus;

import unnamed.AdListener2;
import unnamed.ClickGuard;
import unnamed.DeviceUtils;
import unnamed.Logger2;
import unnamed.RunnableTask;
import unnamed.ThreadUtils;
import unnamed.UserInfoManager;
import unnamed.AppConfigLoader;

public class TuiAAdView extends FrameLayout implements View.OnClickListener {

    /**
     * Context given at construction, used for the install check, the dialog and for starting
     * activities.
     */
    private Context mContext;
    private ImageView adImageView;

    /**
     * Last ad delivered by onAdSuccess; until then it is null, so taps neither open anything nor
     * report a click.
     */
    private TAAdBean adBean;

    /**
     * Created on the first loadAd and reused afterwards, so every later request goes through the
     * same listener.
     */
    private TaAdModel adPresenter;

    private int adPosition;

    /**
     * Both constructors take XML attributes and both end in initView, so the image view exists
     * before any ad arrives.
     */
    public TuiAAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuiAAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void setAdInfo(TAAdBean taAdBean) {
        Logger2.log("devuser", "加载成功:");
        // A missing bean or image view returns before any visibility change, so the view keeps its
        // previous state.
        if (taAdBean == null || adImageView == null) return;
        if (taAdBean.getData() == null) {
            return;
        }
        // When the ad names a package, the view is hidden unless that package is installed; in
        // that case no exposure event or report is sent.
        if (!TextUtils.isEmpty(taAdBean.getData().getPackageName())){
            boolean isInstalled=AppInstallUtil.isInstalled(mContext, taAdBean.getData().getPackageName());
            Logger2.log("TuiAAdView","setAdInfo isInstalled = "+isInstalled);
            if (!isInstalled){
                setVisibility(View.GONE);
                return;
            }
        }

        // An empty image URL hides the view. Otherwise the view is made visible and the exposure
        // event is posted before the image has started loading.
        if (TextUtils.isEmpty(taAdBean.getData().getImageUrl())){
            setVisibility(View.GONE);
            return;
        }else {
            setVisibility(View.VISIBLE);
            //曝光广告成功
            EventBus.getDefault().post(new AdEvent(adPosition, 0));
        }
        try {
            final String imageUrl = taAdBean.getData().getImageUrl();
            Logger2.log("TuiAAdView", "gif imageUrl = " + imageUrl);
            // Glide is given the application context, so the request is tied to the application
            // rather than to this view's Context.
            ThreadUtils.post(new RunnableTask() {
                @Override
                public void run() {
                    // Only URLs that end exactly in ".gif" (case-sensitive, with nothing after it)
                    // are decoded as animated GIFs, caching the decoded resource in ARGB_8888;
                    // every other URL uses Glide's default load.
                    if (imageUrl != null && imageUrl.endsWith(".gif")) {
                        Glide.with(App.APP_CONTEXT).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE).format(DecodeFormat.PREFER_ARGB_8888).load(imageUrl).into(adImageView);
                    } else {
                        Glide.with(App.APP_CONTEXT).load(imageUrl).into(adImageView);
                    }
                }
            });
            if (adPresenter != null) {
                // The device id and user id are appended with a leading '&', so they join a query
                // string that the report URL already carries.
                String url = taAdBean.getData().getReportExposureUrl() + "&device_id=" + DeviceUtils.getDeviceId() + "&userId=" + UserInfoManager.getInstance().getUserId();
                adPresenter.reportAdShow(url);
            }
        } catch (Exception e) {
            // A failure while building or sending the report is only printed; visibility and the
            // exposure event have already been applied by then.
            e.printStackTrace();
        }
    }


    private void initView(Context context) {
        mContext = context;
        // Inflated without a parent and then added, so this FrameLayout directly holds the
        // layout's root.
        View adView = View.inflate(context, R.layout.tui_a_ad_view, null);
        adImageView = adView.findViewById(R.id.tui_a_iv);
        // Only the image listens for clicks, so taps elsewhere in the layout do nothing.
        adImageView.setOnClickListener(this);
        this.addView(adView);
    }

    private void postClickEvent() {
        // Type 1 marks a click, matching the type 0 exposure event posted from setAdInfo.
        EventBus.getDefault().post(new AdEvent(adPosition, 1));
    }

    private void openAdTarget() {
        if (mContext == null) return;
        if (adBean == null) return;
        if (adBean.getData() == null) return;
        if (TextUtils.isEmpty(adBean.getData().getActivityUrl())) return;
        // The click event is posted only after every guard has passed, meaning an ad with no
        // activity URL posts nothing.
        postClickEvent();
        // An alipays: URL is opened with ACTION_VIEW. If no installed app handles it,
        // startActivity throws, and the catch shows a dialog that offers to open a download page
        // or to cancel.
        if (adBean.getData().getActivityUrl().startsWith("alipays:")) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adBean.getData().getActivityUrl()));
                mContext.startActivity(intent);
            } catch (Exception e) {
                new AlertDialog.Builder(mContext)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayDownloadUrl = Uri.parse("https://d.alipay.com");
                                mContext.startActivity(new Intent("android.intent.action.VIEW", alipayDownloadUrl));
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        } else {
            // Any other URL gets the device and user id appended and is opened in WebViewActivity
            // with the keys Url, Title, showHead and Task. For example, "…?a=1" becomes
            // "…?a=1&device_id=…&userId=…".
            String url = adBean.getData().getActivityUrl() + "&device_id=" + DeviceUtils.getDeviceId() + "&userId=" + UserInfoManager.getInstance().getUserId();
            Intent mIntent = new Intent(mContext, WebViewActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("Url", url);
            mBundle.putString("Title", adBean.getData().getExtTitle());
            mBundle.putBoolean("showHead", true);
            mBundle.putString("Task", "H5");
            mIntent.putExtras(mBundle);
            mContext.startActivity(mIntent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tui_a_iv:
                // The target is opened first, and the click is reported afterwards. An ad without
                // a report click URL still opens its target but sends no click report.
                openAdTarget();
                if (adPresenter != null) {
                    if (adBean == null) return;
                    if (adBean.getData() == null) return;
                    if (TextUtils.isEmpty(adBean.getData().getReportClickUrl())) return;
                    String url = adBean.getData().getReportClickUrl() + "&device_id=" + DeviceUtils.getDeviceId() + "&userId=" + UserInfoManager.getInstance().getUserId();
                    adPresenter.reportAdClick(url);
                }
                break;
            default:
                break;
        }
    }

    public void loadAd(String posName, int adWidth) {
        // A switch value of 0 turns requests off entirely, and ClickGuard can also refuse; in both
        // cases no presenter is created.
        if (AppConfigLoader.appConfig.getTaSdkSwitch() == 0) return;
        if (!ClickGuard.isAllowed()) {
            return;
        }
        if (adPresenter == null) {
            // Only onAdSuccess acts. A failed request changes nothing, so the view keeps whatever
            // visibility it had.
            adPresenter = new TaAdModel(new AdListener2() {
                @Override
                public void onAdSuccess(TAAdBean bean, String message) {
                    // A null bean is ignored, which keeps the previously shown ad in adBean.
                    if (bean == null) return;
                    adBean = bean;
                    setAdInfo(adBean);
                }

                @Override
                public void onAdReady() {

                }

                @Override
                public void onAdDone() {

                }

                @Override
                public void onAdReadyFailed() {

                }

                @Override
                public void onAdFailed(String message, int code) {

                }

                @Override
                public void onAdDoneFailed() {

                }
            });
        }
        adPresenter.requestAd(posName, adWidth);
    }


    public void loadAdAtPosition(String posName, int position) {
        this.adPosition = position;
        // Before layout, getWidth() returns 0, so the screen width is requested instead; for
        // example, a view not yet measured on a 1080-pixel-wide screen asks for 1080.
        loadAd(posName, getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels);
    }
}
