/*
 * onCreateView builds MeModel and HomeMeTabView, and both call back into this fragment. The tab
 * view asks for pages through loadPage and onRefreshStart. MeModel answers through onListLoaded or
 * onListFailed, which pass the result straight back to the tab view. The EventBus registration
 * made in onCreateView is undone in onDestroyView, along with cancelling the model's request, so
 * each created view registers once.
 */
package com.garrilix.walk.home.fragment;

import com.garrilix.common.bean.walk.AppUpdateEvent;
import com.garrilix.walk.update.AppUpdater;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.home.model.MeModel;

import java.util.List;

import unnamed.HomeListCallback;
import unnamed.HomeMeTabView;
import unnamed.Refreshable;
import unnamed.UserInfoManager;

/**
 * The reward edition's me tab: hosts HomeMeTabView, loads its pages through MeModel, and opens the
 * account settings when the user row asks for them.
 */
public class HomeMeFragment extends BaseFragment implements HomeListCallback, Refreshable {
    private HomeMeTabView meTabView;
    private MeModel meModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "奖励版我的页";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        meModel = new MeModel(this);
        meTabView = new HomeMeTabView(getContext(), this, this);
        meTabView.initView(savedInstanceState);
        // Registering here rather than in onCreate pairs it with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return meTabView.getGamesCenterView();
    }

    @Override
    public void onResume() {
        super.onResume();
        meTabView.onResumeRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        meModel.cancelRequest();
        meTabView.unregister();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefreshStart() {
        // A refresh drops whatever request is still under way before the tab view loads again.
        meModel.cancelRequest();
    }

    @Override
    public void loadPage(int page) {
        // The page number goes to the model twice: once as a string and once as an int, so page 2
        // is sent as "2" and 2.
        meModel.load(UserInfoManager.getInstance().getAccessToken(), String.valueOf(page), page);
    }

    @Override
    public void onListLoaded(List<Object> items, int pageType) {
        meTabView.onDataLoaded(items);
    }

    @Override
    public void onListFailed(String msg, int pageType) {
        meTabView.onLoadError(msg);
    }

    /** The "appUpgrade" row with a notice asks for the update check. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUpdateEvent(AppUpdateEvent event) {
        // The update check runs against the hosting activity.
        new AppUpdater(getActivity()).checkUpdate("3");
    }

    @Override
    public void refresh() {
        // Refreshing this tab from outside opens the account settings; it does not reload the
        // list.
        meTabView.openUserSetting();
    }
}
