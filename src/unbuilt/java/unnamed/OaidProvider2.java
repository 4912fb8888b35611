/*
 * Returns the OAID from OaidUtil for a non-null context, but only after OaidUtil reports support
 * (the check is logged); otherwise returns null.
 */
package unnamed;

import android.content.Context;

public class OaidProvider2 implements DeviceIdProvider {
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        //是否支持
        boolean supported = OaidUtil.isSupported();
        DebugLogger.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        String oaid = OaidUtil.getOaid(context);
        return oaid;
    }
}
