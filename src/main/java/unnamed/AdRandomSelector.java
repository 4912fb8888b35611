/*
 * Picks one of two fixed codes at random. It returns 111 with probability equal to the configured
 * ratio, read as a percentage (30 gives rate 0.3), and returns 112 otherwise.
 */
package unnamed;

/**
 * 按配置的误点比例随机返回 111，否则返回 112
 */
public class AdRandomSelector {

    public static double rate;

    public static int selectAdBucket() {
        rate = AppConfigLoader.appConfig.getXxlWrongClickRatio() / 100.0;

        double randomNumber = Math.random();
        Logger2.debug("FeedAdSinglePresenter", "AdRandom randomNumber = " + randomNumber + " rate = " + rate);

        if (randomNumber >= 0 && randomNumber <= rate) {
            return 111;
        } else {
            return 112;
        }
    }
}
