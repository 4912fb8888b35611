/*
 * Reads and writes the Android calendar provider through its content URIs to keep reminder events
 * in one calendar that the app owns. addEvent finds the app's calendar by account name and type,
 * creating it as a sync adapter when it is absent, then inserts an event and an alert reminder for
 * it. The lookup methods and deleteEvent scan every event whose deleted flag is not 1 and compare
 * titles, and descriptions, in Java rather than in the query; deleteEvent removes each match by
 * id. isEventsUnavailable reports whether the events table can be read at all, so a refused read
 * counts as unavailable.
 */
package com.garrilix.walk.utils.calendarutil;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.annotation.UiThread;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Calendar provider access for one app-owned local calendar and its titled events. lacksEvent and
 * lacksEventTitle return true for "not found" and false for "found".
 */
public class CalendarHelper {
    private static String appName = "健康运动宝";
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";

    // 日历类型
    private static String accountName = "JLJSJ";
    /**
     * accountEmail and accountType identify the app's calendar: insertCalendar writes them and
     * queryCalendarId filters on them, so changing either one makes the existing calendar
     * unfindable and causes a new one to be created.
     */
    private static String accountType = "com.android.jljsj"; // 帐户类型
    private static String accountEmail = "reminder@calendar.example"; // 帐户邮件

