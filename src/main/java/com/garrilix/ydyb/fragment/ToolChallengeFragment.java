/*
 * Runs a timed challenge in which a countdown ring and a time text count down from a target length
 * stored in KeyValueStore, 60 s when unset. Tapping the start icon starts an Android
 * CountDownTimer; while the timer is running, the same tap opens a dialog asking whether to stop.
 * When the timer finishes, the screen is reset and a finish dialog is shown. A third dialog
 * changes the target in 30 s steps and saves it on submit. Every stop, finish, submit or dismissal
 * goes through refreshUi, which returns the screen to idle.
 */
package com.garrilix.ydyb.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.dialog.CommonDialog;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.view.CircleStepProgressView;

import unnamed.KeyValueStore;
import unnamed.Logger2;
import unnamed.TimeUtils;
import unnamed.ToastUtil2;

public class ToolChallengeFragment extends BaseFragment implements View.OnClickListener {


    private String logTag = "ToolChallengeFragment";
    private Activity activity;
    private ImageView startIv;
    private TextView timeTv;
    private TextView changeTargetTv;
    private CircleStepProgressView progressView;
    /**
     * running is the challenge state that the start icon and the target dialog check; timing only
     * keeps startCountdown from creating a second CountDownTimer.
     */
    private boolean running;
    /**
     * The time dialog's steppers change this field directly, but refreshUi reloads it from the
     * store, so an edit lasts only until the dialog is submitted or closed.
     */
    private int targetSeconds;
    /**
     * Whole seconds left, truncated from the timer's milliseconds on each tick.
     */
    private int remainSeconds;
    private CommonDialog stopDialog;
    private CommonDialog finishDialog;
    private CommonDialog setTimeDialog;

