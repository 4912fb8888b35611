/*
 * Request callback that ignores the response itself: on success it reloads the play list from
 * TemperaturePlayDao, passes it to the TemperaturePlayManager, and binds the first entry; errors
 * are only logged.
 */
package unnamed;

import android.content.Context;

import com.garrilix.common.bean.jljb.TemperaturePlayBean;

import java.util.ArrayList;

public class HomeRewardCallback implements HttpRequester.RequestCallback {

    Context context;
    TemperaturePlayManager view;

    public HomeRewardCallback(Context context, TemperaturePlayManager view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onSuccess(Object result, int code, String msg) {
        ArrayList<TemperaturePlayBean> playList = TemperaturePlayDao.getInstance(context).getPlayList();
        view.setPlayList(playList);
        // Guards get(0): with an empty list nothing is bound, but setPlayList has still received
        // the empty list.
        if (playList.size() > 0) {
            view.bind(playList.get(0));
        }
    }

    @Override
    public void onError(boolean isServerError, int errCode, String errMsg) {
        Logger2.error("HomeMainRewardModel", "serverError = " + isServerError + " errCode = " + errCode + " errMsg = " + errMsg);
    }
}
