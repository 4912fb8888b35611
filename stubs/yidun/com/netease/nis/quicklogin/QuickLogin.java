// Stand-in for the NetEase Yidun one-tap login SDK (QuickLogin; an outside carrier service, not
// rebuilt): no page is shown; it answers as a user who confirms the number would, on the main
// thread: a token made from the business id and a count, and an access code made from the token
// (which the backend checks).
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class QuickLogin {
    private static final QuickLogin instance = new QuickLogin();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String businessId = "";
    private int count;

    public static QuickLogin getInstance() {
        return instance;
    }

    public void init(Context context, String businessId) {
        this.businessId = businessId;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String token = nextToken();
        main.post(() -> listener.onGetMobileNumberSuccess(token, "138****0000"));
    }

    public void onePass(QuickLoginTokenListener listener) {
        String token = nextToken();
        main.post(() -> listener.onGetTokenSuccess(token, "ac" + sha1("access:" + token).substring(0, 20)));
    }

    public void quitActivity() {
    }

    private String nextToken() {
        return "yd" + sha1(businessId + ":" + (++count)).substring(0, 16);
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
