/*
 * All parsing happens in the constructor, and the getters only return the fields. Any field the
 * answer lacks stays null.
 */
package com.garrilix.walk.utils.ali;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's authorisation answer (as in the Alipay SDK's demo): resultStatus, and from the result line
 * its result_code, auth_code, user_id and alipay_open_id, quotes taken off when asked.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;
    private String user_id;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // Without a result line only resultStatus is filled.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Pairs are split on & and matched by key prefix. Unknown pairs are skipped, and a
        // repeated key keeps its last value.
        for (String value : result.split("&")) {
            if (value.startsWith("alipay_open_id=")) {
                alipayOpenId = value("alipay_open_id=", value, removeBrackets);
            } else if (value.startsWith("auth_code=")) {
                authCode = value("auth_code=", value, removeBrackets);
            } else if (value.startsWith("result_code=")) {
                resultCode = value("result_code=", value, removeBrackets);
            } else if (value.startsWith("user_id=")) {
                user_id = value("user_id=", value, removeBrackets);
            }
        }
    }

    private static String value(String key, String pair, boolean removeBrackets) {
        String value = pair.substring(key.length());
        // With removeBrackets, a value written in double quotes loses both quotes. The length
        // check leaves a lone quote character as it is.
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getUser_id() {
        return user_id;
    }

    @Override
    public String toString() {
        // Shows only the status, result code and auth code; the user id and open id are left out.
        return "resultStatus={" + resultStatus + "};resultCode={" + resultCode + "};authCode={" + authCode + "}";
    }
}
