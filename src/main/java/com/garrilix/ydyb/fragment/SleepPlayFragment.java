/*
 * Hosts a SleepPlayPanel inside this fragment's root FrameLayout. onCreateView creates the panel
 * with this fragment as its request callback, hands it the saved state, and adds its view only
 * when getView returns one. onResume then calls recycle on the same panel, so the panel must
 * already exist when the fragment resumes. Request results reach onError and onSuccess, which do
 * nothing.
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
import unnamed.SleepPlayPanel;

public class SleepPlayFragment extends BaseFragment implements HttpRequester.RequestCallback {

    private SleepPlayPanel presenter;
    private FrameLayout rootLayout;

    @Override
    public void onError(boolean inProgress, int statusCode, @Nullable String description) {

    }

    @Override
    public void onSuccess(Object data, int errorCode, @NonNull String message) {

    }

    /**
     * Sets an empty argument Bundle, so getArguments is not null for instances made here.
     */
    public static SleepPlayFragment newInstance() {
        SleepPlayFragment fragment = new SleepPlayFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.home_sleep_fragment, container, false);
        presenter = new SleepPlayPanel(getContext(), this);
        rootLayout = view.findViewById(R.id.sleep_fragment_root);
        // Passes the saved Bundle, which is null on first creation, to the panel before its view
        // is read.
        presenter.restoreState(savedInstanceState);
        View panelView = presenter.getView();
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
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreateView.
        presenter.recycle();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void initImmersionBar() {
        // Clears earlier bar settings, then sets white status and navigation bars.
        ImmersionBar.with(this)
                .reset()
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .init();
    }

}
