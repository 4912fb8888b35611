/*
 * Requests reward video task data with two string arguments and passes the reply, typed as
 * RewardVideoBean, to an AddGoldDoubleCallback. Failures go to the callback as message and error
 * code.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.RewardVideoBean;

import unnamed.AddGoldDoubleCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;

/**
 * 获取视频广告任务
 */
public class HomeRewardVideoModel implements HttpRequester.RequestCallback<RewardVideoBean> {
    private HttpRequester requester = new HttpRequester();
    private AddGoldDoubleCallback  listener;

    public HomeRewardVideoModel(AddGoldDoubleCallback listener) {
        this.listener = listener;
    }

    public void requestRewardVideo(String encode, String ticket) {
        if (requester != null) {
            requester.getRewardVideo(encode, ticket, this);
        }
    }

    /**
     * The callback takes the message first and then the code, the reverse of the order this method
     * receives them in.
     */
    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (listener != null) {
            listener.onError(errMsg, errCode);
        }
    }

    @Override
    public void onSuccess(RewardVideoBean preVideoInfoBean, int status, String msg) {
        Logger2.log("HomeRewardVideoModel", "HomeRewardVideoModel onSuccess");
        // A null bean ends here after only the first log line, so the callback hears nothing for
        // an empty success.
        if (preVideoInfoBean == null) {
            return;
        }
        Logger2.log("HomeRewardVideoModel onSuccess ", "num = " + preVideoInfoBean.getVideoNum() + " task = " + preVideoInfoBean.getRandStr());
        if (listener != null) {
            listener.onSuccess(preVideoInfoBean, status);
        }
    }
}
