/*
 * Maps a temperature reading to and from a row of the temperature_play table. CREATE_TABLE makes
 * the table, toContentValues gives the values to insert, and createFromCursor fills the bean from
 * a query's current row. The reading is kept as text, like the date, category and remark, so any
 * number formatting happens before the value reaches this class.
 */
package com.garrilix.common.bean.jljb;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One temperature reading of the health page with its category, a row of the temperature table in
 * the app's database.
 */
public class TemperaturePlayBean {
    public static final String TEMPERATUREPLAYTABLE = "temperature_play";
    public static final String ID = "_id";
    private static final String TEMPERATURE_STR = "temperature_str";
    private static final String CREATE_DATE = "create_date";
    private static final String INTERVAL_TYPE = "interval_type";
    private static final String REMARKS_TIP = "remarks_tip";
    /**
     * IF NOT EXISTS leaves an existing table as it is, so the statement can run on each open, but
     * changed columns do not reach tables already created.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TEMPERATUREPLAYTABLE + " (" + ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TEMPERATURE_STR + " TEXT, " + CREATE_DATE + " TEXT, "
            + INTERVAL_TYPE + " TEXT, " + REMARKS_TIP + " TEXT)";

    private String temperatureStr;
    private String createDate;
    private String intervalType;
    private String remarksTip;

    /** The row of a bean; the id is left to the database. */
    public ContentValues toContentValues(TemperaturePlayBean bean) {
        // Uses the argument's fields rather than this object's, and null fields become SQL NULL.
        ContentValues values = new ContentValues();
        values.put(TEMPERATURE_STR, bean.temperatureStr);
        values.put(CREATE_DATE, bean.createDate);
        values.put(INTERVAL_TYPE, bean.intervalType);
        values.put(REMARKS_TIP, bean.remarksTip);
        return values;
    }

    /** Fills this bean from the cursor's current row and returns it. */
    public TemperaturePlayBean createFromCursor(Cursor cursor) {
        // The bean has no id field, so the _id column is not read and a bean loaded here cannot
        // name its row. Every other column must be in the cursor's projection, or
        // getColumnIndexOrThrow throws.
        temperatureStr = cursor.getString(cursor.getColumnIndexOrThrow(TEMPERATURE_STR));
        createDate = cursor.getString(cursor.getColumnIndexOrThrow(CREATE_DATE));
        intervalType = cursor.getString(cursor.getColumnIndexOrThrow(INTERVAL_TYPE));
        remarksTip = cursor.getString(cursor.getColumnIndexOrThrow(REMARKS_TIP));
        return this;
    }

    public String getTemperatureStr() {
        return temperatureStr;
    }

    public void setTemperatureStr(String temperatureStr) {
        this.temperatureStr = temperatureStr;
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
