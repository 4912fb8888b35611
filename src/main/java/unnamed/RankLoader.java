/*
 * Requests the step leaderboard for one uid through HttpRequester.getStepRank and forwards the
 * outcome to the page's callback. Success passes the data and code and drops the message. An error
 * passes the message and code and drops the serverError flag.
 */
package unnamed;

import com.garrilix.common.bean.jljb.ToolSortDataBean;

/**
 * Loads the step leaderboard from the server for the page's callback.
 */
public class RankLoader {
    private final AddGoldDoubleCallback<ToolSortDataBean> callback;

    public RankLoader(AddGoldDoubleCallback<ToolSortDataBean> callback) {
        this.callback = callback;
    }

    public void load(String uid) {
        // A new requester is created for each load call.
        new HttpRequester().getStepRank(uid, new HttpRequester.RequestCallback<ToolSortDataBean>() {
            @Override
            public void onSuccess(ToolSortDataBean data, int code, String msg) {
                callback.onSuccess(data, code);
            }

            @Override
            public void onError(boolean serverError, int code, String msg) {
                callback.onError(msg, code);
            }
        });
    }
}
