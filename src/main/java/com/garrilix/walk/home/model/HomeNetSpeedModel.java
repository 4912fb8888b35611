/*
 * Fetches the home page list, turns its JSON into typed item objects for the list view, and
 * reports them with the remaining time to a HomeDataCallback. requestList records the caller's
 * request type and starts the request. onSuccess serializes the reply, runs it through
 * parseHomeList and passes the same request type back; onError also passes it back, with the
 * message. parseHomeList writes user details into KeyValueStore and UserDataStore as a side
 * effect, and it fills the static residueTime that onSuccess reads afterwards.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garrilix.common.app.App;
import com.garrilix.common.app.AppExitManager;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeWifi;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.walk.utils.AppInstallUtil;
import com.garrilix.walk.utils.UserDataStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.DateUtil;
import unnamed.HomeDataCallback;
import unnamed.HttpRequester;
import unnamed.KeyValueStore;
import unnamed.Logger2;
import unnamed.ToastUtil2;

/**
 * 任务列表
 */
public class HomeNetSpeedModel implements HttpRequester.RequestCallback {
    private HomeDataCallback listener;
    private HttpRequester requester;
    /**
     * Static, so it is shared by all instances and keeps its last value. A reply with no usable
     * type 1 item reports the time from an earlier parse, or 0 if there was none.
     */
    private static int residueTime;

    public HomeNetSpeedModel(HomeDataCallback dataCallback) {
        this.listener = dataCallback;
        requester = new HttpRequester();
    }

    /**
     * Only one value is held, so if a second requestList call starts before the first reply
     * arrives, both replies report the second type.
     */
    private int requestType;//请求类型，回调时原样传回

