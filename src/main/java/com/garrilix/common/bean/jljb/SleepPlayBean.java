/*
 * Maps a sleep record to and from a row of the sleep_play table. CREATE_TABLE makes the table,
 * toContentValues builds the values for an insert or update, and createFromCursor fills a bean
 * from a query's current row. Every column but the id is TEXT, so the dates, the duration and the
 * category are kept as strings with no parsing here. The column constants are the one list that
 * both directions use.
 */
package com.garrilix.common.bean.jljb;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One sleep record of the health page, a row of the sleep table in the app's database.
 */
public class SleepPlayBean {
    public static final String SLEEPPLAYTABLE = "sleep_play";
    public static final String ID = "_id";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String DURATION_TIME = "duration_time";
    private static final String CREATE_DATE = "create_date";
    private static final String INTERVAL_TYPE = "interval_type";
    private static final String REMARKS_TIP = "remarks_tip";
    /**
     * IF NOT EXISTS turns the statement into a no-op on an existing table, so it can run at every
     * database open, but a column added here does not reach a table that was already created.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + SLEEPPLAYTABLE + " (" + ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + START_DATE + " TEXT, " + END_DATE + " TEXT, " + DURATION_TIME
            + " TEXT, " + CREATE_DATE + " TEXT, " + INTERVAL_TYPE + " TEXT, " + REMARKS_TIP + " TEXT)";

    private long id;
    private String startDate;
    private String endDate;
    private String durationTime;
    private String createDate;
    private String intervalType;
    private String remarksTip;

    /** The row of a bean; the id is left to the database. */
    public ContentValues toContentValues(SleepPlayBean bean) {
        // Reads the fields of the bean passed in, not of this object, so any instance can act as
        // the converter; a null field is written as SQL NULL.
        ContentValues values = new ContentValues();
        values.put(START_DATE, bean.startDate);
        values.put(END_DATE, bean.endDate);
        values.put(DURATION_TIME, bean.durationTime);
        values.put(CREATE_DATE, bean.createDate);
        values.put(INTERVAL_TYPE, bean.intervalType);
        values.put(REMARKS_TIP, bean.remarksTip);
        return values;
    }

    /** Fills this bean from the cursor's current row and returns it. */
    public SleepPlayBean createFromCursor(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the query's projection lacks
        // a column, so the cursor must select every column of the table and must already sit on a
        // row.
        id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
        startDate = cursor.getString(cursor.getColumnIndexOrThrow(START_DATE));
        endDate = cursor.getString(cursor.getColumnIndexOrThrow(END_DATE));
        durationTime = cursor.getString(cursor.getColumnIndexOrThrow(DURATION_TIME));
        createDate = cursor.getString(cursor.getColumnIndexOrThrow(CREATE_DATE));
        intervalType = cursor.getString(cursor.getColumnIndexOrThrow(INTERVAL_TYPE));
        remarksTip = cursor.getString(cursor.getColumnIndexOrThrow(REMARKS_TIP));
        return this;
    }

    public long getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIntervalType() {
        return intervalType;
    }

    public void setIntervalType(String intervalType) {
        this.intervalType = intervalType;
    }

    public String getRemarksTip() {
        return remarksTip;
    }

    public void setRemarksTip(String remarksTip) {
        this.remarksTip = remarksTip;
    }
}
