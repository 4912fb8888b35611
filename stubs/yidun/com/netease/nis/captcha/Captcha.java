// Stand-in for the NetEase Yidun behaviour captcha SDK (io.github.yidun:captcha; an outside service,
// not rebuilt): no captcha is shown; validate() answers as a user who solves it would, on the main
// thread: ready, then a validate string made from the captcha id (which the backend checks), then
// closed after success.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Captcha {
    public enum CloseType { USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE }

    private static final Captcha instance = new Captcha();
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return instance;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        CaptchaConfiguration config = configuration;
        if (config == null || config.listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            config.listener.onReady();
            config.listener.onValidate("true", "v" + sha1("captcha:" + config.captchaId).substring(0, 24), "ok");
            config.listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
        });
    }

    public void destroy() {
        configuration = null;
    }

    static String sha1(String text) {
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