    /**
     * Returns null for an empty input or for a missing or empty "list" field. Otherwise it returns
     * the items in server order, with each entry expanded by its "type". Entries without a "type"
     * and entries of unknown types are dropped.
     */
    public static List<Object> parseHomeList(String homeItemInfoList) {
        List<Object> dataList = null;
        if (TextUtils.isEmpty(homeItemInfoList)) {
            return null;
        }
        try {
            // Created before parsing starts, so an exception below still returns the items
            // collected so far. A malformed input string yields an empty list rather than null.
            dataList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(homeItemInfoList);
            String list = jsonObject.optString("list", "");
            if (TextUtils.isEmpty(list)) {
                return null;
            }
            Gson gson = new Gson();
            // The "list" value is read as a string and then parsed again as a Gson array, so it
            // must hold a JSON array or the catch below takes over.
            JsonArray array = new JsonParser().parse(list).getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = array.get(i).getAsJsonObject();
                if (object == null || object.isJsonNull() || object.get("type") == null) {
                    continue;
                }
                int type = object.get("type").getAsInt();
                Logger2.log("HomeNetSpeedModel","type = " + type);
                switch (type) {
                    // Type 1 is the user header. It is added only when its data block is present,
                    // and its fields are copied into shared stores before the step total is set.
                    case 1:
                        HomeMainUserInfo userInfo = gson.fromJson(object, HomeMainUserInfo.class);
                        if (userInfo != null && userInfo.getData() != null) {
                            dataList.add(userInfo);
                            HomeMainUserDataBean dataBean = userInfo.getData();
                            // Stored in the static field that onSuccess reports after the list.
                            residueTime = dataBean.getResiduetime();
                            boolean oldUser = dataBean.isOldUser();
                            KeyValueStore.INSTANCE.putBoolean("KEY_IS_OLD_USER",oldUser);
                            Logger2.log("HomeNetSpeedModel","AdCodeUtils isOldUser = " + oldUser);
                            // Gold is stored as a string by appending an empty string to the
                            // number.
                            KeyValueStore.INSTANCE.putString("KEY_USER_GOLD",dataBean.getGold() + "");
                            UserDataStore.getInstance(App.APP_CONTEXT).put("myname", dataBean.getNickname());
                            // While DateUtil.isSameDay(36) is false, the stored step count is
                            // replaced by the current App.stepNum. Otherwise the earlier stored
                            // value is kept and shown.
                            if (!DateUtil.isSameDay(36)) {
                                KeyValueStore.INSTANCE.putInt("KEY_XXL_STEP", App.stepNum);
                            }
                            // Falls back to the current App.stepNum only if nothing was ever
                            // stored.
                            int xxlStep =  KeyValueStore.INSTANCE.getInt("KEY_XXL_STEP", App.stepNum);
                            // Today's date is written each time, after the step check above has
                            // run.
                            KeyValueStore.INSTANCE.putString("KEY_XXL_STEP_DATE", DateUtil.getToday());

                            userInfo.setStepSum(xxlStep);
                        }
                        break;
                    // Type 4 expands into its individual task rows instead of one item; the group
                    // object itself is never added.
                    case 4:
                        //普通任务
                        HomeTask taskInfo = gson.fromJson(object, HomeTask.class);
                        if (taskInfo != null && taskInfo.getData() != null && !taskInfo.getData().getList().isEmpty()) {
                            int size = taskInfo.getData().getList().size();
                            // The last row of the server list is marked to hide its divider.
                            HomeTask.DataBean.ListBean listBean = taskInfo.getData().getList().get(size - 1);
                            if (listBean != null) {
                                listBean.setHideDivider(true);
                            }
                            if (taskInfo.getData() == null || taskInfo.getData().getList() == null) {
                                break;
                            }
                            int sizeList = taskInfo.getData().getList().size();
                            for (int x = 0; x < sizeList; x++) {
                                HomeTask.DataBean.ListBean listBeanEach = taskInfo.getData().getList().get(x);
                                if (listBeanEach != null) {
                                    //已安装的应用不展示
                                    String apkPackagename = listBeanEach.getApkPackagename();
                                    // Rows that have a package name and are already installed are
                                    // skipped; rows without a package name are always shown.
                                    if(!TextUtils.isEmpty(apkPackagename) && AppInstallUtil.isInstalled(App.APP_CONTEXT,apkPackagename)){

                                    }else{
                                        // First and last use the index in the server list, and
                                        // that index counts skipped rows. For example, with three
                                        // rows where row 0 is installed, rows 1 and 2 are added
                                        // and only row 2 is flagged, as last.
                                        if (x == 0) {
                                            listBeanEach.setFirst(true);
                                        } else {
                                            listBeanEach.setFirst(false);
                                        }
                                        if (x == taskInfo.getData().getList().size() - 1) {
                                            listBeanEach.setLast(true);
                                        } else {
                                            listBeanEach.setLast(false);
                                        }
                                        dataList.add(listBeanEach);
                                    }
                                }
                            }
                        }
                        break;
                    case 3:
                        //单独的广告图
                        HomeImageTask imageTask = gson.fromJson(object, HomeImageTask.class);
                        if (imageTask != null) {
                            dataList.add(imageTask);
                        }
                        break;
                    case 6:
                        HomeMeDivider meDivider = gson.fromJson(object, HomeMeDivider.class);
                        if (meDivider != null) {
                            dataList.add(meDivider);
                        }
                        break;
                    case 8:
                        HomeTaskCategoryTitle taskCategoryTitle = gson.fromJson(object, HomeTaskCategoryTitle.class);
                        if (taskCategoryTitle != null) {
                            dataList.add(taskCategoryTitle);
                        }
                        break;
                    // Type 12 adds a fresh HomeWifi without reading any field of the entry.
                    case 12:
                        HomeWifi homeWifi = new HomeWifi();
                        dataList.add(homeWifi);
                        break;
                    // Types 9 and 16 both map to HomeLotteryTask.
                    case 9:
                    case 16:
                        //幸运大转盘
                        HomeLotteryTask lotteryTask = gson.fromJson(object, HomeLotteryTask.class);
                        if (lotteryTask != null) {
                            dataList.add(lotteryTask);
                        }
                        break;
                    case 15:
                        VideoTaskInfo videoTaskInfo = gson.fromJson(object, VideoTaskInfo.class);
                        if (videoTaskInfo != null) {
                            dataList.add(videoTaskInfo);
                        }
                        break;
                    case 17:
                        ATMTaskInfo atmTaskInfo = gson.fromJson(object, ATMTaskInfo.class);
                        if (atmTaskInfo != null) {
                            dataList.add(atmTaskInfo);
                        }
                        break;
                    case 19:
                        HomeToolImageTask toolBean = gson.fromJson(object, HomeToolImageTask.class);
                        if (toolBean != null) {
                            dataList.add(toolBean);
                        }
                        break;
                    case 21:
                        HomeSingleImageTask singleImageTask = gson.fromJson(object, HomeSingleImageTask.class);
                        if (singleImageTask != null) {
                            dataList.add(singleImageTask);
                        }
                        break;

                }

            }
            return dataList;

        } catch (Exception e) {
            // Any parse failure, such as a non-object entry or a non-numeric type, ends the loop,
            // and the partial list is returned below.
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * A null reply returns without notifying the callback. Otherwise the list, which may be null,
     * is delivered first and the residue time second, both tagged with the stored request type.
     */
    @Override
    public void onSuccess(Object data, int status, String msg) {
        if (data == null) {
            return;
        }

        Gson gson = new Gson();
        String json = gson.toJson(data);
        if (listener != null) {
            listener.onHomeListLoaded(parseHomeList(json), requestType);
            listener.onResidueTime(residueTime, requestType);
        }
    }

    public void requestList(String token, int requestType) {
        this.requestType = requestType;
        if (requester != null) {
            requester.getHomeList(token, this);
        }
    }

    /**
     * The callback is told of every failure first. Error code 11007 also shows the message, when
     * there is one, as a long toast and then exits the app through AppExitManager.
     */
    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (listener != null) {
            listener.onError(errMsg, requestType);
        }
        if (errCode == 11007) {
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtil2.postLong(errMsg);
            }
            AppExitManager.getInstance().exitApp();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    /**
     * Cancels the requester used by requestList.
     */
    public void cancelRequest() {
        if (requester != null) {
            requester.cancel();
        }
    }

}
