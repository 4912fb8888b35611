package unnamed;

import android.os.Build;

/**
 * Vendor ROM checks.
 */
public class RomUtils {
    /**
     * A ROM whose own permission manager (vivo's i管家) stands in for the system's overlay-permission screen,
     * so the app can only tell the user where to grant it.
     */
    public static boolean isAffectedRom() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
