// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, an outside service that is not rebuilt).
// WeChat is played by a user who approves the login: a login request is answered at once, as WeChat
// does, by starting the app's <package>.wxapi.WXEntryActivity with the answer in its extras; the auth
// code is made from the app id, the request's state and transaction, and the login's number.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class WXAPIFactory {
    private static final String COMMAND_TYPE = "_wxapi_command_type";
    private static final int COMMAND_SENDAUTH = 1;
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    /** Each login gets its own code, as WeChat gives, also for two alike requests. */
    private static final java.util.concurrent.atomic.AtomicInteger AUTHS = new java.util.concurrent.atomic.AtomicInteger();
    private static final String TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String AUTH_CODE = "_wxapi_sendauth_resp_token";
    private static final String AUTH_STATE = "_wxapi_sendauth_resp_state";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return appId != null && !appId.isEmpty();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof SendAuth.Req) || appId == null) {
                return false;
            }
            SendAuth.Req auth = (SendAuth.Req) req;
            Bundle answer = new Bundle();
            answer.putInt(COMMAND_TYPE, COMMAND_SENDAUTH);
            answer.putInt(ERR_CODE, BaseResp.ErrCode.ERR_OK);
            answer.putString(TRANSACTION, auth.transaction);
            answer.putString(AUTH_CODE, "wx" + sha1(appId + "|" + auth.scope + "|" + auth.state + "|" + auth.transaction + "|" + AUTHS.incrementAndGet()).substring(0, 30));
            answer.putString(AUTH_STATE, auth.state);
            Intent intent = new Intent().setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXEntryActivity")).putExtras(answer);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(COMMAND_TYPE, 0) != COMMAND_SENDAUTH) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
            resp.code = intent.getStringExtra(AUTH_CODE);
            resp.state = intent.getStringExtra(AUTH_STATE);
            handler.onResp(resp);
            return true;
        }
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
