/*
 * Acts as a container that swaps one of three child fragments (sleep, weight, temperature) into
 * R.id.healthy_fragment_root when EventBus delivers a Message, and saves the choice in
 * PreferenceStore. onResume replays the saved choice through the same handler, so the page reopens
 * on the last selected child, or on the sleep fragment if nothing was saved. The EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.HttpRequester;
import unnamed.PreferenceStore;

public class HealthyFragment extends BaseFragment implements View.OnClickListener, HttpRequester.RequestCallback{

    public HealthyFragment(){
        String name = getClass().getName();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_healthy_fragment,container,false);
    }

    @Override
    public void onError(boolean success, int msgCode, String msg) {

    }

    @Override
    public void onSuccess(Object ret, int urlCode, String url) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        pageName = "工具版健康页";
    }

    /**
     * MAIN_ORDERED delivery queues the call on the main thread, so the child transaction always
     * runs on the UI thread. msg.what picks the child: 0x11111 for sleep, 0x22222 for weight and
     * 0x33333 for temperature; any other value changes nothing and is not saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onChangeFragment(Message msg){
        if (msg.what==0x11111){
            replaceChildFragment(SleepPlayFragment.newInstance(),R.id.healthy_fragment_root);
            PreferenceStore.getInstance(getContext()).putInt("fragment",0x11111);
        }
        if (msg.what==0x22222){
            replaceChildFragment(new WeightPlayFragment(),R.id.healthy_fragment_root);
            PreferenceStore.getInstance(getContext()).putInt("fragment",0x22222);
        }

        if (msg.what==0x33333){
            replaceChildFragment(new TemperaturePlayFragment(),R.id.healthy_fragment_root);
            PreferenceStore.getInstance(getContext()).putInt("fragment",0x33333);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //执行替换操作
        int what = PreferenceStore.getInstance(getContext()).getInt("fragment",0x11111);
        Message msg = new Message();
        msg.what = what;
        onChangeFragment(msg);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).reset()
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .init();
    }
}
