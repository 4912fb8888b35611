/*
 * Builds and caches one record of device identifiers and a profile string, stamped with its
 * creation time and an Adler-32 checksum over those fields. getUserInfo creates the record through
 * createUserInfo on first use and keeps it in the static userInfo field for later calls.
 */
package unnamed;

import android.content.Context;

import java.util.zip.Adler32;

public class DeviceInfoHelper {

    /**
     * Filled by getUserInfo and stays null until a creation succeeds.
     */
    public static UserInfo2 userInfo = null;
    /**
     * Lock for createUserInfo, separate from the class monitor that getUserInfo holds.
     */
    public static final Object OBJECT = new Object();

    /**
     * Joins the five fields into one string, with null fields written as "null", and returns the
     * Adler-32 of its default-charset bytes as an unsigned 32-bit value in a long. A null device
     * or an empty string gives 0.
     */
    public static long computeChecksum(UserInfo2 device) {
        if (device != null) {
            String checksumString = String.format("%s%s%s%s%s",
                    device.getImei(),
                    device.getDeviceId(),
                    device.getTimestamp(),
                    device.getSerial(),
                    device.getProfile()
            );
            if (!StringUtils2.isEmpty(checksumString)) {
                final Adler32 checkSum = new Adler32();
                checkSum.reset();
                checkSum.update(checksumString.getBytes());
                return checkSum.getValue();
            }
        }
        return 0;
    }

    public static UserInfo2 createUserInfo(Context context) {
        if (context == null) {
            return null;
        }
        synchronized (OBJECT) {
            final String profileInfo = DeviceProfile.getInstance(context).getProfileInfo();
            if (!StringUtils2.isEmpty(profileInfo)) {
                // Drops one trailing newline only; a null or empty profile means no record is
                // made.
                final String devProf = profileInfo.endsWith("\n") ?
                        profileInfo.substring(0, profileInfo.length() - "\n".length()) :
                        profileInfo;
                UserInfo2 result = new UserInfo2();
                final long timestamp = System.currentTimeMillis();
                final String imei = DeviceIdProvider2.getDeviceId(context);
                final String serial = DeviceIdProvider2.getSerialNumber(context);
                result.setImei(imei);
                // The same value fills both imei and deviceId.
                result.setDeviceId(imei);
                result.setTimestamp(timestamp);
                result.setSerial(serial);
                result.setProfile(devProf);
                // Computed last, because the checksum is derived from the fields set above.
                result.setChecksum(computeChecksum(result));
                return result;
            }
            return null;
        }
    }

    public static synchronized UserInfo2 getUserInfo(Context context) {
        if (userInfo != null) {
            return userInfo;
        } else if (context != null) {
            // A null result leaves the cache empty, so the next call tries creation again.
            userInfo = createUserInfo(context);
            return userInfo;
        }
        return null;
    }

}
