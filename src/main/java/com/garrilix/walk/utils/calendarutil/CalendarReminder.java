/*
 * Schedules or clears a week of twice-daily calendar reminders once calendar permission is held.
 * requestCalendarPermission stores whether to add or delete and asks for read and write calendar
 * permission when write is not granted. Otherwise it probes the provider on an io thread and
 * starts the matching job. addReminderEvents and deleteReminderEvents each make the CalendarHelper
 * calls on an io thread and report on the main thread, with a toast on success or a permission tip
 * on failure. Adding first deletes events with the same title, so repeated runs replace the
 * reminders rather than duplicate them.
 */
package com.garrilix.walk.utils.calendarutil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.today.step.lib.DateUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

public class CalendarReminder {

    /**
     * Set by requestCalendarPermission and read later inside its io-thread job to choose between
     * adding and deleting.
     */
    private boolean addMode;

    /**
     * month is 0-based as in Calendar, and seconds and milliseconds are zeroed so the result is
     * the exact minute in the default time zone; Calendar is lenient by default, so a day past the
     * month's end rolls into the next month.
     */
    public static long toMillis(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private void addReminderEvents(final Context context) {
        if (context == null) {
            return;
        }
        Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        // Clearing the old events first keeps two events per day for the coming
                        // week even when this job runs again.
                        CalendarHelper.deleteEvent(context, "【健康运动宝】您有步数红包🧧待兑换，您有金币待提现");
                        // Adding j to the yyyyMMdd number can give a day past the month's end,
                        // such as day 32; toMillis rolls that into the next month, so the seven
                        // days stay consecutive.
                        String datePoint = DateUtils.dateFormat(System.currentTimeMillis(), "yyyyMMdd");
                        int firstDay = Integer.valueOf(datePoint);
                        int dayCount = 7;
                        String[] days = new String[dayCount];
                        for (int j = 0; j < dayCount; j++) {
                            days[j] = String.valueOf(firstDay + j);
                        }
                        for (int j = 0; j < dayCount; j++) {
                            String date = days[j];
                            // Characters 0–4 are the year, 4–6 the month, minus 1 for Calendar's
                            // 0-based months, and 6–8 the day; each day gets one event at 11:45
                            // and one at 20:45.
                            long mills1 = toMillis(Integer.parseInt(date.substring(0, 4)),
                                    Integer.parseInt(date.substring(4, 6)) - 1,
                                    Integer.parseInt(date.substring(6, 8)),
                                    11, 45);
                            long mills2 = toMillis(Integer.parseInt(date.substring(0, 4)),
                                    Integer.parseInt(date.substring(4, 6)) - 1,
                                    Integer.parseInt(date.substring(6, 8)),
                                    20, 45);

                            // A preAlarmDay of 0 makes each reminder fire at its event's start
                            // time.
                            CalendarHelper.addEvent(context, "【健康运动宝】您有步数红包🧧待兑换，您有金币待提现",
                                    "您有步数红包🧧待兑换，您有金币待提现", mills1, 0);

                            CalendarHelper.addEvent(context, "【健康运动宝】您有步数红包🧧待兑换，您有金币待提现",
                                    "您有步数红包🧧待兑换，您有金币待提现", mills2, 0);
                        }
                        // lacksEventTitle returns false when a matching title is found. So success
                        // is true only if at least one event with the title was written and can be
                        // read back.
                        boolean success = !CalendarHelper
                                .lacksEventTitle(context.getApplicationContext(), "【健康运动宝】您有步数红包🧧待兑换，您有金币待提现");
                        emitter.onNext(success);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        // The result arrives on the main thread, where the toast and the
                        // permission tip can be shown.
                        if (success) {
                            Toast.makeText(context.getApplicationContext(), "日历设置成功！", Toast.LENGTH_SHORT).show();
                        } else {
                            PermissionTipUtil.showTip(context);
                        }
                    }
                });
    }

    private void deleteReminderEvents(final Context context) {
        if (context == null) {
            return;
        }
        Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        // Success requires that events can still be read, so losing read
                        // permission does not count as a successful delete, and that no event with
                        // the title remains.
                        CalendarHelper.deleteEvent(context, "【健康运动宝】您有步数红包🧧待兑换，您有金币待提现");
                        //true 无提示，删除成功，否则是失败
                        boolean success = !CalendarHelper.isEventsUnavailable(context.getApplicationContext())
                                && CalendarHelper.lacksEventTitle(context.getApplicationContext(), "【健康运动宝】您有步数红包🧧待兑换，您有金币待提现");
                        emitter.onNext(success);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        if (success) {
                            Toast.makeText(context.getApplicationContext(), "删除成功！", Toast.LENGTH_SHORT).show();
                        } else {
                            PermissionTipUtil.showTip(context);
                        }
                    }
                });
    }

    /**
     * When write permission is missing the method only requests it and returns, so nothing is
     * added or deleted in that call.
     */
    public void requestCalendarPermission(int requestCode, final Activity activity, boolean isAddOperation) {
        addMode = isAddOperation;
        int hasCalendarPermission;
        try {
            // A RuntimeException from the permission check is printed, and the call ends without
            // requesting or changing anything.
            hasCalendarPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR);
        } catch (RuntimeException exception) {
            exception.printStackTrace();
            return;
        }
        if (hasCalendarPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, requestCode);
        } else {
            //io线程
            Observable
                    .create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                            //添加日历提醒
                            if (addMode) {

                                //false 有权限，否则是没有权限
                                if (!CalendarHelper.isEventsUnavailable(activity)) {
                                    // addReminderEvents starts its own asynchronous job, so true
                                    // here only means the provider was readable, not that the
                                    // events were written.
                                    addReminderEvents(activity);
                                    emitter.onNext(true);
                                } else {
                                    emitter.onNext(false);
                                }
                            }
                            //删除日历提醒
                            else {
                                //false 有权限，否则是没有权限
                                if (!CalendarHelper.isEventsUnavailable(activity)) {
                                    deleteReminderEvents(activity);
                                    emitter.onNext(true);
                                } else {
                                    emitter.onNext(false);
                                }
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean readable) throws Exception {
                            // Only the unreadable case is handled here; the add or delete job
                            // reports its own success or failure.
                            if (!readable) {
                                PermissionTipUtil.showTip(activity);
                            }
                        }
                    });
        }

    }

}
