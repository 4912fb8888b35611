/*
 * Callbacks an ad slot fires when it is preloaded, shown and closed.
 */
package unnamed;

public interface AdListener3 {

    //预加载广告位
    void onAdReady();

    void onAdShow();

    void onAdClose();
}
