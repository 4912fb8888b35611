/*
 * Hosts a panel built by WeightPlayPresenter inside a root FrameLayout. onCreateView creates the
 * presenter with this fragment as its request callback. It then passes on the saved state and
 * attaches whatever view the presenter returns. onResume asks the presenter to refresh each time
 * the screen returns. The success and error callbacks have empty bodies, so request results are
 * not acted on here.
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
import unnamed.WeightPlayPresenter;

/**
 * 体重玩耍
 */
public class WeightPlayFragment extends BaseFragment implements HttpRequester.RequestCallback {

    /**
     * Created in onCreateView and dereferenced in onResume.
     */
    private WeightPlayPresenter presenter;
    private FrameLayout rootLayout;

    public WeightPlayFragment() {
        getClass().getName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_sleep_fragment, container, false);
        presenter = new WeightPlayPresenter(getContext(), this);
        rootLayout = view.findViewById(R.id.sleep_fragment_root);
        // savedInstanceState is null on a first creation; it is handed over unchanged either way.
        presenter.restoreState(savedInstanceState);
        View panelView = presenter.getView();
        // A null panel leaves the root layout empty instead of being passed to addView.
        if (panelView != null) {
            rootLayout.addView(panelView);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSuccess(Object obj, int requestCode, String sourceUrl) {
    }

    @Override
    public void onError(boolean refresh, int requestCode, String sourceUrl) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Safe ordering from the fragment lifecycle: onCreateView, which assigns presenter, runs
        // before onResume.
        presenter.refresh();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }


    @Override
    public void initImmersionBar() {
        // reset clears bar settings from a previous screen before the white colours are applied.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.reset();
        bar.fitsSystemWindows(true);
        bar.statusBarColor("#ffffff");
        bar.navigationBarColor("#ffffff");
        bar.init();
    }

}
