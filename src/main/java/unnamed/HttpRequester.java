package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.TAAdBean;
import com.garrilix.common.bean.jljb.ToolSortDataBean;
import com.garrilix.common.bean.jljb.ToolSportsBean;
import com.garrilix.common.bean.TargetWithdrawResultBean;
import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.TabConfigList;
import com.garrilix.common.bean.yd.CashRedPageBean;
import com.garrilix.common.bean.walk.ZfbAuthBean;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.bean.walk.DpRewardGoldData;
import com.garrilix.common.bean.walk.CircleLotteryPageData;
import com.garrilix.common.bean.walk.CircleLotteryResultData;
import com.garrilix.common.bean.walk.LuckyFlopData;
import com.garrilix.common.bean.walk.LuckyFlopInfoData;
import com.garrilix.common.bean.walk.LuckyRedGoBean;
import com.garrilix.common.bean.walk.LuckyRedPageBean;
import com.garrilix.walk.update.AppUpdater;
import com.garrilix.walk.home.model.RequestConstants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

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
    /** This requester's calls, for cancel(). */
    private final List<Call> calls = new ArrayList<>();

    /**
     * Code 200 gives onSuccess; any other code onError(true, code, msg); no answer or a reply that
     * is not the expected JSON onError(false, -1, message).
     */
    public interface RequestCallback<T> {
        void onSuccess(T data, int code, String msg);

        void onError(boolean serverError, int code, String msg);
    }

    /** The app config for this device's uid. */
    public void getAppConfig(RequestCallback<AppConfigBean> callback) {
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

    /** The signed Alipay auth string for the signed-in user. */
    public void getAlipayAuth(RequestCallback callback) {
        post("/alipay/authInfo", ZfbAuthBean.class, callback, "token", UserInfoManager.getInstance().getAccessToken());
    }

    /** Binds the Alipay account that Alipay's auth answered with to the signed-in user. */
    public void bindAlipay(String userId, String authCode, String identityInfo, RequestCallback callback) {
        post("/alipay/bind", callback, "token", UserInfoManager.getInstance().getAccessToken(), "user_id", userId,
                "auth_code", authCode, "identity_info", identityInfo);
    }

    /** Binds the WeChat account of a WeChat login's auth code; the reply is its profile. */
    public void bindWechat(String token, String code, RequestCallback<WechatBean> callback) {
        post("/wechat/bind", callback, "token", token, "code", code);
    }

    /** The new user's target cash-out to the bound Alipay account. */
    public void requestTargetWithdrawResult(String token, RequestCallback callback) {
        post("/withdraw/target", TargetWithdrawResultBean.class, callback, "token", token);
    }

    /** The home cash-out popup's cash-out to the bound Alipay account (the config's rta_money, from the gold balance). */
    public void requestRtaTargetWithdrawResult(String token, RequestCallback callback) {
        post("/withdraw/rta", TargetWithdrawResultBean.class, callback, "token", token);
    }

    /** A cash-out of a sign-in day's money from the gold balance. */
    public void requestWithdraw(String token, String money, String withdrawId, String type, String source, String txType,
                                RequestCallback callback) {
        post("/withdraw/apply", com.garrilix.common.bean.walk.WithdrawResult.class, callback, "token", token, "money", money,
                "withdraw_id", withdrawId, "type", type, "source", source, "tx_type", txType);
    }

    /** Reports a failed captcha; the answer says whether the day's tries are used up. */
    public void requestReportError(String token, RequestCallback callback) {
        post("/yidun/reportError", com.garrilix.common.bean.CaptchaReportBean.class, callback, "token", token);
    }

    /** The server checks a captcha's validate string. */
    public void requestYiDunVerify(String token, String validate, String captchaId, RequestCallback callback) {
        post("/yidun/verify", com.garrilix.common.bean.YiDunVerifyBean.class, callback, "token", token, "validate", validate,
                "captcha_id", captchaId);
    }

    /** The server checks a one-tap phone token with its access code. */
    public void requestPhoneAuth(String token, String phone, String code, RequestCallback callback) {
        post("/yidun/phoneAuth", Object.class, callback, "token", token, "phone", phone, "code", code);
    }

    /** The rows of a list page (the me page) for the signed-in user and this app version. */
    public void fetchHomeList(String token, String page, RequestCallback callback) {
        post("/home/meList", callback, "token", token, "page", page,
                "version_code", String.valueOf(UserInfoManager.getInstance().getVersionCode()));
    }

    /** The home tab's rows (the header first) for the signed-in user. */
    public void getHomeList(String token, RequestCallback callback) {
        post("/home/list", callback, "token", token);
    }

    /** The home header's tasks, each with the seconds until it can be claimed. */
    public void getHeaderTasks(String token, RequestCallback callback) {
        post("/home/headerTasks", callback, "token", token);
    }

    /** Today's sign-in; the reply is the gold it gave. */
    public void signIn(String token, String userId, RequestCallback<SignRewardBean> callback) {
        post("/home/signIn", callback, "token", token, "user_id", userId);
    }

    /** Claims a task's gold (id, and its type: "header", "video" or "yundong"). */
    public void addGold(String id, String type, String time, String did, String aid, String flag, RequestCallback callback) {
        post("/gold/add", callback, "token", UserInfoManager.getInstance().getAccessToken(), "id", id, "type", type,
                "time", time, "did", did, "aid", aid, "flag", flag);
    }

    /** Claims a home cash reward of the user with this uid. */
    public void fetchReward(String uid, String cashid, RequestCallback callback) {
        post("/gold/cashReward", callback, "uid", uid, "cashid", cashid);
    }

    /** Claims the floating red packet's gold. */
    public void fetchFloatingHb(RequestCallback callback) {
        post("/gold/floatingHb", callback, "token", UserInfoManager.getInstance().getAccessToken());
    }

    /** The user's gold balance. */
    public void getUserGold(String token, RequestCallback callback) {
        post("/gold/balance", callback, "token", token);
    }

    /** The cash red envelope page of the signed-in user. */
    public void getCashRedPage(String token, RequestCallback<CashRedPageBean> callback) {
        post("/home/cashRedPage", callback, "token", token);
    }

    /** The lucky wheel page of a user: its prizes and the draws left today. */
    public void getLotteryPage(String userId, RequestCallback<CircleLotteryPageData> callback) {
        post("/lottery/page", callback, "user_id", userId);
    }

    /** A lucky wheel draw: the prize the server picks, its gold added to the balance. */
    public void drawLottery(String userId, RequestCallback<CircleLotteryResultData> callback) {
        post("/lottery/draw", callback, "user_id", userId);
    }

    /** The card flip page of a user. */
    public void getFlopPage(String userId, RequestCallback callback) {
        post("/flop/page", LuckyFlopData.class, callback, "user_id", userId);
    }

    /** A card flip: the gold on the card, added to the balance. */
    public void drawFlop(String userId, RequestCallback callback) {
        post("/flop/draw", LuckyFlopInfoData.class, callback, "user_id", userId);
    }

    /** The lucky red packet page of the signed-in user. */
    public void getLuckyRedPage(String token, RequestCallback callback) {
        post("/luckyRed/page", LuckyRedPageBean.class, callback, "token", token);
    }

    /** Reports an opened lucky red packet; the reply is the page as it is now. */
    public void reportLuckyRed(String token, RequestCallback callback) {
        post("/luckyRed/report", LuckyRedPageBean.class, callback, "token", token);
    }

    /** Opens a lucky red packet: its gold, added to the balance. */
    public void goLuckyRed(String token, RequestCallback<LuckyRedGoBean> callback) {
        post("/luckyRed/go", callback, "token", token);
    }

    /** Drops this requester's pending calls: their callbacks do not run. */
    public void cancel() {
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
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

    /** The floating reward on offer for a user: its gold and the task id that claims it. */
    public void getDpReward(String userId, RequestCallback<DpRewardGoldData> callback) {
        post("/dpReward/gold", callback, "user_id", userId);
    }

    /** Claims a floating reward's task, once: type "2" takes the treble gold, "1" the gold. */
    public void fetchTaskReward(String userId, String taskId, String type, RequestCallback<DpRewardData> callback) {
        post("/dpReward/task", callback, "user_id", userId, "task_id", taskId, "type", type);
    }

    /** Reports a floating reward event of a user; the reply is the user's floating reward state. */
    public void fetchDpReward(String userId, String event, String merge, RequestCallback<DpRewardData> callback) {
        post("/dpReward/event", callback, "user_id", userId, "event", event, "merge", merge);
    }

    /** Doubles the gold of an earlier reward (its did) after a reward video; once per reward. */
    public void requestDoubleGold(String userId, String did, String taskId, RequestCallback<GoldBean> callback) {
        post("/gold/double", callback, "user_id", userId, "did", did, "task_id", taskId);
    }

    /** The image ad of an ad slot, for an ad width in pixels. */
    public void fetchTaAd(String adId, int width, RequestCallback<TAAdBean> callback) {
        post("/ta/ad", callback, "ad_id", adId, "width", String.valueOf(width));
    }

    /** The self-run ads of a page's ad slot, for this app. */
    public void requestPageAd(String adId, String appName, RequestCallback callback) {
        post("/ad/page", callback, "ad_id", adId, "app_name", appName);
    }

    /** Sends an SMS code to the signed-in user's phone number (the withdraw page's check). */
    public void sendSmsCode(String token, String phone, RequestCallback callback) {
        post("/sms/send", callback, "token", token, "phone", phone);
    }

    /** Reports an ad's view or button click (AdReportModel); the callback comes before the price. */
    public void postReport(String token, String aid, String bigType, String smallType, String eventType, String btnType,
                           String moduleType, String extraInfo, RequestCallback callback, String adsourcePrice) {
        post("/ad/report", callback, "token", token, "aid", aid, "big_type", bigType, "small_type", smallType,
                "event_type", eventType, "btn_type", btnType, "module_type", moduleType, "extra_info", extraInfo,
                "adsource_price", adsourcePrice);
    }

    /** Binds an account (open id and name) to the user. */
    public void bindAccount(String userId, String openId, String name, RequestCallback callback) {
        post("/user/bindAccount", callback, "user_id", userId, "open_id", openId, "name", name);
    }

    /** The user's gold. */
    public void getUserData(String token, RequestCallback callback) {
        post("/user/data", callback, "token", token);
    }

    /** The gold an earlier reward (its did) paid the user. */
    public void getDataByDid(String token, String did, RequestCallback callback) {
        post("/user/dataByDid", callback, "token", token, "did", did);
    }

    /** The reward-video task: the videos left today and the task's string. */
    public void getRewardVideo(String encode, String ticket, RequestCallback callback) {
        post("/video/task", callback, "encode", encode, "ticket", ticket);
    }

    /** A request to a path; the red packet pages name their path themselves. */
    public void post(String path, RequestCallback callback, String... params) {
        post(path, dataType(callback), callback, params);
    }

    private void post(String path, Type type, RequestCallback callback, String... params) {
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
        Call pending = client.newCall(request);
        synchronized (calls) {
            calls.add(pending);
        }
        pending.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!done(call)) {
                    mainHandler.post(() -> callback.onError(false, -1, e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (done(call)) {
                    response.close();
                    return;
                }
                try {
                    JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    int code = reply.get("code").getAsInt();
                    String msg = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : "";
                    if (code == 200) {
                        Object data = gson.fromJson(reply.get("data"), type);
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

    /** Forgets a finished call; true when it was cancelled. */
    private boolean done(Call call) {
        synchronized (calls) {
            calls.remove(call);
        }
        return call.isCanceled();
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
