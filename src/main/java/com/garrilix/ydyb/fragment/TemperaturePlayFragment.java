/*
 * Shows a view supplied by a TemperaturePlayManager inside this fragment's layout, under white
 * status and navigation bars. onCreateView inflates the layout and creates the manager, with this
 * fragment as its request callback. It then gives the manager the saved state and adds the
 * manager's view to the root FrameLayout when there is one. The onSuccess and onError callbacks do
 * nothing here.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;

import unnamed.HttpRequester;
import unnamed.TemperaturePlayManager;

public class TemperaturePlayFragment extends BaseFragment implements HttpRequester.RequestCallback {

    private TemperaturePlayManager playController;
    private FrameLayout rootLayout;

    public TemperaturePlayFragment() {
        getClass().getName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_temperature_fragment, container, false);
        // A new manager is created on each view creation and is bound to the context current at
        // that time.
        playController = new TemperaturePlayManager(getContext(), this);
        rootLayout = (FrameLayout) v.findViewById(R.id.sleep_fragment_root);
        // Restoring runs before getView, so any state the manager reads from the bundle is in
        // place when its view is requested; the bundle is null on a first creation.
        playController.restoreState(savedInstanceState);
        View playBottomView = playController.getView();
        // When the manager returns no view, the inflated layout is shown as it is.
        if (playBottomView != null) {
            rootLayout.addView(playBottomView);
        }
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        playController.destroy();
    }


    @Override
    public void onVisible() {
        super.onVisible();
    }


    @Override
    public void onSuccess(@Nullable Object tag, int event, String msg) {

    }

    @Override
    public void onError(boolean isPlay, int event, String msg) {

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        // reset discards earlier settings on this bar, so only fitsSystemWindows and the two white
        // colours apply when init commits them.
        bar.reset();
        bar.fitsSystemWindows(true);
        bar.statusBarColor("#ffffff");
        bar.navigationBarColor("#ffffff");
        bar.init();

    }
}
