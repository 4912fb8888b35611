package unnamed;

import android.content.Context;

/**
 * Analytics stand-in: the app's events go to the log (no analytics SDK is built in).
 */
public class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String event) {
        Logger2.logEvent(event, "");
    }

    public void trackWithValue(Context context, String event, String value) {
        Logger2.logEvent(event, value);
    }
}
