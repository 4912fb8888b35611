/*
 * Lets the user set three daily targets (steps, meters, calories) and saves them as one
 * underscore-joined string in KeyValueStore. onCreateView keeps the host activity and calls
 * initViews, which wires every button to onClick, loads any cached targets and renders them
 * through updateTexts. Each plus or minus click changes one field and re-renders all three texts.
 * Submit writes the three fields in the same order initViews reads them, then triggers the
 * activity's back press.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;

import unnamed.KeyValueStore;

public class ToolSetTargetFragment extends BaseFragment implements View.OnClickListener {

    private ImageView backIv;
    private ImageView stepLessIv;
    private TextView stepTv;
    private ImageView stepAddIv;
    private ImageView meterLessIv;
    private TextView meterTv;
    private ImageView meterAddIv;
    private ImageView caloriesLessIv;
    private TextView caloriesTv;
    private ImageView caloriesAddIv;
    private TextView submitBtn;

    private FragmentActivity activity;

    /**
     * Defaults stay in use when nothing is cached or the cached string splits into fewer than
     * three parts.
     */
    private int stepTarget = 6000;
    private int meterTarget = 1000;
    private int caloriesTarget = 200;




    @Override
    public void initImmersionBar(){
        ImmersionBar immersionBar = ImmersionBar.with(ToolSetTargetFragment.this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarDarkFont(true,0.2f);
        immersionBar.init();
    }

    /**
     * 初始化视图
     */
    private void initViews(View contentView) {
        backIv = contentView.findViewById(R.id.backIv);
        // Back is hidden only when arguments exist and carry hideBack true; an instance made
        // without newInstance keeps it visible.
        backIv.setVisibility(getArguments() != null && getArguments().getBoolean("hideBack") ? View.GONE : View.VISIBLE);
        stepLessIv = contentView.findViewById(R.id.stepLessIv);
        stepTv = contentView.findViewById(R.id.stepTv);
        stepAddIv = contentView.findViewById(R.id.stepAddIv);
        meterLessIv = contentView.findViewById(R.id.meterLessIv);
        meterTv = contentView.findViewById(R.id.meterTv);
        meterAddIv = contentView.findViewById(R.id.meterAddIv);
        caloriesLessIv = contentView.findViewById(R.id.caloriesLessIv);
        caloriesTv = contentView.findViewById(R.id.caloriesTv);
        caloriesAddIv = contentView.findViewById(R.id.caloriesAddIv);
        submitBtn = contentView.findViewById(R.id.submitBtn);
        backIv.setOnClickListener(this);
        stepLessIv.setOnClickListener(this);
        stepAddIv.setOnClickListener(this);
        meterLessIv.setOnClickListener(this);
        meterAddIv.setOnClickListener(this);
        caloriesLessIv.setOnClickListener(this);
        caloriesAddIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // The cached value has the form steps_meters_calories: "8000_1500_250" splits into three
        // parts and sets 8000, 1500 and 250. The empty default splits into one part, so the
        // defaults remain. Parts after the third are ignored, and a non-numeric part makes
        // Integer.parseInt throw.
        String targetCache = KeyValueStore.INSTANCE.getString("KEY_TOOL_TARGET_STEP", "");
        String[] targets = targetCache.split("_");
        if (targets.length > 2) {
            stepTarget = Integer.parseInt(targets[0]);
            meterTarget = Integer.parseInt(targets[1]);
            caloriesTarget = Integer.parseInt(targets[2]);
        }
        // Renders the loaded or default values before the view is returned.
        updateTexts();
    }

    /**
     * 更新文案
     */
    private void updateTexts() {
        // Each string resource is formatted with the int and the result is parsed as HTML before
        // display.
        stepTv.setText(Html.fromHtml(getString(R.string.tool_set_target_step_step, stepTarget)));
        meterTv.setText(Html.fromHtml(getString(R.string.tool_set_target_step_meter, meterTarget)));
        caloriesTv.setText(Html.fromHtml(getString(R.string.tool_set_target_step_calories, caloriesTarget)));
    }

    /**
     * 提交
     */
    private void submit() {
        // The key and the field order must match the read in initViews, or the next load would
        // assign values to the wrong targets.
        KeyValueStore.INSTANCE.putString("KEY_TOOL_TARGET_STEP", stepTarget + "_" + meterTarget + "_" + caloriesTarget);
        // activity is captured in onCreateView, so this is null only if no host activity was
        // attached then.
        if (activity != null) {
            activity.onBackPressed();
        }
    }


    /**
     * @param hideBack 是否隐藏返回
     */
    public static ToolSetTargetFragment newInstance(boolean hideBack) {
        Bundle args = new Bundle();
        args.putBoolean("hideBack", hideBack);
        ToolSetTargetFragment fragment = new ToolSetTargetFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backIv) {
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (id == R.id.stepLessIv) {
            //减500
            stepTarget -= 500;
            // Decrements are clamped at zero, so 300 - 500 = -200 becomes 0. Increments have no
            // upper bound.
            if (stepTarget < 0) {
                stepTarget = 0;
            }
            updateTexts();
        } else if (id == R.id.stepAddIv) {
            //加500
            stepTarget += 500;
            updateTexts();
        } else if (id == R.id.meterLessIv) {
            //减500
            meterTarget -= 500;
            if (meterTarget < 0) {
                meterTarget = 0;
            }
            updateTexts();
        } else if (id == R.id.meterAddIv) {
            //加500
            meterTarget += 500;
            updateTexts();
        } else if (id == R.id.caloriesLessIv) {
            //减50
            caloriesTarget -= 50;
            if (caloriesTarget < 0) {
                caloriesTarget = 0;
            }
            updateTexts();
        } else if (id == R.id.caloriesAddIv) {
            //加50
            caloriesTarget += 50;
            updateTexts();
        } else if (id == R.id.submitBtn) {
            submit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageName is set in onCreate, before any view is built.
        pageName = "工具版每日目标界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is kept for the back button and submit, which both call onBackPressed on it.
        activity = getActivity();
        View contentView = inflater.inflate(R.layout.fragment_tool_set_target, container, false);
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
