/*
 * Shows a small reward widget with a circular progress bar in its own window above the app. It can
 * be dragged, slides to the nearer side edge when released, and counter-rotates as the device
 * turns. onCreate must run first: it inflates the layout, sets the progress maximum, adds the
 * window and starts the orientation sensor. The progress bar reports completion through onAction,
 * which starts looping animations; a tap then asks the reward listener to claim. Server results
 * arrive through onFetchSuccess and onFetchFail. showRewardDialog shows the payout dialog, whose
 * callbacks show ads or reset the widget for a new round. The isTaskDone and isTodayDone flags,
 * the saved position and windowManager are shared by all of these.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.ad.msdk.presenter.ActivityAdPresenter;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.event.EventKeys;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.DpRewardDialogFragment;
import com.garrilix.walk.widget.CustomCircleProgressBar;

/**
 * Implements ActionListener to receive the progress bar's completion call and OnClickListener to
 * receive taps on the floating view.
 */
public class DpRewardView implements ActionListener, View.OnClickListener
{
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    private View rootView;
    private String redAmount;
    private String gold;
    /**
     * A negative savedX means no position has been saved yet, and addFloatingView then falls back
     * to a default x; for savedY the same happens at zero or below.
     */
    private int savedX = -1;
    private int savedY;
    private ObjectAnimator rotationAnimator;
    private DpRewardDialogFragment rewardDialog;

    private Context context;
    private LottieAnimationView animationView;
    private FragmentActivity preActivity;
    private ImageView redPacketImage;
    private LottieAnimationView guideAnimationView;
    /**
     * Set by onAction when the progress completes and cleared whenever a new progress maximum is
     * applied; it decides whether a tap claims and whether re-adding the view replays the
     * animations.
     */
    private boolean isTaskDone;
    /**
     * Last snapped orientation that was applied; animateRotation ignores repeats of it, so steady
     * sensor readings start no new animator.
     */
    private int currentRotation;
    private CustomCircleProgressBar progressBar;
    private StartStopListener rewardListener;
    private int screenWidth;
    private float lastRawX;
    private float lastRawY;
    private float downRawX;
    private float downRawY;
    /**
     * Loop flag for the slide thread: cleared at an edge, and by hideView and removeView so a
     * running slide stops.
     */
    private boolean isSliding;
    /**
     * Pixels per slide step: -80 moves toward the left edge, 80 toward the right.
     */
    private int slideStep;
    private Runnable slideRunnable;
    /**
     * Once true, showView returns at once and a tap only shows the finished toast.
     */
    private boolean isTodayDone;
    private OrientationEventListener orientationListener;

    /**
     * Only the context is kept here; the views and the window are created later in onCreate.
     */
    public DpRewardView(Context context, RewardPresenter rewardPresenter) {
        this.context = context;
    }


    /**
     * Loops the guide animation from the "reward_guide.json" asset, with images from the
     * "rewardguide" folder.
     */
    private void playGuideAnimation() {
        if (guideAnimationView == null) {
            return;
        }
        guideAnimationView.setVisibility(View.VISIBLE);
        guideAnimationView.loop(true);
        guideAnimationView.setImageAssetsFolder("rewardguide");
        guideAnimationView.setAnimation("reward_guide.json");
        guideAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        guideAnimationView.playAnimation();
    }


    /**
     * updateViewLayout only works on a view that the window manager holds, so callers check this
     * first and add the view again when it is not attached.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT) private boolean isRootAttached(){
        if (rootView == null) {
            return false;
        }
        return rootView.isAttachedToWindow();
    }


    /**
     * Loops the reward animation; while it plays it hides the static red-packet image.
     */
    private void playRewardAnimation() {
        if (animationView == null) {
            return;
        }

        animationView.setVisibility(View.VISIBLE);
        animationView.loop(true);
        animationView.setImageAssetsFolder("dpreward");
        animationView.setAnimation("dp_reward.json");
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (redPacketImage != null) {
                    redPacketImage.setVisibility(View.GONE);
                }

            }

