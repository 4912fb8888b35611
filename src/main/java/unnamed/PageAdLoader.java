/*
 * Loads a page ad through HttpRequester and serves as that request's callback. loadAd starts the
 * request, and onSuccess turns the response into a BannerAdInfoList. It drops ads whose package is
 * already installed and picks at most one of the rest, then hands the choice to the
 * PageAdListener. Ads that name a package are preferred; ads without one are used only when no
 * package ad is left. onError forwards failures to the listener.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.app.App;
import com.garrilix.common.bean.walk.BannerAdInfo;
import com.garrilix.common.bean.walk.BannerAdInfoList;
import com.garrilix.walk.utils.AppInstallUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PageAdLoader implements HttpRequester.RequestCallback {
    private HttpRequester adModel;
    private PageAdListener listener;

    public PageAdLoader(PageAdListener pageAdListener) {
        listener = pageAdListener;
        adModel = new HttpRequester();
    }

    public void loadAd(String adId, String appName) {
        // A null or empty adId sends no request, and the listener hears nothing back.
        if (adModel != null && !TextUtils.isEmpty(adId)) {
            adModel.requestPageAd(adId, appName, this);
        }
    }

    @Override
    public void onSuccess(Object data, int requestCode, String msg) {
        if (data != null && listener != null) {
            // The data arrives as a plain Object, so it is written to JSON and read back to get a
            // typed BannerAdInfoList, whatever its runtime shape.
            Gson gson = new Gson();
            String json = gson.toJson(data);
            if (TextUtils.isEmpty(json)) {
                return;
            }

            Logger2.debug("PageAdModel", "json = " + json);
            BannerAdInfoList adInfoList = gson.fromJson(json, BannerAdInfoList.class);
            if (adInfoList == null || adInfoList.getList() == null)
                return;
            if (listener != null) {
                List<BannerAdInfo> infos = adInfoList.getList();
                List<BannerAdInfo> apkList = new ArrayList<>();
                List<BannerAdInfo> normalList = new ArrayList<>();
                List<BannerAdInfo> showList = new ArrayList<>();
                for (int i = 0; i < infos.size(); i++) {
                    BannerAdInfo info = infos.get(i);
                    if (null == info)
                        continue;
                    String apkPkg = info.getApk_pkg_name();
                    // An ad for an app that is already installed is skipped entirely and does not
                    // fall back into the plain list.
                    if (!TextUtils.isEmpty(apkPkg) && AppInstallUtil.isInstalled(App.APP_CONTEXT, apkPkg)) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(apkPkg))
                        apkList.add(info);
                    else
                        normalList.add(info);
                }
                // The plain list is consulted only when this list is empty, so one package ad
                // outranks any number of plain ads.
                if (!apkList.isEmpty()) {//优先找有app的
                    // A single candidate is shown directly, without drawing a random number.
                    if (apkList.size() <= 1) {
                        showList.addAll(apkList);
                    } else {
                        Random random = new Random();
                        int allRate = 0;
                        Integer offset = 0;
                        for (int i = 0; i < apkList.size(); i++) {
                            BannerAdInfo adInfo = apkList.get(i);
                            allRate += adInfo.getWeight();
                        }
                        // Weighted pick: for weights 2, 3 and 5, allRate is 10 and randNum is 0 to
                        // 9. Values 0-1 pick the first ad, 2-4 the second and 5-9 the third,
                        // because offset adds up the weights of skipped entries.
                        if (allRate != 0) {
                            Integer randNum = random.nextInt(allRate);
                            for (int i = 0; i < apkList.size(); i++) {
                                BannerAdInfo adInfo = apkList.get(i);
                                if (offset <= randNum && randNum < offset + adInfo.getWeight()) {
                                    Logger2.info("PageAdModel", "infoName==" + adInfo.getName() + "---infoWeight==" + adInfo.getWeight());
                                    showList.add(adInfo);
                                    break;
                                } else {
                                    offset += adInfo.getWeight();
                                }
                            }
                        } else {
                            //没有权重，随机等概率
                            for (int i = 0; i < 1; i++) {
                                // When every weight is zero, one ad is picked with equal chance;
                                // the loop runs once, and removing the ad from apkList does not
                                // affect showList.
                                int index = random.nextInt(apkList.size());
                                BannerAdInfo adInfo = apkList.get(index);
                                if (adInfo != null) {
                                    showList.add(adInfo);
                                    apkList.remove(adInfo);
                                }
                            }
                        }
                    }
                } else if (!normalList.isEmpty()) {
                    // Same selection as for package ads: one ad shown directly, otherwise a
                    // weighted pick, or an equal-chance pick when all weights are zero.
                    if (normalList.size() <= 1) {
                        showList.addAll(normalList);
                    } else {
                        Random random = new Random();
                        int allRate = 0;
                        Integer offset = 0;
                        for (int i = 0; i < normalList.size(); i++) {
                            BannerAdInfo adInfo = normalList.get(i);
                            allRate += adInfo.getWeight();
                        }
                        if (allRate != 0) {
                            Integer randNum = random.nextInt(allRate);
                            for (int i = 0; i < normalList.size(); i++) {
                                BannerAdInfo adInfo = normalList.get(i);
                                if (offset <= randNum && randNum < offset + adInfo.getWeight()) {
                                    Logger2.info("PageAdModel", "infoName==" + adInfo.getTitle() + "---infoWeight==" + adInfo.getWeight());
                                    showList.add(adInfo);
                                    break;
                                } else {
                                    offset += adInfo.getWeight();
                                }
                            }
                        } else {
                            //没有权重，随机等概率
                            for (int i = 0; i < 1; i++) {
                                int index = random.nextInt(normalList.size());
                                BannerAdInfo adInfo = normalList.get(index);
                                if (adInfo != null) {
                                    showList.add(adInfo);
                                    normalList.remove(adInfo);
                                }
                            }
                        }

                    }
                }
                // showList holds at most one ad and is empty when every ad was filtered out. The
                // early returns above skip this call, so the listener is not told in those cases.
                listener.onAdLoaded(showList);
            }
        }
    }

    @Override
    public void onError(boolean serverError, int code, String errMsg) {
        // Only the code and message reach the listener; serverError is not passed on.
        Logger2.debug("PageAdModel", "errMsg = " + errMsg);
        if (listener != null) {
            listener.onFail(code, errMsg);
        }
    }
}
