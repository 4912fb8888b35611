package unnamed;

import android.os.SystemClock;

/**
 * Drops repeated taps and requests that come too soon after the last one.
 */
public class ClickGuard {
    private static final long CLICK_INTERVAL = 500;
    private static final long REQUEST_INTERVAL = 1000;
    private static long lastClick = -CLICK_INTERVAL;
    private static long lastRequest = -REQUEST_INTERVAL;

    public static boolean isAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now >= lastClick && now - lastClick < CLICK_INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }

    /** Lets the next tap through (a page opened afresh). */
    public static void reset() {
        lastClick = -CLICK_INTERVAL;
    }

    public static boolean canRequest() {
        long now = SystemClock.elapsedRealtime();
        if (now >= lastRequest && now - lastRequest < REQUEST_INTERVAL) {
            return false;
        }
        lastRequest = now;
        return true;
    }
}
