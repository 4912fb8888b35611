/*
 * Base fragment that reports page show and stay events through ActionReportModel and offers
 * lifecycle checks and child-fragment replacement. onVisible stores the current time and reports a
 * show event, and onInvisible reports the milliseconds since then as a stay event. Both go through
 * trackEvent, which creates the reporter on first use. pageName is passed as it is and stays null
 * unless a subclass assigns it.
 */
package com.garrilix.walk.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.components.ImmersionFragment;
import com.garrilix.walk.home.model.ActionReportModel;

public class BaseFragment extends ImmersionFragment {
    /**
     * 当前页名称
     */
    protected String pageName;
    /**
     * 埋点上报
     */
    protected ActionReportModel eventTracker;
    /**
     * 开始可见时间
     */
    private long visibleStartTime;

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void onVisible() {
        // Marks the start of a visible period so onInvisible can report how long it lasted.
        visibleStartTime = System.currentTimeMillis();
        trackEvent(pageName, ActionReportModel.EVENT_TYPE_SHOW, "");
    }

    protected boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
        } else {
            userVisible = false;
        }
    }

    /**
     * 页面是否活跃
     */
    public boolean isActive() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    /**
     * 页面是否消亡
     */
    public boolean isGone() {
        Activity activity = getActivity();
        // This is stricter than the inverse of isActive, because a destroyed activity or a
        // detached fragment also counts as gone, so a fragment can pass isActive and still be
        // gone.
        return activity == null || activity.isFinishing()
                || activity.isDestroyed() || !isAdded() || isDetached();
    }

    /**
     * 提交嵌套 Fragment
     */
    protected boolean replaceChildFragment(Fragment fragment, int id) {
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                return false;
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(id, fragment);
            // Allowing state loss means a commit after the host saved its state does not throw,
            // but the replacement may be missing if that saved state is restored.
            transaction.commitAllowingStateLoss();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void trackEvent(String pageName, String eventType, String stayTime) {
        if (eventTracker == null) {
            eventTracker = new ActionReportModel();
        }
        eventTracker.reportAction(pageName, eventType, stayTime);
    }

    /**
     * 页面不可见时上报可见时长
     */
    @Override
    public void onInvisible() {
        // Zero means no visible period is open, either before the first onVisible or after the
        // period was already reported.
        if (visibleStartTime == 0) {
            return;
        }
        // Example: a start time of 10000 and a current time of 13500 give the stay time "3500".
        long visibleDuration = System.currentTimeMillis() - visibleStartTime;
        visibleStartTime = 0;
        trackEvent(pageName, ActionReportModel.EVENT_TYPE_STAY, visibleDuration + "");
    }
}
