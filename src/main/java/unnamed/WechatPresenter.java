package unnamed;

import android.app.Activity;

import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.bean.walk.SynWeChatEvent;
import com.gds.quanelia.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat login: login(position) asks WeChat to authorise (its answer comes back through the app's
 * wxapi.WXEntryActivity as a BindWXEvent with that position); bindCode(code) has the server bind the
 * WeChat account of the code and tells the listener its profile, or why not.
 */
public class WechatPresenter implements HttpRequester.RequestCallback<WechatBean> {
    private final Activity activity;
    private final WechatListener listener;
    private final HttpRequester requester = new HttpRequester();

    public WechatPresenter(Activity activity, WechatListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void login(String position) {
        String appId = activity.getString(R.string.wechat_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = position;
        req.transaction = String.valueOf(System.currentTimeMillis());
        if (!api.registerApp(appId) || !api.sendReq(req)) {
            listener.onWechatMessage("微信未安装");
        }
    }

    public void bindCode(String code) {
        requester.bindWechat(UserInfoManager.getInstance().getAccessToken(), code, this);
    }

    @Override
    public void onSuccess(WechatBean bean, int code, String msg) {
        EventBus.getDefault().post(new SynWeChatEvent(true));
        listener.onWechatBean(bean);
    }

    @Override
    public void onError(boolean serverError, int code, String msg) {
        Logger2.log("WechatPresenter", "code = " + code + " msg = " + msg);
        listener.onWechatMessage(msg);
    }
}
