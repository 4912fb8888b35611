/*
 * Lazily creates one DeviceIdProvider through DeviceIdProviderFactory and asks it for a device id.
 * getDeviceId is synchronized and rejects a null context and calls on the main thread. Any
 * exception from the provider yields null.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public class DeviceIdHelper {
    public static DeviceIdProvider deviceIdProvider;
    public static boolean initialized;

    public static synchronized String getDeviceId(Context context) {
        if (context == null)
            throw new RuntimeException("Context is null");
        // The looper comparison detects the main thread, and it runs before initProvider, so this
        // path never invokes the factory on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        } else {
            initProvider(context);
            DeviceIdProvider provider = deviceIdProvider;
            if (provider != null) {
                try {
                    String id = provider.getId(context);
                    return id;
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }
    }

    public static void initProvider(Context context) {
        // The outer test skips locking once initialized. initialized is set even when the factory
        // returns null, so a null provider is never retried and getDeviceId keeps returning null.
        if (deviceIdProvider == null && !initialized) {
            synchronized (DeviceIdHelper.class) {
                if (deviceIdProvider == null && !initialized) {
                    deviceIdProvider = DeviceIdProviderFactory.create(context);
                    initialized = true;
                }
            }

        }
    }
}
