/*
 * Connects a DayAtmFragment to a RequestCallback created with this presenter. handleResult shows a
 * DayAtmBean on the fragment, while an AtmRewardBean schedules fetchReward after 200 ms, which
 * sends the current user id through the callback. showMessage forwards only the message text to
 * the fragment.
 */
package unnamed;

import android.content.Context;

import com.garrilix.common.bean.walk.AtmRewardBean;
import com.garrilix.common.bean.walk.DayAtmBean;
import com.garrilix.walk.plays.fragment.DayAtmFragment;

public class RewardPresenterView {

    private RequestCallback requestCallback;
    private DayAtmFragment fragment;

    public RewardPresenterView(Context context, DayAtmFragment fragment) {
        this.fragment = fragment;
        requestCallback = new RequestCallback(this);
    }

    public void showMessage(String message, int statusCode) {
        if (fragment != null) {
            fragment.showMessage(message);
        }
    }

    public void cancelRequest() {
        if (requestCallback != null) {
            requestCallback.cancel();
        }
    }

    public void handleResult(Object result) {
        if (result instanceof DayAtmBean) {
            DayAtmBean bean = (DayAtmBean) result;
            if (fragment != null) {
                fragment.showDayAtm(bean);
            }
        }else if (result instanceof AtmRewardBean){
            // The follow-up fetch runs later through ThreadUtils instead of inside handleResult
            // itself.
            ThreadUtils.postDelayed(new RunnableTask() {
                @Override
                public void run() {
                    fetchReward();
                }
            },200L);
        }
    }

    public void fetchReward(){
        // The user id from UserInfoManager is the value sent as the request argument.
        String machineId = UserInfoManager.getInstance().getUserId();
        if (requestCallback != null) {
            requestCallback.request(machineId);
        }
    }

}
