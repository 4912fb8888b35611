package unnamed;

import android.util.Log;

/**
 * The app's log: plain lines, and the user events that analytics also receives.
 */
public class Logger2 {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logEvent(String event, String value) {
        Log.i("Event", event + " " + value);
    }
}
