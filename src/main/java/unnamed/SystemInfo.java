package unnamed;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public class SystemInfo {
    /** The Android version as the user sees it, e.g. "8.1.0". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
