/*
 * Drives Alipay account binding. requestAuth asks the model for auth parameters, and startAuth
 * runs Alipay's authorization on the live activity with the bean's auth string. On success the
 * user id, auth code and identity info go to the model's bindAlipay. Errors and success reach the
 * view through showError and onAuthSuccess, which are skipped when the view is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.garrilix.common.bean.walk.ZfbAuthBean;
import com.garrilix.walk.home.model.BindZfbModel;
import com.garrilix.walk.utils.ali.AliAuthHelper;

public class AliAuthPresenter {
    private final Context context;
    private final AliAuthView listener;
    private final BindZfbModel authModel;

    public AliAuthPresenter(Context context, AliAuthView listener) {
        this.context = context;
        this.listener = listener;
        // The model is given this presenter, and since the field is final and set here, the null
        // checks below never see null.
        authModel = new BindZfbModel(this);
    }

    private boolean isContextGone() {
        // Only a live Activity can run Alipay's auth; any other context counts as gone.
        return !(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
    }

    /**
     * 发起支付宝授权，授权结果提交后台绑定
     */
    public void startAuth(ZfbAuthBean zfbAuthBean) {
        if (isContextGone()) {
            return;
        }
        // isContextGone has already confirmed that context is a live Activity, so the cast holds.
        // Both callbacks return null because the callback type expects a value.
        AliAuthHelper.INSTANCE.authV2(((Activity) context), zfbAuthBean.getAuth_str(), res -> {
            notifyAuthResult(res.getUserId(), res.getAuthCode(), res.getIdentityInfo());
            return null;
        }, () -> {
            showError("授权失败！");
            return null;
        });
    }

    /**
     * 向后台请求授权参数，拿到后发起支付宝授权
     */
    public void requestAuth() {
        if (authModel != null) {
            authModel.requestAuth();
        }
    }

    /**
     * 授权成功后提交支付宝账号信息
     *
     * @param userId 客户id
     */
    private void notifyAuthResult(String userId, String authCode, String identityInfo) {
        if (authModel != null) {
            authModel.bindAlipay(userId, authCode, identityInfo);
        }
    }

    public void onAuthSuccess() {
        if (listener != null) {
            listener.onAuthSuccess();
        }
    }

    public void showError(String message) {
        if (listener != null) {
            listener.showError(message);
        }
    }
}
