/*
 * Maps a weight record to and from a row of the weight_play table. CREATE_TABLE makes the table,
 * toContentValues builds the insert values, and createFromCursor fills the bean from a query's
 * current row. Weight, BMI and body-fat ratio are stored as text, like the date, category and
 * remark, so this class does no arithmetic and keeps whatever strings the caller set.
 */
package com.garrilix.common.bean.jljb;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One weight record of the health page (weight, BMI, body fat and category), a row of the weight
 * table in the app's database.
 */
public class WeightPlayBean {
    public static final String WEIGHTPLAYTABLE = "weight_play";
    public static final String ID = "_id";
    private static final String WEIGHT_STR = "weight_str";
    private static final String BMI_STR = "bmi_str";
    private static final String BODY_FAT_RATIO = "body_fat_ratio";
    private static final String CREATE_DATE = "create_date";
    private static final String INTERVAL_TYPE = "interval_type";
    private static final String REMARKS_TIP = "remarks_tip";
    /**
     * IF NOT EXISTS turns the statement into a no-op once the table exists, so it can run on every
     * open, but a column added here never reaches a table that was already created.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + WEIGHTPLAYTABLE + " (" + ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + WEIGHT_STR + " TEXT, " + BMI_STR + " TEXT, " + BODY_FAT_RATIO
            + " TEXT, " + CREATE_DATE + " TEXT, " + INTERVAL_TYPE + " TEXT, " + REMARKS_TIP + " TEXT)";

    private String weightStr;
    private String bmiStr;
    private String bodyFatRatio;
    private String createDate;
    private String intervalType;
    private String remarksTip;

    /** The row of a bean; the id is left to the database. */
    public ContentValues toContentValues(WeightPlayBean bean) {
        // Takes its values from the bean passed in, not from this object. A null field is written
        // as SQL NULL, and the six columns match the six string fields one for one.
        ContentValues values = new ContentValues();
        values.put(WEIGHT_STR, bean.weightStr);
        values.put(BMI_STR, bean.bmiStr);
        values.put(BODY_FAT_RATIO, bean.bodyFatRatio);
        values.put(CREATE_DATE, bean.createDate);
        values.put(INTERVAL_TYPE, bean.intervalType);
        values.put(REMARKS_TIP, bean.remarksTip);
        return values;
    }

    /** Fills this bean from the cursor's current row and returns it. */
    public WeightPlayBean createFromCursor(Cursor cursor) {
        // This class keeps no id, so _id is not read back. Each other column must be in the
        // cursor's projection, or getColumnIndexOrThrow throws IllegalArgumentException, and the
        // cursor must already be on a row.
        weightStr = cursor.getString(cursor.getColumnIndexOrThrow(WEIGHT_STR));
        bmiStr = cursor.getString(cursor.getColumnIndexOrThrow(BMI_STR));
        bodyFatRatio = cursor.getString(cursor.getColumnIndexOrThrow(BODY_FAT_RATIO));
        createDate = cursor.getString(cursor.getColumnIndexOrThrow(CREATE_DATE));
        intervalType = cursor.getString(cursor.getColumnIndexOrThrow(INTERVAL_TYPE));
        remarksTip = cursor.getString(cursor.getColumnIndexOrThrow(REMARKS_TIP));
        return this;
    }

    public String getWeightStr() {
        return weightStr;
    }

    public void setWeightStr(String weightStr) {
        this.weightStr = weightStr;
    }

    public String getBmiStr() {
        return bmiStr;
    }

    public void setBmiStr(String bmiStr) {
        this.bmiStr = bmiStr;
    }

    public String getBodyFatRatio() {
        return bodyFatRatio;
    }

    public void setBodyFatRatio(String bodyFatRatio) {
        this.bodyFatRatio = bodyFatRatio;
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
