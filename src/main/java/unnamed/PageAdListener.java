package unnamed;

import com.garrilix.common.bean.walk.BannerAdInfo;

import java.util.List;

/** What PageAdLoader hands its page: the ad it picked (none or one), or the request's error. */
public interface PageAdListener {
    void onAdLoaded(List<BannerAdInfo> ads);

    void onFail(int code, String msg);
}
