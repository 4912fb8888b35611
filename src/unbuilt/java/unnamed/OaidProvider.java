/*
 * Lazily sets up one OaidHelper on the first call with a non-null context, and returns its OAID
 * only when init reported 1 and the helper is available.
 */
package unnamed;

import android.content.Context;

public class OaidProvider implements DeviceIdProvider {

    public OaidHelper oaidHelper;
    public boolean initialized = false;
    public boolean supported = false;

    @Override
    public String getOaid(Context context) {
        if (context == null)
            return null;
        if (!initialized) {
            oaidHelper = new OaidHelper();
            supported = oaidHelper.init(context, null) == 1;
            // This is set even when init fails, so setup is never retried.
            initialized = true;
        }
        DebugLogger.log("getOAID", "isSupported", supported);
        return supported && oaidHelper.isAvailable() ? oaidHelper.getOaid() : null;
    }
}
