package unnamed;

/** This device's id with the server: the uid the config handed out for it. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getDeviceId() {
        return UserInfoManager.getInstance().getUid();
    }
}
