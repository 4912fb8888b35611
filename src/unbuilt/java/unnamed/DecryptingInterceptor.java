/*
 * Rewrites JSON responses in an OkHttp chain. When the checked response has a body whose result
 * holds non-empty data and server_token strings, SignUtils.encryptRsa transforms data with the
 * token, and the parsed output replaces result. The new body keeps the original content type. Any
 * parse or transform failure leaves the response as it came.
 */
package unnamed;

import android.text.TextUtils;

import com.zzxy.httplibrary.ResponseChecker;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class DecryptingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (ResponseChecker.isValid(response)) {
            if (response.body() != null) {
                try {
                    // The body is read through a peek, so a failed pass returns the response with its
                    // body still unread.
                    JSONObject jsonObject = new JSONObject(response.peekBody(Long.MAX_VALUE).string());
                    // optString also returns a nested object as its JSON text, so result is parsed
                    // the same way whether it arrives as a string or as an object.
                    String resXxResult = jsonObject.optString("result", "");
                    if (!TextUtils.isEmpty(resXxResult)) {
                        JSONObject resultObj = new JSONObject(resXxResult);
                        String server_token = resultObj.optString("server_token", "");
                        String data = resultObj.optString("data", "");
                        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(server_token)) {
                            String strData = SignUtils.encryptRsa(data, server_token);
                            if (!TextUtils.isEmpty(strData)) {
                                JSONObject jsonData = new JSONObject(strData);
                                jsonObject.put("result", jsonData);
                            }

                        }

                    }
                    // This rebuild also runs when nothing was replaced, so every parsed body is
                    // re-serialized by JSONObject even if its content is unchanged.
                    String strBody = jsonObject.toString();
                    ResponseBody responseBody = ResponseBody.create(response.body().contentType(), strBody);
                    Logger2.debug("RetrofitApiManager", "QdApiServer strBody" + strBody);
                    return response.newBuilder()
                            .body(responseBody)
                            .build();
                } catch (Exception ex) {
                    // On any error the exception is logged and the original response, body unread, is returned.
                    ex.printStackTrace();
                    Logger2.debug("RetrofitApiManager", "phase raw data: failed =" + ex.getMessage());
                }
            }
        }
        return response;
    }
}
