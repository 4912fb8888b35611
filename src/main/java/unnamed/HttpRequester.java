package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.jljb.ToolSortDataBean;
import com.garrilix.common.bean.jljb.ToolSportsBean;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.TabConfigList;
import com.garrilix.walk.update.AppUpdater;
import com.garrilix.walk.home.model.RequestConstants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every call to the app's backend: the parameters form-encoded in a POST to
 * RequestConstants.url + path; the reply {"code":200,"msg":"…","data":…} comes back on the main
 * thread, data parsed into the callback's type.
 */
public class HttpRequester {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    /**
     * Code 200 gives onSuccess; any other code onError(true, code, msg); no answer or a reply that
     * is not the expected JSON onError(false, -1, message).
     */
    public interface RequestCallback<T> {
        void onSuccess(T data, int code, String msg);

        void onError(boolean serverError, int code, String msg);
    }

    /** The app config for this device's uid. */
    public void request(RequestCallback<AppConfigBean> callback) {
        post("/app/config", callback, "uid", UserInfoManager.getInstance().getUid());
    }

    public void saveUser(String uid, RequestCallback<UserInfoSaver.UserBean> callback) {
        post("/user/save", callback, "uid", uid);
    }

    public void getTabConfig(String token, RequestCallback<TabConfigList> callback) {
        post("/app/tabConfig", callback, "token", token);
    }

    /** The exercise list of the tool edition. */
    public void getToolSports(String userId, RequestCallback<ToolSportsBean> callback) {
        post("/tool/sportsList", callback, "user_id", userId);
    }

    public void reportAction(String token, String taskId, String eventName, String eventType, String stayTime,
                             RequestCallback callback) {
        post("/user/actionReport", callback, "token", token, "task_id", taskId, "event_name", eventName,
                "event_type", eventType, "stay_time", stayTime);
    }

    /** The step leaderboard, most steps first. */
    public void getStepRank(String uid, RequestCallback<ToolSortDataBean> callback) {
        post("/tool/stepRank", callback, "uid", uid);
    }

    /** The "me" page's blocks (user info, menu rows) of a menu source, for this app version. */
    public void requestMeFeatures(String token, String sourceId, RequestCallback callback) {
        post("/user/meFeatures", callback, "token", token, "source_id", sourceId,
                "version_code", String.valueOf(UserInfoManager.getInstance().getVersionCode()),
                "version_name", UserInfoManager.getInstance().getVersionName());
    }

    /** The about page's menu rows of a menu source, for this app version. */
    public void requestVersionInfo(String token, String sourceId, RequestCallback<HomeMeFeatures.DataBean> callback) {
        post("/app/versionInfo", callback, "token", token, "source_id", sourceId,
                "version_code", String.valueOf(UserInfoManager.getInstance().getVersionCode()),
                "version_name", UserInfoManager.getInstance().getVersionName());
    }

    /** The newest version of an app type. */
    public void getNewestVersion(String type, RequestCallback<AppUpdater.VersionBean> callback) {
        post("/app/newestVersion", callback, "type", type);
    }

    /** Deletes the user of a token and everything the server keeps of it. */
    public void destroyAccount(String token, RequestCallback callback) {
        post("/user/destroy", callback, "token", token);
    }

    private void post(String path, RequestCallback callback, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.add(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        Request request;
        try {
            request = new Request.Builder().url(RequestConstants.url + path).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            mainHandler.post(() -> callback.onError(false, -1, e.getMessage()));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(false, -1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    int code = reply.get("code").getAsInt();
                    String msg = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : "";
                    if (code == 200) {
                        Object data = gson.fromJson(reply.get("data"), dataType(callback));
                        mainHandler.post(() -> callback.onSuccess(data, code, msg));
                    } else {
                        mainHandler.post(() -> callback.onError(true, code, msg));
                    }
                } catch (Exception e) {
                    mainHandler.post(() -> callback.onError(false, -1, String.valueOf(e.getMessage())));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** The T of the RequestCallback<T> that the callback's class declares; Object when raw. */
    static Type dataType(RequestCallback callback) {
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == RequestCallback.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    return arg instanceof Class || arg instanceof ParameterizedType ? arg : Object.class;
                }
            }
        }
        return Object.class;
    }
}
