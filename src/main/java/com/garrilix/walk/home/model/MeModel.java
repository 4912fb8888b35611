/*
 * Loads the home list for the "me" page and turns each entry of its "list" array into a typed item
 * for display. load stores the page type and starts fetchHomeList. onSuccess serializes the reply
 * back to JSON and runs it through parseItems. parseItems switches on each entry's integer "type":
 * most types become one bean each, while types 4 and 5 expand into their inner rows with first,
 * last and hide-divider flags set. One type also updates the shared UserInfoManager, and type 4
 * drops rows whose app package is already installed. The parsed list, or a failure message, goes
 * to the HomeListCallback together with the stored page type.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garrilix.common.app.App;
import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeWifi;
import com.garrilix.walk.utils.AppInstallUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.HomeListCallback;
import unnamed.HttpRequester;
import unnamed.Logger2;
import unnamed.UserInfoManager;

public class MeModel implements HttpRequester.RequestCallback {

    private HttpRequester requestManager;
    private HomeListCallback callback;
    /**
     * Holds the most recent parsed list, which may be null when the reply had no "list".
     */
    private List<Object> items;
    /**
     * Set by load and echoed back in both callbacks. Overlapping loads therefore all report the
     * page type of the latest load call.
     */
    private int pageType;

    public MeModel(HomeListCallback callback) {
        this.callback = callback;
        requestManager = new HttpRequester();
    }

    /**
     * Returns null for empty input or a missing or empty "list" value. The ArrayList is created
     * before any JSON is read, so a reply that fails to parse at the top level gives an empty
     * list. An exception part-way through the array returns the items collected so far. Entries
     * without a "type", and types not listed in the switch, are skipped. The output order follows
     * the array, except where types 4 and 5 add several rows.
     */
    public static List<Object> parseItems(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        List<Object> homeListItemList = null;
        try {
            homeListItemList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(result);
            // optString yields the "list" value as text, and that text is parsed again below with
            // Gson's parser as an array.
            String strList = jsonObject.optString("list", "");
            if (TextUtils.isEmpty(strList)) {
                return null;
            }
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(strList).getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonElement element = jsonArray.get(i);
                // getAsJsonObject throws for a non-object element, which ends the loop through the
                // outer catch.
                JsonObject object = element.getAsJsonObject();
                if (object != null && !object.isJsonNull()) {
                    if (object.get("type")==null) {
                        continue;
                    }
                    int type = object.get("type").getAsInt();
                    Logger2.debug( "MeModel","type = " + type);
                    switch (type) {
                        case 2:
                            HomeMeUserInfo meUserInfo = gson.fromJson(object, HomeMeUserInfo.class);

                            if (meUserInfo != null) {
                                homeListItemList.add(meUserInfo);
                                if (meUserInfo.getData() != null) {
                                    // Parsing also writes the user's head image and nickname into
                                    // the UserInfoManager singleton, so calling parseItems has
                                    // that side effect as well as building the list.
                                    UserInfoManager.getInstance().setUserHead(meUserInfo.getData().getUserhead());
                                    UserInfoManager.getInstance().setNickname(meUserInfo.getData().getNickname());
                                }
                            }
                            break;
                        case 3:
                            HomeImageTask data = gson.fromJson(object, HomeImageTask.class);
                            if (data != null) {
                                // Every image task from this list gets position 1 before it is
                                // added.
                                data.setPosition(1);
                                homeListItemList.add(data);
                            }
                            break;
                        case 7:
                            HomeMeCompany homeMeCompany = gson.fromJson(object, HomeMeCompany.class);
                            if (homeMeCompany != null) {
                                homeListItemList.add(homeMeCompany);
                            }
                            break;
                        case 6:
                            HomeMeDivider homeMeDivider = gson.fromJson(object, HomeMeDivider.class);
                            if (homeMeDivider != null) {
                                homeListItemList.add(homeMeDivider);
                            }
                            break;
                        case 5:

                            HomeMeFeatures mFeatures = gson.fromJson(object, HomeMeFeatures.class);
                            // Only non-empty feature lists are expanded. The last row is told to
                            // hide its divider and the row at index 0 is marked first. The rows
                            // themselves, not the HomeMeFeatures wrapper, are added, so a list of
                            // three features adds three items.
                            if (mFeatures != null && mFeatures.getData() != null && !mFeatures.getData().getList().isEmpty()) {
                                int size = mFeatures.getData().getList().size();
                                HomeMeFeatures.DataBean.ListBean lastBean = mFeatures.getData().getList().get(size - 1);
                                if (lastBean != null) {
                                    lastBean.setHideDivider(true);
                                }
                                if (mFeatures.getData() != null && mFeatures.getData().getList() != null) {
                                    for (int j = 0; j < mFeatures.getData().getList().size(); j++) {
                                        HomeMeFeatures.DataBean.ListBean bean = mFeatures.getData().getList().get(j);
                                        if (bean != null) {

                                            if (j == 0) {
                                                bean.setFirst(true);
                                            }

                                            homeListItemList.add(bean);

                                        }

                                    }
                                }


                            }

                            break;

                        case 4:
                            HomeTask task = gson.fromJson(object, HomeTask.class);

                            if (task != null) {
                                // Task rows follow the same layout rules as the feature rows, and
                                // they also set last on the final row.
                                if (task.getData() != null && !task.getData().getList().isEmpty()) {
                                    int size = task.getData().getList().size();
                                    HomeTask.DataBean.ListBean lastBean = task.getData().getList().get(size - 1);
                                    if (lastBean != null) {
                                        lastBean.setHideDivider(true);
                                    }
                                    if (task.getData() != null && task.getData().getList() != null) {
                                        for (int j = 0; j < task.getData().getList().size(); j++) {
                                            HomeTask.DataBean.ListBean rBean = task.getData().getList().get(j);
                                            if (rBean != null) {
                                                // 过滤已安装应用的任务
                                                String packageName = rBean.getApkPackagename();
                                                boolean isInstall = false;
                                                // A row with no package name counts as not installed
                                                // and is always kept. The install check uses the
                                                // application context from App.APP_CONTEXT.
                                                if (!TextUtils.isEmpty(packageName)) {
                                                    isInstall = AppInstallUtil.isInstalled(App.APP_CONTEXT, packageName);
                                                }
                                                if (!isInstall) {
                                                    // The first and last flags follow each row's index
                                                    // in the server list, not in the output. With rows
                                                    // A, B and C where A's app is installed, only B and
                                                    // C are added, C is marked last, and no added row is
                                                    // marked first.
                                                    if (j == 0) {
                                                        rBean.setFirst(true);
                                                    }
                                                    if (j == task.getData().getList().size() - 1) {
                                                        rBean.setLast(true);
                                                    }
                                                    homeListItemList.add(rBean);
                                                }
                                            }

                                        }
                                    }


                                }

                            }
                            break;
                        case 10:
                            HomeBannerInfo banner = gson.fromJson(object, HomeBannerInfo.class);
                            if (banner != null) {
                                homeListItemList.add(banner);
                            }
                            break;
                        case 12:
                            // The entry's contents are ignored; any type 12 adds one empty
                            // HomeWifi item.
                            homeListItemList.add(new HomeWifi());
                            break;
                        case 14:
                            HomeImageAdTask imageAdTask = gson.fromJson(object, HomeImageAdTask.class);
                            if (imageAdTask != null) {
                                homeListItemList.add(imageAdTask);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return homeListItemList;

    }

    /**
     * A null result returns without a callback. Otherwise onListLoaded receives whatever
     * parseItems gives, including null or an empty list, so the callback must handle both.
     */
    @Override
    public void onSuccess(Object result, int statusCode, String msg) {
        if (result == null) {
            return;
        }

        Gson gson = new Gson();
        String json = gson.toJson(result);
        items = parseItems(json);
        if (callback != null) {
            callback.onListLoaded(items, pageType);
        }
    }

    /**
     * pageType is stored before the request starts so the reply can be matched to the page that
     * asked for it. The token and page values are passed on unchecked.
     */
    public void load(String token, String page, int pageType) {
        this.pageType = pageType;
        if (requestManager != null) {
                requestManager.fetchHomeList(token, page, this);
        }
    }


    /**
     * A failure also uses the stored pageType, together with the server's errMsg.
     */
    @Override
    public void onError(boolean isStatusFailed, int errCode, String errMsg) {
        if (callback != null) {
            callback.onListFailed(errMsg, pageType);
        }
    }

    public void cancelRequest() {
        if (requestManager != null) {
            requestManager.cancel();
        }
    }

    public void onDestroy() {
    }

    public void onCreate(Bundle saveInstanceState) {
    }
}
