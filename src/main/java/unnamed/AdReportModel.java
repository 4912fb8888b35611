/*
 * Sends ad view and ad button-click reports to the server through one HttpRequester, and uses each
 * reply to update global app config flags. Both report methods send nothing when test ads are
 * enabled or no access token exists. A successful reply sets the test-ad flag and the open-screen
 * switch, so a server response can turn later reporting off. Error code 11007 shows the server
 * message and then exits the app.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.garrilix.common.app.AppExitManager;
import com.garrilix.common.bean.AdReportBean;

/**
 * 广告上报model
 */
public class AdReportModel implements HttpRequester.RequestCallback<AdReportBean> {
    private HttpRequester reportRequest;

    public AdReportModel() {
        reportRequest = new HttpRequester();
    }

    public void reportAdButtonClick(String aid, String bigType, String smallType, String eventType, String btnType, String moduleType, String extraInfo, String adsourcePrice, String requestId) {
        // Test-ad mode suppresses reporting entirely, and this flag is itself set from earlier
        // report replies in onSuccess.
        if (AppConfigLoader.appConfig.isUseTestAd()) {
            Logger2.debug("AdReportModel", "isUseTestAd ");
            return;
        }
        String token = UserInfoManager.getInstance().getAccessToken();
        if (reportRequest == null || TextUtils.isEmpty(token)) {
            return;
        }
        // This model is passed as the callback, so the reply arrives in onSuccess or onError
        // below.
        reportRequest.postReport(token, aid, bigType, smallType, eventType, btnType, moduleType, extraInfo, this, adsourcePrice);
        Logger2.debug("AdReportModel", "big_type = " + bigType + " aid = " + aid + " small_type = " + smallType + " event_type = " + eventType + " btn_type = " + btnType + " module_type = " + moduleType + " adsource_price = " + adsourcePrice + " requestId = " + requestId);
    }

    public void reportAdView(String aid, String bigType, String smallType, String eventType, String adsourcePrice, String moduleType, String requestId) {
        if (AppConfigLoader.appConfig.isUseTestAd()) {
            Logger2.debug("AdReportModel", "isUseTestAd ");
            return;
        }
        String token = UserInfoManager.getInstance().getAccessToken();
        if (reportRequest == null || TextUtils.isEmpty(token)) {
            return;
        }
        // View reports use the same endpoint as clicks, with an empty button type and empty extra
        // info.
        reportRequest.postReport(token, aid, bigType, smallType, eventType, "", moduleType, "", this, adsourcePrice);
        Logger2.debug("AdReportModel", "big_type = " + bigType + " aid = " + aid + " small_type = " + smallType + " event_type = " + eventType + " adsource_price = " + adsourcePrice + " module_type = " + moduleType + " requestId = " + requestId);
    }

    @Override
    public void onSuccess(AdReportBean response, int code, String message) {
        Logger2.debug("AdReportModel", "onSuccess status = " + code);
        // Both flags are overwritten on every successful reply, so the latest report response
        // decides test-ad mode and the open-screen switch.
        if (response != null && AppConfigLoader.appConfig != null) {
            AppConfigLoader.appConfig.setUseTestAd(response.isUseTestAd());
            Log.e("AdReportModel", "KpRepeatSwitch = " + response.isKpRepeatSwitch() + " isUseTestAd = " + response.isUseTestAd());
            AppConfigLoader.appConfig.setApp_open_screen_switch(response.isKpRepeatSwitch());
        }
    }

    @Override
    public void onError(boolean serverError, int code, String message) {
        Logger2.debug("AdReportModel", "errMsg = " + message);
        // Code 11007 is treated as fatal: a non-empty message is shown as a long toast, and then
        // the whole app is exited.
        if (code == 11007) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtil2.postLong(message);
            }
            AppExitManager.getInstance().exitApp();
        }
    }
}
