/*
 * Writes or clears a fixed pair of reminder events in the system calendar and reports back through
 * the callBack field, a posted EventBus event or a settings tip. checkAndSetReminders is the entry
 * point: it checks both calendar permissions on the calling thread and reports 0 through callBack
 * if either is missing. Otherwise it moves to an io thread and hands off to addRemindEvents or
 * removeRemindEvents. Each of those runs its own RxJava chain on io and handles its result on the
 * main thread. The companion wraps the entry point for a yes/no answer, converts date parts to
 * millis and checks whether both reminders are absent.
 */
package com.garrilix.walk.utils.calendarutil

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.garrilix.common.bean.SignCalendarRemindEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import unnamed.TimeUtils

/**
 *包含 添加提醒到系统日历 和 删除 系统日历上 的提醒内容
 */
class SignRemindCalendarUtil {
    /**
     * Receives 0 when a calendar permission is missing, and 1 once addRemindEvents finds its
     * reminders; removal never reports here. Set it before calling checkAndSetReminders, because
     * the 0 call happens synchronously inside it.
     */
    var callBack:(Int)->Unit = {}
    @SuppressLint("CheckResult")
    fun checkAndSetReminders(mContext: Activity,remindEnabled:Boolean) {
        // If the permission lookup throws, the method returns without calling callBack or showing
        // a tip.
        val writePermission = try {
            ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.WRITE_CALENDAR
            )
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }
        val readPermission = try {
            ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.READ_CALENDAR
            )
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }
        if (writePermission != PackageManager.PERMISSION_GRANTED ||
            readPermission != PackageManager.PERMISSION_GRANTED
        ) {
            // Reported before any background work is scheduled, which is what lets the companion
            // addRemindEvents read the result as soon as checkAndSetReminders returns.
            callBack(0)
            return
        }

        // addRemindEvents and removeRemindEvents only subscribe their own io chains and return, so
        // true here means isEventsUnavailable was false at that moment, not that the reminders
        // were written or removed.
        Observable.create<Boolean> { emitter ->
            if (remindEnabled){
                if (!CalendarHelper.isEventsUnavailable(mContext)) {
                    addRemindEvents(mContext)
                    emitter.onNext(true)
                } else {
                    emitter.onNext(false)
                }
            }else{
                if (!CalendarHelper.isEventsUnavailable(mContext)) {
                    removeRemindEvents(mContext)
                    emitter.onNext(true)
                } else {
                    emitter.onNext(false)
                }
            }

        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { saveResult: Boolean ->
            if (!saveResult){
                showPermissionTip(mContext)
            }

        }


    }

    /**
     * For seven day values this adds one event at 9:30 and one at 20:30, after deleting events by
     * both titles. It then rechecks the calendar and reports 1 through callBack or shows the tip
     * on the main thread.
     */
    private fun addRemindEvents(context: Context) {
        Observable.create<Boolean> { emitter ->
            CalendarHelper.deleteEvent(context, "【成语密探】\uD83E\uDDE7可以登录提现啦~最高5元，看你能提多少")
            CalendarHelper.deleteEvent(context, "【成语密探】⚠\uFE0F紧急提醒，您有金额未提现，将在24时失效！")
            val realTime = TimeUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd")
            // 从今天起连续7天的日期（yyyyMMdd）
            val realDays = IntArray(7) { it + Integer.valueOf(realTime) }
            for (rd in realDays) {
                val yearStr = rd.toString().substring(0, 4)
                val monthStr =  rd.toString().substring(4,6)
                val dayStr = rd.toString().substring(6,8)
                val year = yearStr.toInt()
                // The year, month and day come from digit positions 0-4, 4-6 and 6-8 of each
                // value, and 1 is subtracted because Calendar.MONTH counts from 0.
                val month = monthStr.toInt() - 1
                val day = dayStr.toInt()
                val start = toTimeMillis(year, month, day, 9, 30)
                // Despite its name, endTime is the start of the second, evening event on the same
                // day, not the end of the first.
                val endTime = toTimeMillis(year, month, day, 20, 30)
                CalendarHelper.addEvent(
                    context,
                    "【成语密探】\uD83E\uDDE7可以登录提现啦~最高5元，看你能提多少",
                    "您有金额未提现，将在24时失效！",
                    start,
                    0
                )
                CalendarHelper.addEvent(
                    context,
                    "【成语密探】⚠\uFE0F紧急提醒，您有金额未提现，将在24时失效！",
                    "您有金额未提现，将在24时失效！",
                    endTime,
                    0
                )
            }
            // True when at least one title/description pair is found, so a partial write still
            // leads to callBack(1).
            val reminderAdded = !CalendarHelper.lacksEvent(context.applicationContext,"【成语密探】\uD83E\uDDE7可以登录提现啦~最高5元，看你能提多少","您有金额未提现，将在24时失效！") ||
                        !CalendarHelper.lacksEvent(context.applicationContext,"【成语密探】⚠\uFE0F紧急提醒，您有金额未提现，将在24时失效！","您有金额未提现，将在24时失效！")
            emitter.onNext(
               reminderAdded
            )

        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { saveResult: Boolean ->
                if (!saveResult) {
                    showPermissionTip(context)
                }else{
                    callBack(1)
                }
            }
    }

    private fun removeRemindEvents(context: Context?) {
        // A null context returns silently, with no tip and no event.
        if (context == null) return
        Observable.create<Boolean> { emitter ->
            CalendarHelper.deleteEvent(context, "【成语密探】\uD83E\uDDE7可以登录提现啦~最高5元，看你能提多少")
            CalendarHelper.deleteEvent(context, "【成语密探】⚠\uFE0F紧急提醒，您有金额未提现，将在24时失效！")
            // Success needs the events to be reachable and the first title to be absent; the
            // second title is not checked.
            val removed = !CalendarHelper.isEventsUnavailable(context.applicationContext) &&
                    CalendarHelper.lacksEventTitle(context.applicationContext, "【成语密探】\uD83E\uDDE7可以登录提现啦~最高5元，看你能提多少")
            emitter.onNext(removed)

        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { saveResult: Boolean ->
                if (saveResult) {
                    // Tells subscribers the reminders are now off; callBack is not called on this
                    // path.
                    EventBus.getDefault().post(SignCalendarRemindEvent(false))
                } else {
                    showPermissionTip(context)
                }
            }
    }

    private fun showPermissionTip(context: Context){
        PermissionTipUtil.show(context,"请前往设置打开日历权限，否则将无法设置签到提现提醒。")
    }


    companion object {
        /**
         * Adds the sign-in reminders (as checkAndSetReminders with remindEnabled true); false when
         * the calendar permission is missing, so none could be added.
         */
        @JvmStatic
        fun addRemindEvents(activity: Activity): Boolean {
            // Only the synchronous callBack(0) clears granted, and callBack(1) never changes it.
            // The io work is still pending when this returns, so true means only that the
            // permission check passed.
            var granted = true
            val util = SignRemindCalendarUtil()
            util.callBack = { if (it == 0) granted = false }
            util.checkAndSetReminders(activity, true)
            return granted
        }

        /**
         * Calendar.getInstance() makes the result local to the device's default time zone. The
         * month is zero-based, and seconds and milliseconds are zeroed so equal inputs give the
         * same instant.
         */
        fun toTimeMillis(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long {
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month
            calendar[Calendar.DAY_OF_MONTH] = day
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = minute
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.timeInMillis
        }

        /** Both calendar permissions are granted. */
        @JvmStatic
        fun hasCalendarPermission(activity: Activity): Boolean =
            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED

        /**
         * True only when neither title is found; if either reminder exists, none is needed.
         */
        fun needsRemind(context: Context): Boolean {
            return CalendarHelper.lacksEventTitle(
                context.applicationContext,
                "【成语密探】\uD83E\uDDE7可以登录提现啦~最高5元，看你能提多少"
            ) &&
                    CalendarHelper.lacksEventTitle(
                        context.applicationContext,
                        "【成语密探】⚠\uFE0F紧急提醒，您有金额未提现，将在24时失效！"
                    )
        }
    }

}