    /**
     * 根据title和description判断是否该event已被创建过。
     */
    public static boolean lacksEvent(Context context, String title, String description) {
        Cursor eventCursor = null;
        // The cursor covers all non-deleted events and is closed in finally on every path,
        // including the early returns inside the loop.
        try {
            ContentResolver cr = context.getContentResolver();
            // The provider keeps deleted rows with deleted set to 1 until they are removed, so
            // they are excluded here.
            String selection = " (deleted != 1)";
            eventCursor = cr.query(Uri.parse(eventsUri), null, selection, null, null);
            if (eventCursor != null) {
                if (eventCursor.getCount() > 0) {
                    eventCursor.moveToFirst();
                    while (!eventCursor.isAfterLast()) {
                        String eventTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));
                        String eventDescription = eventCursor.getString(eventCursor.getColumnIndex("description"));
                        // A match needs both a non-empty title and a non-empty description equal
                        // to the row's values, so a null or empty title or description never
                        // matches and the method returns true.
                        if (!TextUtils.isEmpty(title) && title.equals(eventTitle) && !TextUtils.isEmpty(description)
                                && description.equals(eventDescription)) {
                            return false;
                        }
                        eventCursor.moveToNext();
                    }
                    return true;
                }
            } else {
                return true;
            }
        } catch (SecurityException e) {
            // Without calendar read permission the query throws SecurityException; that case, like
            // a null cursor, is reported as not found.
            return true;
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
        // Reached only when the cursor has no rows.
        return true;
    }

    @UiThread
    public static boolean lacksEventTitle(Context context, String title) {
        // Same result rules as lacksEvent, but matching on title alone.
        Cursor eventCursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            String selection = " (deleted != 1)";
            eventCursor = cr.query(Uri.parse(eventsUri), null, selection, null, null);
            if (eventCursor != null) {
                if (eventCursor.getCount() > 0) {
                    eventCursor.moveToFirst();
                    while (!eventCursor.isAfterLast()) {
                        String eventTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));
                        if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                            return false;
                        }
                        eventCursor.moveToNext();
                    }
                    return true;
                }
            } else {
                return true;
            }
        } catch (SecurityException e) {
            return true;
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
        return true;
    }

    /**
     * Creates the app's local calendar and returns the id parsed from the inserted row's URI, or
     * -1 when the provider returns no URI.
     */
    private static long insertCalendar(Context context) {
        // 获取日历 ,获取手机默认的TimeZone
        TimeZone timeZone = TimeZone.getDefault();

        // 创建一个 ContentValues 及添加一堆数据
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, accountName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, appName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountEmail);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        // The provider allows a calendar to be inserted only by a caller acting as a sync adapter,
        // which needs the CALLER_IS_SYNCADAPTER flag plus the same account name and type as in the
        // values.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType).build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    @SuppressWarnings("deprecation")
    private static int queryCalendarId(Context context) {
        // Returns the _ID of the app's own calendar (its account name and type). Returns -1 for no
        // cursor or no rows.
        Cursor cursor = context.getContentResolver().query(Uri.parse(calendarsUri), null,
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{accountEmail, accountType}, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        try {
            // Only the first row is used if several calendars share the account; no rows means the
            // calendar does not exist, and -1 makes getOrCreateCalendarId create it.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    @UiThread
    public static boolean isEventsUnavailable(Context context) {
        Cursor eventCursor = null;
        boolean isNull;
        try {
            ContentResolver cr = context.getContentResolver();
            String selection = " (deleted != 1)";
            eventCursor = cr.query(Uri.parse(eventsUri), null, selection, null, null);
        } catch (SecurityException ignored) {
        } finally {
            // Set in finally, so a null cursor and a SecurityException, which leaves eventCursor
            // null, both give true; the cursor is only a probe and is closed at once.
            isNull = (eventCursor == null);
            if (eventCursor != null) {
                eventCursor.close();
            }
        }

        return isNull;
    }

    @UiThread
    public static void addEvent(Context context, String title, String description, long startMills, int preAlarmDay) {
        if (context == null) {
            return;
        }
        // A negative id means the calendar could not be found or created, and then nothing is
        // inserted.
        int calendarId = getOrCreateCalendarId(context);
        if (calendarId < 0) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startMills);
        // The Calendar round trip returns startMills unchanged, so DTEND equals DTSTART.
        long startDate = calendar.getTime().getTime();
        calendar.setTimeInMillis(startDate);
        long endDate = calendar.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put("title", title);
        event.put("description", description);
        event.put("calendar_id", calendarId);
        event.put(CalendarContract.Events.DTSTART, startDate);
        event.put(CalendarContract.Events.DTEND, endDate);
        event.put(CalendarContract.Events.HAS_ALARM, 1);// 设置有闹钟提醒
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID()); // 这个是时区
        // insert event to calendar
        Uri newEvent;
        // Either insert failure, a null URI or an exception, ends the method without adding a
        // reminder.
        try {
            newEvent = context.getContentResolver().insert(Uri.parse(eventsUri), event);
            if (newEvent == null) {
                return;
            }
        } catch (Exception ignore) {
            return;
        }

        ContentValues reminders = new ContentValues();
        // The reminder is linked to the new event through the id parsed from the returned event
        // URI.
        reminders.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // minutes是自定义的提前提醒时间，单位是分钟
        reminders.put(CalendarContract.Reminders.MINUTES, preAlarmDay * 24 * 60);
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri newReminder = context.getContentResolver().insert(Uri.parse(remindersUri), reminders);
        if (newReminder == null) {
        }

    }

    /**
     * The app's calendar is used when it exists. It is created only when it does not, and its id
     * is then read back by query. Returns -1 when creation fails.
     */
    private static int getOrCreateCalendarId(Context context) {
        int calendarId = queryCalendarId(context);
        if (calendarId >= 0) {
            return calendarId;
        }
        long id = insertCalendar(context);
        if (id >= 0) {
            return queryCalendarId(context);
        }
        return -1;
    }

    /**
     * 根据title删除event。
     */
    @UiThread
    public static void deleteEvent(Context context, String title) {
        if (context == null) {
            return;
        }
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(eventsUri), null, " (deleted != 1)", null, null);
        if (eventCursor == null) {
            if (eventCursor != null) {
                eventCursor.close();
            }
            return;
        }
        try {
            if (eventCursor.getCount() > 0) {
                // 遍历所有事件，找到title跟需要查询的title一样的项
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    String eventTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    // Every non-deleted event with an equal, non-empty title is deleted, not just
                    // the first; a null or empty title deletes nothing.
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        // Calendars._ID and Events._ID name the same _id column, so this reads the
                        // event's row id.
                        int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));// 取得id
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        // A row count of -1 stops the scan, and any later matches stay in place.
                        if (rows == -1) {
                            return;
                        }
                    }
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

}
