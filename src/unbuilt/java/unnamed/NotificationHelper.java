/*
 * Posts app-update notifications: a progress notification for downloads and a plain one with the
 * default sound. Both use a shared NotificationCompat builder and post under the notify id from
 * the update configuration, so each call replaces the previous notification with that id. The
 * configuration comes from the download manager when one exists, otherwise from a fresh default.
 * Its channel, when set, supplies the channel used on Android 8 and later.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.azhon.appupdate.config.UpdateConfiguration;

/**
 * Desc: Notification
 */
public final class NotificationHelper {

    /**
     * 显示通知栏，用于下载
     *
     * @param context  Context
     * @param icon     int
     * @param title    String
     * @param content  String
     * @param total    int
     * @param progress int
     */
    public static void showProgressNotification(Context context, int icon, String title, String content,
                                                int total, int progress) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = buildNotification(context, icon, title, content);
        // A total of -1 makes the bar indeterminate. For example, total 100 and progress 40 show a
        // bar 40 percent full.
        builder.setProgress(total, progress, total == -1);
        nm.notify(getUpdateConfig().getNotifyId(), builder.build());
    }

    /**
     * 通知栏配置
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createChannel(NotificationManager manager) {
        NotificationChannel channel = getUpdateConfig().getNotificationChannel();
        // Without a configured channel, a low-importance "appUpdate" channel is created, the same
        // id that getChannelId falls back to.
        if (channel == null) {
            channel = new NotificationChannel("appUpdate", "AppUpdate", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setShowBadge(true);
        }
        manager.createNotificationChannel(channel);
    }

    /**
     * 获取配置
     *
     * @return UpdateConfiguration
     */
    @NonNull
    private static UpdateConfiguration getUpdateConfig() {
        // Never returns null, because a missing download manager yields a default configuration.
        if (UpdateDownloadManager.getInstance() != null) {
            return UpdateDownloadManager.getInstance().getConfiguration();
        }
        return new UpdateConfiguration();
    }

    private static NotificationCompat.Builder buildNotification(Context context, int smallIcon, String title, String content) {
        // Below Android 8 the channel id stays empty, and NotificationCompat ignores it there.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = getChannelId();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                //设置小图标
                .setSmallIcon(smallIcon)
                //设置通知标题
                .setContentTitle(title)
                //通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                .setWhen(System.currentTimeMillis())
                //设置通知内容
                .setContentText(content)
                //用户点击后不自动消失
                .setAutoCancel(false)
                //滑动移除
                .setOngoing(false);
        return builder;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static String getChannelId() {
        // Falls back to "appUpdate" when no channel is configured or its id is empty, matching the
        // channel that createChannel makes by default.
        String channelId = "appUpdate";
        NotificationChannel notificationChannel = getUpdateConfig().getNotificationChannel();
        if (notificationChannel != null) {
            channelId = notificationChannel.getId();
            if (TextUtils.isEmpty(channelId)) {
                channelId = "appUpdate";
            }
        }
        return channelId;
    }

    public static void showNotification(Context context, int smallIcon, String title, String content) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later, a notification posted to a channel that does not exist is
            // not shown, so the channel is created first.
            createChannel(nm);
        }
        NotificationCompat.Builder builder = buildNotification(context, smallIcon, title, content)
                .setDefaults(Notification.DEFAULT_SOUND);
        nm.notify(getUpdateConfig().getNotifyId(), builder.build());
    }
}
