package unnamed;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.util.Calendar;

/**
 * The device's mobile and Wi-Fi traffic (bytes down + up) between two times, from NetworkStatsManager
 * (needs usage access: ToolUtils.isFlowEnabled).
 */
public class NetStatsHelper {
    private final NetworkStatsManager networkStatsManager;

    public NetStatsHelper(NetworkStatsManager networkStatsManager) {
        this.networkStatsManager = networkStatsManager;
    }

    /** Today 00:00 local time, in ms. */
    public static long getTodayStartTime() {
        return startOf(false);
    }

    /** The 1st of this month 00:00 local time, in ms. */
    public static long getMonthStartTime() {
        return startOf(true);
    }

    private static long startOf(boolean month) {
        Calendar calendar = Calendar.getInstance();
        if (month) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public long getMobileCount(Context context, long startTime, long endTime) {
        return bytes(ConnectivityManager.TYPE_MOBILE, subscriberId(context), startTime, endTime);
    }

    public long getWifiCount(long startTime, long endTime) {
        return bytes(ConnectivityManager.TYPE_WIFI, "", startTime, endTime);
    }

    private long bytes(int networkType, String subscriberId, long startTime, long endTime) {
        if (networkStatsManager == null) {
            return 0;
        }
        try {
            NetworkStats.Bucket bucket = networkStatsManager.querySummaryForDevice(networkType, subscriberId, startTime, endTime);
            return bucket == null ? 0 : bucket.getRxBytes() + bucket.getTxBytes();
        } catch (Exception e) { // no usage access, or the stats service is not there
            Logger2.log("NetStatsHelper", "querySummaryForDevice " + e);
            return 0;
        }
    }

    /** The SIM's subscriber id where the app may read it; null (all mobile networks) on Android 10+ or without the permission. */
    private static String subscriberId(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephony == null ? null : telephony.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
