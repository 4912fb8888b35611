package com.garrilix.walk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Pull to refresh over a list (SmartRefreshLayout): a pull calls the listener's onRefresh;
 * setRefreshing(false) ends the spinner once the data is in, setRefreshing(true) starts it.
 */
public class PullRefreshLayout extends SmartRefreshLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        setOnRefreshListener(layout -> listener.onRefresh());
        setEnableLoadMore(false);
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            autoRefresh();
        } else {
            finishRefresh();
        }
    }
}
