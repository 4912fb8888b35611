package unnamed;

import com.garrilix.common.bean.TAAdBean;

/**
 * The answer of an image ad request: the ad, or why not. The ready/done pairs answer the model's
 * later steps.
 */
public interface AdListener2 {
    void onAdSuccess(TAAdBean bean, String msg);

    void onAdFailed(String msg, int code);

    void onAdReady();

    void onAdDone();

    void onAdReadyFailed();

    void onAdDoneFailed();
}
