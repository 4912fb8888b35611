/*
 * Shows and refreshes a step-count notification whose content is a custom RemoteViews layout. The
 * nested Builder uses the platform Notification.Builder with a NotificationChannel on API 26 and
 * above, or NotificationCompat.Builder below it. It fills the layout's description and click
 * target and lets callers set ticker, intent, icons and flags before build registers the channel
 * and creates the Notification. StepNotification then keeps that notification and its RemoteViews,
 * and updateSteps writes new step and distance text and reposts under the caller's id.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.today.step.lib.R;

public class StepNotification {
    private final NotificationManager notificationManager;
    private Notification notification;
    /**
     * Only one of these two builders is non-null, as chosen by API level in the Builder.
     */
    private final Notification.Builder builder;
    private final NotificationCompat.Builder compatBuilder;
    private RemoteViews remoteViews;
    /**
     * The last count posted starts as the Builder's text field (empty by default) and drives the
     * duplicate check in updateSteps.
     */
    private String lastStepCount;


    public StepNotification(Builder builder) {
        this.notificationManager = builder.notificationManager;
        this.notification = builder.notification;
        this.builder = builder.builder;
        this.compatBuilder = builder.compatBuilder;
        this.remoteViews = builder.remoteViews;
        this.lastStepCount = builder.text;
    }

    public void updateSteps(int notificationId, String stepCount, String stepKm) {
        //同样的步数不更新
        if (!TextUtils.isEmpty(lastStepCount) && !TextUtils.equals("0", stepCount) && TextUtils.equals(lastStepCount, stepCount)) {
            return;
        }
        lastStepCount = stepCount;
        // Concatenating with "" turns a null count into the text "null".
        remoteViews.setTextViewText(R.id.stepCountTv, stepCount + "");
        remoteViews.setTextViewText(R.id.kmCountTv, stepKm);

        // After Builder.build a notification is always held, so this rebuild runs only if a null
        // notification reached the constructor.
        if (notification == null) {
            if (Build.VERSION.SDK_INT >= 26){
                notification = builder.build();
            } else {
                notification = compatBuilder.build();
            }
        }
        // Posting failures are printed and swallowed, so a step update never throws to the caller.
        try {
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once constructed, each setter touches only the builder that exists for the running API
     * level; the other one stays null.
     */
    public static final class Builder {
        public String text = "";
        private RemoteViews remoteViews;

        private NotificationChannel channel;

        private Context context;
        private String channelId;
        private final NotificationManager notificationManager;
        private Notification notification;
        private Notification.Builder builder;
        private NotificationCompat.Builder compatBuilder;

        public Builder(Context context, NotificationManager notificationManager, String channelId, String channelName, int smallIcon) {
            this.context = context;
            this.channelId = channelId;
            this.notificationManager = notificationManager;

            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notice_step_view_layout);
            // On API 26 and above the builder is bound to the channel id, but the channel itself,
            // at default importance, is registered only in build. Older versions use setContent
            // for the same custom layout.
            if (Build.VERSION.SDK_INT >= 26) {
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                builder = createBuilder(this.context, this.channelId);
                builder.setSmallIcon(smallIcon);
                builder.setCustomContentView(remoteViews);
            } else {
                compatBuilder = createCompatBuilder(this.context);
                compatBuilder.setSmallIcon(smallIcon);
                compatBuilder.setContent(remoteViews);
            }

            // Reads a stored flag that defaults to 1. A value of 1 hides the button and shows the
            // health line, and any other value shows the button and the red-packet line.
            int type =  KeyValueStore.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY",1);
            if(type==1){
                remoteViews.setViewVisibility(R.id.btn, View.GONE);
                remoteViews.setTextViewText(R.id.desc,"让运动成就你的健康");
            }else{
                remoteViews.setViewVisibility(R.id.btn, View.VISIBLE);
                remoteViews.setTextViewText(R.id.desc,"天天走，天天领红包");
            }
            Intent intent = new Intent();
            // Tapping the click area launches the splash activity by class name. The request code
            // is Math.random()*1000+1 truncated, so it falls in 1..1000.
            intent.setClassName(this.context.getPackageName(), "com.walk.home.health.activity.HomeSplashActivity");
            PendingIntent clickPendingIntent = PendingIntent.getActivity(context, (int)((Math.random()*1000)+1), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.click_lay, clickPendingIntent);


        }



        @TargetApi(Build.VERSION_CODES.O)
        private Notification.Builder createBuilder(Context context, String channelId) {
            return new Notification.Builder(context, channelId);
        }

        private NotificationCompat.Builder createCompatBuilder(Context context) {
            return new NotificationCompat.Builder(context);
        }


        public Builder setTicker(CharSequence ticker) {
            if (Build.VERSION.SDK_INT >= 26) {
                builder.setTicker(ticker);
            } else {
                compatBuilder.setTicker(ticker);
            }
            return this;
        }

        /**
         * Registers the channel before building on API 26 and above, since notifications on an
         * unregistered channel are not shown. Call build after every setter, because later setter
         * calls do not reach the notification already built.
         */
        public StepNotification build() {
            if (Build.VERSION.SDK_INT >= 26) {
                notificationManager.createNotificationChannel(channel);
                notification = builder.build();
            } else {
                notification = compatBuilder.build();
            }
            return new StepNotification(this);
        }

        public Builder setContentIntent(PendingIntent intent) {
            if (Build.VERSION.SDK_INT >= 26) {
                builder.setContentIntent(intent);
            } else {
                compatBuilder.setContentIntent(intent);
            }
            return this;
        }

        public Builder setPriority(int priority) {
            // Has no effect on API 26 and above, where the channel's importance applies instead.
            if (Build.VERSION.SDK_INT < 26) {
                compatBuilder.setPriority(priority);
            }
            return this;
        }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            if (Build.VERSION.SDK_INT >= 26) {
                builder.setOnlyAlertOnce(onlyAlertOnce);
            } else {
                compatBuilder.setOnlyAlertOnce(onlyAlertOnce);
            }
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            if (Build.VERSION.SDK_INT >= 26) {
                builder.setOngoing(ongoing);
            } else {
                compatBuilder.setOngoing(ongoing);
            }
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            if (Build.VERSION.SDK_INT >= 26) {
                builder.setLargeIcon(icon);
            } else {
                compatBuilder.setLargeIcon(icon);
            }
            return this;
        }
    }
}