    private CountDownTimer countDownTimer;
    private boolean timing = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "工具版挑战界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_tool_challenge, container, false);
        initViews(view);
        return view;
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.fitsSystemWindows(true);
        bar.statusBarColor("#ffffff");
        bar.navigationBarColor("#ffffff");
        bar.statusBarDarkFont(true, 0.2f);
        bar.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further onTick and onFinish calls after the fragment is destroyed.
        cancelCountdown();
    }

    private void increaseTarget(TextView targetTv, View view) {
        // No upper limit is applied here; each press adds 30 s, so 60 becomes 90 and then 120.
        targetSeconds = targetSeconds + 30;
        targetTv.setText(TimeUtils.formatSeconds(targetSeconds));
    }

    private void decreaseTarget(TextView targetTv, View view) {
        targetSeconds = targetSeconds - 30;
        // Clamped so repeated decreases stop at 30, e.g. 60 - 30 = 30 and then it stays 30.
        if (targetSeconds < 30) targetSeconds = 30;
        targetTv.setText(TimeUtils.formatSeconds(targetSeconds));
    }

    private void initViews(View view) {
        View backIv = view.findViewById(R.id.backIv);
        progressView = view.findViewById(R.id.progress);
        timeTv = view.findViewById(R.id.timeTv);
        changeTargetTv = view.findViewById(R.id.changeTargetTv);
        startIv = view.findViewById(R.id.startIv);
        startIv.setOnClickListener(this);
        changeTargetTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        // Draws the idle state once the views exist, because refreshUi uses progressView, startIv
        // and timeTv.
        refreshUi();
    }

    /**
     * Shows a full ring in countdown mode, the start icon and the stored target. Reloading
     * targetSeconds here is what drops unsaved dialog edits after a close or cancel.
     */
    private void refreshUi() {
        progressView.setPercentage(100f);
        progressView.setCountDown(true);
        targetSeconds = KeyValueStore.INSTANCE.getInt("KEY_TOOL_CHALLENGE_TIME", 60);
        startIv.setImageResource(R.mipmap.tool_icon_challenge_star);
        timeTv.setText(TimeUtils.formatSeconds(targetSeconds));
    }

    private void showStopDialog() {
        if (stopDialog == null) {
            stopDialog = new CommonDialog(activity, false);
            stopDialog.setCanceledOnTouchOutside(false);
        }
        // A new content view is inflated on each call while the dialog object is reused; it is
        // attached only when the dialog is not already showing, so a second call while it is open
        // changes nothing visible.
        View view = View.inflate(activity, R.layout.dialog_tool_stop_challenge, null);
        Button leftBtn = view.findViewById(R.id.leftBtn);
        Button rightBtn = view.findViewById(R.id.rightBtn);
        leftBtn.setOnClickListener(this::onStopCancel);
        rightBtn.setOnClickListener(this::onStopConfirm);

        if (!stopDialog.isShowing()) {
            stopDialog.setDialogView(view);
            stopDialog.show();
        }
    }

    private void onStopCancel(View view) {
        stopDialog.dismiss();
    }

    /**
     * The timer is cancelled before refreshUi so that no later onTick overwrites the reset ring
     * and time text.
     */
    private void onStopConfirm(View view) {
        stopDialog.dismiss();
        cancelCountdown();
        running = false;
        refreshUi();
    }

    /**
     * State is reset before the early return, so the challenge ends even when the stop dialog is
     * open and no finish dialog appears; confirming stop afterwards only repeats the reset.
     */
    private void showFinishDialog() {
        running = false;
        refreshUi();
        if (stopDialog != null && stopDialog.isShowing()) return;

        if (finishDialog == null) {
            finishDialog = new CommonDialog(activity, false);
            finishDialog.setCanceledOnTouchOutside(false);
        }
        View view = View.inflate(activity, R.layout.dialog_tool_finish_challenge, null);
        Button rightBtn = view.findViewById(R.id.rightBtn);
        rightBtn.setOnClickListener(this::onFinishConfirm);
        if (!finishDialog.isShowing()) {
            finishDialog.setDialogView(view);
            finishDialog.show();
        }
    }

    private void onFinishConfirm(View view) {
        finishDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The start icon toggles: when idle it changes to the end icon and starts the timer, and
        // while running it asks for confirmation instead of stopping at once.
        int id = v.getId();
        if (id == R.id.startIv) {
            if (!running) {
                running = true;
                startIv.setImageResource(R.mipmap.tool_icon_challenge_end);
                startCountdown();
            } else {
                showStopDialog();
            }
        } else if (id == R.id.changeTargetTv) {
            // 弹窗 - 设置挑战时长
            if (!running) {
                showSetTimeDialog();
            } else {
                ToastUtil2.showShort("正在挑战中，请先结束挑战");
            }

        } else if (id == R.id.backIv) {
            // activity is taken from getActivity in onCreateView and may be null if the fragment
            // had no activity then.
            if (activity != null) {
                activity.onBackPressed();
            }
        }

    }


    private void cancelCountdown() {
        Logger2.debug(logTag, "cancelTimerOut");
        // timing is cleared before the null check, so startCountdown can run again even when no
        // timer object exists.
        timing = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    private void startCountdown() {
        // An active timer is left alone. Otherwise any leftover timer is cleared before a new one
        // is built.
        if (timing) return;
        cancelCountdown();
        timing = true;
        // Length is the target in milliseconds with a tick every 200 ms, so the display refreshes
        // about five times per shown second.
        countDownTimer = new CountDownTimer(targetSeconds * 1000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that arrive while isGone() reports true are ignored, as are ticks before
                // the views are found.
                if (isGone()) return;
                if (progressView == null || timeTv == null) return;
                // Integer division truncates, so 59 900 ms left shows 59 s.
                remainSeconds = (int) ((millisUntilFinished) / 1000);
                // With a 60 s target and 30 000 ms left, 30000 / 60000 * 100 gives 50; fractions
                // are cut off by the int cast before setPercentage.
                int percentage = (int) (millisUntilFinished / (targetSeconds * 1000f) * 100);
                progressView.setPercentage(percentage);
                timeTv.setText(TimeUtils.formatSeconds(remainSeconds));
            }

            @Override
            public void onFinish() {
                if (isGone()) return;
                if (progressView != null) {
                    progressView.setPercentage(0f);
                }
                // Clearing timing here lets a new challenge start after the finish dialog.
                cancelCountdown();
                showFinishDialog();
            }
        };
        countDownTimer.start();
    }

    private void showSetTimeDialog() {
        if (setTimeDialog == null) {
            // Unlike the stop and finish dialogs, this one can be dismissed by back or an outside
            // touch, which drops the unsaved time as ✕ does.
            setTimeDialog = new CommonDialog(activity, true);
            setTimeDialog.setCanceledOnTouchOutside(true);
            // The cancel path reaches refreshUi, which reloads the stored target and so throws the
            // edited value away.
            setTimeDialog.setOnCancelListener(dialog -> refreshUi());
        }
        View view = View.inflate(activity, R.layout.dialog_tool_set_time, null);
        ImageView closeIv = view.findViewById(R.id.closeIv);
        TextView submitBtn = view.findViewById(R.id.submitBtnTv);
        ImageView stepLessIv = view.findViewById(R.id.stepLessIv);
        ImageView stepAddIv = view.findViewById(R.id.stepAddIv);
        TextView targetTv = view.findViewById(R.id.stepTv);
        // The dialog starts from the current field value; the main time text is not updated by the
        // steppers.
        targetTv.setText(TimeUtils.formatSeconds(targetSeconds));

        stepLessIv.setOnClickListener(v -> decreaseTarget(targetTv, v));
        stepAddIv.setOnClickListener(v -> increaseTarget(targetTv, v));
        closeIv.setOnClickListener(this::onCloseSetTime);
        submitBtn.setOnClickListener(this::onSubmitTime);
        if (!setTimeDialog.isShowing()) {
            setTimeDialog.setDialogView(view);
            setTimeDialog.show();
        }
    }

    private void onCloseSetTime(View view) {
        refreshUi();
        setTimeDialog.dismiss();
    }


    private void onSubmitTime(View view) {
        // The value must be stored before refreshUi, because refreshUi reads the target back from
        // the store; in the other order the old value would be shown and kept.
        KeyValueStore.INSTANCE.putInt("KEY_TOOL_CHALLENGE_TIME", targetSeconds);
        refreshUi();
        setTimeDialog.dismiss();
    }


    /**
     * True from a start tap until stop is confirmed or the timer finishes.
     */
    public boolean isRunning() {
        return running;
    }

}