            // When playback ends, the static image comes back, the animation view hides and the
            // progress bar starts again from zero.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (redPacketImage != null) {
                    redPacketImage.setVisibility(View.VISIBLE);
                }
                if (animationView != null) {
                    animationView.setVisibility(View.GONE);
                }
                if (progressBar != null) {
                    progressBar.setProgress(0);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationView.playAnimation();
    }

    /**
     * The maximum is six units per required item; for example, 5 required gives 30. A value of
     * zero or less, including a negative result from overflow, falls back to 6. A new maximum also
     * starts a new round, so isTaskDone is cleared.
     */
    private void refreshProgressMax() {
        if (progressBar == null) {
            return;
        }
        int red_need_news_num = AppConfigLoader.appConfig.getRed_need_news_num();
        int maxProgress = red_need_news_num * 6;
        Logger2.info("DpRewardView","maxProgress = "+maxProgress);
        if (maxProgress<= 0) {
            maxProgress =6;
        }
        isTaskDone = false;
        progressBar.setMaxProgress(maxProgress);
    }

    /**
     * True when no activity has been bound by showView yet, or when the bound one is finishing or
     * destroyed. The ad, dialog and fetch callbacks use it as a guard.
     */
    private boolean isActivityGone() {
        if (preActivity == null || preActivity.isFinishing() || preActivity.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * The ad is shown only when the context is an Activity, which it is once showView has bound
     * one.
     */
    private void showCloseAd() {
        if (isActivityGone()) {
            return;
        }
        if (context instanceof Activity) {
            ActivityAdPresenter.getInstance((Activity) context).showAd((Activity) context, 1050);
        }
    }
    /**
     * Turns the view against the device's turn: orientation 90 gives -90 degrees, 270 gives 90,
     * 180 gives 180, and anything else gives 0. Each animator has a single target value, so it
     * starts from the current rotation and takes 300 ms.
     */
    private void animateRotation(int orientation) {
        if(rootView == null) {
            return;
        }
        if (currentRotation != orientation) {
            currentRotation = orientation;
            if (orientation == 90) {
                rotationAnimator = ObjectAnimator.ofFloat(rootView, "rotation", -90f);
                rotationAnimator.setDuration(300);
                rotationAnimator.start();
            } else if (orientation == 180) {
                rotationAnimator  = ObjectAnimator.ofFloat(rootView, "rotation", 180f);
                rotationAnimator.setDuration(300);
                rotationAnimator.start();
            } else if (orientation == 270) {
                rotationAnimator  = ObjectAnimator.ofFloat(rootView, "rotation", 90f);
                rotationAnimator.setDuration(300);
                rotationAnimator.start();
            } else {
                rotationAnimator  = ObjectAnimator.ofFloat(rootView, "rotation", 0f);
                rotationAnimator.setDuration(300);
                rotationAnimator.start();
            }
        }
    }

    // Moves the floating view step by step to the nearer horizontal screen edge on a background thread.
    private void startSlideToEdge(int x) {
        // The direction comes from the release point: on a 1080-pixel-wide screen, x = 400 is left
        // of 540, so the step is -80 and the view slides to the left edge.
        if (x < screenWidth/2) {
            slideStep = -80;
        } else {
            slideStep = 80;
        }
        isSliding = true;
        // The runnable is built once and reused, and every call starts a new thread to run it.
        if (slideRunnable == null) {
            slideRunnable = new Runnable() {
                @Override
                public void run() {
                    while (isSliding) {
                        // layoutParams is changed on this thread, while the window update itself
                        // (and a re-add) is posted to the UI thread.
                        layoutParams.x += slideStep;
                        // The position is clamped to the range 0 to screenWidth minus the view
                        // width, and reaching either end stops the loop. For example, x = 50 with
                        // a step of -80 gives -30, which is clamped to 0.
                        if (layoutParams.x <= 0) {
                            layoutParams.x = 0;
                            isSliding = false;
                        } else if (layoutParams.x >= screenWidth - rootView.getWidth()) {
                            layoutParams.x = screenWidth - rootView.getWidth();
                            isSliding = false;
                        }

                        if (rootView != null && windowManager != null) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // A move posted before hideView or removeView finds no window.
                                    if (windowManager == null || rootView == null) {
                                        return;
                                    }
                                    if (isRootAttached() == false) {
                                        windowManager.addView(rootView, layoutParams);
                                    }
                                    windowManager.updateViewLayout(rootView, layoutParams);
                                }
                            });
                            // Remembering the position lets addFloatingView restore it after the
                            // view is re-added.
                            savedX = layoutParams.x;
                            savedY = layoutParams.y;
                        } else {
                            break;
                        }
                        try {
                            // A 10 ms pause between steps means a 1080-pixel-wide screen is
                            // crossed in at most about 14 steps.
                            Thread.sleep(10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
        new Thread(slideRunnable).start();
    }


    /**
     * Builds a reward-video dispatcher tagged with the DP_REWARD event key and no gold callback.
     * It then passes the dispatcher's module name and a callback wrapping it to the shared ad
     * presenter.
     */
    private void showInterstitialAd() {
        if (isActivityGone()) {
            return;
        }
        if (context instanceof Activity) {
            final BestInterFullRewardAdPresenter presenter = BestInterFullRewardAdPresenter.Companion.getInstance((Activity) context);
            RewardVideoDispatcher dispatcher = new RewardVideoDispatcher((Activity) context, 16000);
            dispatcher.setTaskInfo(EventKeys.DP_REWARD, "", "");
            dispatcher.setGoldCallback(null);
            RewardAdCallback adCallback = new RewardAdCallback(dispatcher);

            presenter.showAd((Activity) context, dispatcher.getModuleName(), adCallback);
        }

    }
    @SuppressLint("ClickableViewAccessibility") private void addFloatingView() {
        
        // A non-null windowManager means the view is already added, so nothing is added twice.
        // hideView, removeView and a failed add all clear it.
        if(windowManager != null){
            return;
        }

        screenWidth = ScreenUtil.getScreenWidth(context);
        layoutParams = new WindowManager.LayoutParams();
        // With an Activity context the view becomes an application window of that activity.
        // Otherwise it becomes a system overlay whose type depends on the SDK level.
        if(context instanceof Activity){
            windowManager = ((Activity) context).getWindowManager();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }else{
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Default placement example: a 1080 by 1920 screen puts the view at x = 36 and y = 1280.
        if (savedX < 0) {
            layoutParams.x = screenWidth / 30;
        } else {
            layoutParams.x = savedX;
        }
        if (savedY <= 0) {
            layoutParams.y = (ScreenUtil.getScreenHeight(context) * 2) / 3;
        } else {
            layoutParams.y = savedY;
        }
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Measuring up front gives getMeasuredWidth and getMeasuredHeight values that the touch
        // handler can use before any layout pass.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // A failed add is logged and forgets the window manager, so a later showView tries again;
        // the touch and click listeners are still attached.
        try {
            Log.e("DpRewardView","initView addView mRootLay mContext = "+context+"");
            windowManager.addView(rootView, layoutParams);
        } catch (Exception e) {
            windowManager = null;
            e.printStackTrace();
            Log.e("DpRewardView","initView addView Exception  e = "+e.getMessage());
        }
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                float currentX = event.getRawX();
                float currentY = event.getRawY();

                // The view is centred under the finger and raised 25 px. This is computed on every
                // event, but it reaches the window only during a drag move.
                layoutParams.x = (int) event.getRawX() - rootView.getMeasuredWidth() / 2;
                layoutParams.y = (int) event.getRawY() - rootView.getMeasuredHeight() / 2-25;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastRawX = currentX;
                        lastRawY = currentY;
                        downRawX = currentX;
                        downRawY = currentY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastRawX = currentX;
                        lastRawY = currentY;
                        // A drag starts once the finger is more than 20 px from the press point on
                        // either axis; smaller moves leave the view where it is.
                        if (Math.abs(lastRawX - downRawX) > 20 || Math.abs(lastRawY - downRawY) > 20) {
                            if (!isRootAttached()) {
                                windowManager.addView(rootView, layoutParams);
                            }
                            windowManager.updateViewLayout(rootView, layoutParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release within 20 px of the press point on both axes counts as a tap,
                        // so there is no slide. With no move events at all, lastRawX and lastRawY
                        // still equal the press point.
                        if (Math.abs(lastRawX - downRawX) < 20 && Math.abs(lastRawY - downRawY) < 20) {
                            break;
                        }
                        // The view followed the finger, so the release of a drag is handed on as a
                        // cancel: no click.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        startSlideToEdge((int) currentX);
                        break;
                }
                // Returning false leaves click detection to the view's own touch handling, so a
                // tap's onClick still fires.
                return false;
            }
        });
        rootView.setOnClickListener(this);
        // If the view is added again after the task has completed, the finished-state animations
        // are restarted.
        if (isTaskDone) {
            playRewardAnimation();
            playGuideAnimation();
        }

    }

    /**
     * If today is already finished, a tap only shows a toast. If the current round is not
     * complete, the tap does nothing; otherwise it asks the reward listener to claim.
     */
    @Override public void onClick(View v) {
        Logger2.info("DpRewardView","isTaskDone = "+isTaskDone+" isTodayDone = "+isTodayDone);
        if (isTodayDone) {
            ToastUtil2.showShort("今天的奖励任务已完成！");
            return;
        }
        if(!isTaskDone){
            return;
        }
        if(rewardListener != null){
            rewardListener.onClaimRequested();
        }

    }


    /**
     * Called by the progress bar, which onCreate registers this object with, to mark the round
     * complete.
     */
    @Override
    public void onAction() {
        Logger2.info("DpRewardView"," isTaskDone = "+isTaskDone);
        isTaskDone = true;
        playGuideAnimation();
        playRewardAnimation();
    }


    /**
     * When the activity changes, the view is detached from the old window and the context is
     * rebound, so addFloatingView uses the new activity's window manager. Any exception, for
     * example from a null activity, is printed and swallowed.
     */
    public void showView(FragmentActivity activity) {
        Log.d("DpRewardView","showView isTodayDone = "+ isTodayDone+" activity = "+activity+" mPreActivity = "+preActivity);
        if (isTodayDone) {
            return;
        }
        try {
            if(!activity.equals(preActivity)){
                hideView();
                preActivity = activity;
                this.context = activity;
            }
            addFloatingView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike hideView, this also drops rootView, so the inflated layout is not kept for reuse.
     */
    public void removeView() {
        isSliding = false;
        if(windowManager != null && rootView != null){
            windowManager.removeViewImmediate(rootView);
            rootView = null;
            windowManager = null;
        }
    }

    public void setRewardListener(StartStopListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * Saves the gold and amount values, stores the finish flag and applies the server's required
     * count to the progress maximum, which also clears isTaskDone. A finished result then marks
     * both flags and removes the view.
     */
    public void onFetchSuccess(DpRewardData result, String msg) {
        if (isActivityGone()) {
            return;
        }
        if (result != null) {
            gold = result.getGold();
            redAmount = result.getRedAmount();
            isTaskDone = false;
            KeyValueStore.INSTANCE.putBoolean("KEY_VIDEO_RED_JIANG_LI_FINISH", result.isFinish());
            int redNeedNewsNum = result.getRedNeedNewsNum();
            AppConfigLoader.appConfig.setRed_need_news_num(redNeedNewsNum);
            refreshProgressMax();
            if (result.isFinish()) {
                isTaskDone = true;
                isTodayDone = true;
                ToastUtil2.showShort("今天的奖励任务已完成！");
                removeView();
            } else {
                isTodayDone = false;
            }


            Log.e("DpRewardView","onFetchSuccess money = "+ redAmount +" msg = "+ gold +" isTodayDone = "+ isTodayDone +" data.getRedNeedNewsNum() = "+redNeedNewsNum);
        }
    }

    /**
     * Puts the widget back into its starting state for a new round: image shown, progress at zero,
     * and both animations stopped and hidden.
     */
    public void resetViews() {
        isTaskDone = false;
        if (redPacketImage != null) {
            redPacketImage.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (animationView != null) {
            animationView.setVisibility(View.GONE);
            animationView.loop(false);
            animationView.cancelAnimation();
        }
        if (guideAnimationView != null) {
            guideAnimationView.setVisibility(View.GONE);
            guideAnimationView.loop(false);
            guideAnimationView.cancelAnimation();
        }
    }

    /**
     * Only when ClickGuard.isAllowed() returns true is one dialog fragment created, then reused
     * and shown again if it is not already showing. Its listener is set on every call.
     */
    public void showRewardDialog(final String gold) {
        if (isActivityGone()) {
            return;
        }
        if (ClickGuard.isAllowed()) {
            if (rewardDialog == null) {
                rewardDialog = DpRewardDialogFragment.newInstance();
                rewardDialog.show(preActivity.getSupportFragmentManager(), "RewardDialog", gold);
            } else {
                if (!rewardDialog.isShowing()) {
                    rewardDialog.show(preActivity.getSupportFragmentManager(), "RewardDialog", gold);
                }
            }
            rewardDialog.setDialogListener(new DpRewardDialogListener() {
                @Override
                public void onInterstitialRequested() {
                    showInterstitialAd();

                }

                // A received reward starts a new round: the views are reset, the maximum is
                // applied again and the listener is told.
                @Override
                public void onRewardReceived() {
                    resetViews();
                    refreshProgressMax();
                    if (rewardListener != null) {
                        rewardListener.onRoundStarted();
                    }
                }

                @Override
                public void onDialogClosed() {
                    showCloseAd();
                }
            });
        }
    }

    /**
     * Does nothing without a context. The views must be looked up before refreshProgressMax,
     * because it reads progressBar. The window is added before the orientation sensor starts.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (context == null) {
            return;
        }

        rootView = LayoutInflater.from(context).inflate(R.layout.game_add_gold_view, null);
        redPacketImage = rootView.findViewById(R.id.red_packet_img);
        animationView = rootView.findViewById(R.id.animation_view);
        guideAnimationView = rootView.findViewById(R.id.animation_guide);
        progressBar = rootView.findViewById(R.id.progressbar);
        refreshProgressMax();
        progressBar.setRewardListener(this);
        isTaskDone = false;
        addFloatingView();
        orientationListener= new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // ORIENTATION_UNKNOWN is reported when the device lies flat; it is treated as
                // upright.
                if (orientation == ORIENTATION_UNKNOWN) {
                    orientation = 0;
                }
                // Snap the device orientation to 0, 90, 180 or 270 degrees
                int rotation = 0;
                // Snap examples: 100 gives 90, 200 gives 180 and 300 gives 270, while 30 or 330
                // gives 0. The boundaries 45 and 315 fall to 90 and 270.
                if (orientation <= 315 && orientation >= 45) {
                    if (orientation < 135) {
                        rotation = 90;
                    } else if (orientation < 225) {
                        rotation = 180;
                    } else {
                        rotation = 270;
                    }
                }
                animateRotation(rotation);
            }
        };
        // The sensor listener is enabled only when the device can report orientation.
        if (orientationListener.canDetectOrientation()) {
            Logger2.debug("DpRewardView","canDetectOrientation");
            orientationListener.enable();
        } else {
            Logger2.debug("DpRewardView","Cannot detect orientation");
            orientationListener.disable();
        }
    }

    /**
     * The sensor and the rotation animator are stopped before the window is removed. Exceptions
     * from the removal are printed and swallowed.
     */
    public void onDestroy() {
        if(orientationListener != null){
            orientationListener.disable();
            orientationListener = null;
        }
        if(rotationAnimator != null){
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        try{
            removeView();
            Logger2.info("DpRewardView","onDestroy removeView mRootLay ");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Detaches the window but keeps rootView and the saved position, so a later showView can add
     * the same view back. Clearing windowManager lets addFloatingView run again.
     */
    public void hideView() {
        try{
            Log.e("DpRewardView","hideView  mWindowManager = "+windowManager +" mRootView = "+rootView);
            isSliding = false;
            if(windowManager != null && rootView != null){
                windowManager.removeViewImmediate(rootView);
                windowManager = null;
            }
        }catch(Exception e){
            e.printStackTrace();
            Log.e("DpRewardView","hideView Exception = "+e.getMessage());
        }
    }

    public void onFetchFail(String msg) {
        if (isActivityGone()) {
            return;
        }
        // The "done" message marks today's task as finished. The view is hidden but stays
        // attached, and today's date is stored.
        if ("done".equals(msg)) {
            // The view is only hidden; windowManager is kept, so showView's addFloatingView adds
            // nothing.
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
            isTaskDone = true;
            isTodayDone = true;
            KeyValueStore.INSTANCE.putString("KEY_DP_REWARD", DateUtil.getToday());
            ToastUtil2.showShort("今天的奖励任务已完成！");
        }

        Log.e("DpRewardView","onFetchFail "+msg);
    }
}
