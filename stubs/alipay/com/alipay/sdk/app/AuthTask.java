// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk:alipaysdk-android, an outside service that is
// not rebuilt): it answers as a user who approves the authorisation would, with an auth code and an
// Alipay user id made from the auth string it is given (the backend stand-in checks the code the same way).
package com.alipay.sdk.app;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Authorises with the signed auth string: resultStatus 9000 and a result line with result_code 200,
     * auth_code, user_id and alipay_open_id; 4000 for an auth string that names no API.
     */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        if (activity == null || authInfo == null || !authInfo.contains("apiname=")) {
            result.put("resultStatus", "4000");
            result.put("memo", "系统繁忙，请稍后再试");
            result.put("result", "");
            return result;
        }
        String hash = sha256(authInfo);
        String userId = "2088" + Long.toString(Long.parseLong(hash.substring(0, 12), 16) % 1000000000000L);
        result.put("resultStatus", "9000");
        result.put("memo", "处理成功");
        result.put("result", "success=true&result_code=200&auth_code=" + authCode(authInfo)
                + "&alipay_open_id=\"" + "0" + hash.substring(12, 40) + "\"&user_id=\"" + userId + "\"");
        return result;
    }

    /** The code an approving user's Alipay hands back for an auth string. */
    private static String authCode(String authInfo) {
        return "ac" + sha256("auth:" + authInfo).substring(0, 30);
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
