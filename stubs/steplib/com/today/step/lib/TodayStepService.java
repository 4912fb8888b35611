// Stand-in for TodayStepCounter's com.today.step.lib.TodayStepService (jiahongfei/TodayStepCounter,
// not served): counts steps from the step counter sensor, keeps one record per day in SQLite, shows
// the ongoing step notification (unnamed.StepNotification) when "enableNotification" asks for it,
// and answers bound pages as ISportStepInterface.
package com.today.step.lib;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.StepNotification;

public class TodayStepService extends Service implements SensorEventListener {
    private static final int NOTIFY_ID = 1000;
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private StepDb stepDb;
    private SharedPreferences prefs;
    private boolean listening;
    private StepNotification notification;
    private final StepBinder binder = new StepBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        stepDb = new StepDb(this);
        prefs = getSharedPreferences("today_step_service", Context.MODE_PRIVATE);
        listen();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start after the step permission was granted registers the sensor that was refused before.
        listen();
        if (intent != null && intent.hasExtra("enableNotification")) {
            showNotification(intent.getBooleanExtra("enableNotification", true));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        listening = false;
        stepDb.close();
        super.onDestroy();
    }

    private void listen() {
        stepDb.add(today(), 0); // today's record, before its first step
        if (listening) {
            return;
        }
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // When the device has no step counter sensor, listening stays false and no steps are
        // counted in this stub, whereas TodayStepCounter falls back to counting steps from the
        // accelerometer.
        listening = counter != null && sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * The sensor gives the steps since the phone started: the rise since the last reading goes to
     * today's record. The first reading only sets the base; after a restart the count begins at 0.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        long counter = (long) event.values[0];
        long last = prefs.getLong("lastCounter", -1);
        prefs.edit().putLong("lastCounter", counter).apply();
        long rise = last < 0 ? 0 : counter >= last ? counter - last : counter;
        stepDb.add(today(), rise);
        if (notification != null) {
            int steps = todaySteps();
            notification.updateSteps(NOTIFY_ID, String.valueOf(steps), String.format(Locale.CHINA, "%.2f公里", StepConverter.kilometers(steps)));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void showNotification(boolean enabled) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (!enabled) {
            notification = null;
            manager.cancel(NOTIFY_ID);
            return;
        }
        if (notification == null) {
            notification = new StepNotification.Builder(this, manager, "today_step", "今日步数", R.mipmap.ic_launcher)
                    .setOngoing(true).setOnlyAlertOnce(true).build();
        }
        int steps = todaySteps();
        notification.updateSteps(NOTIFY_ID, String.valueOf(steps), String.format(Locale.CHINA, "%.2f公里", StepConverter.kilometers(steps)));
    }

    private static String today() {
        return DateUtils.getCurrentDate(DAY_PATTERN);
    }

    private int todaySteps() {
        return (int) stepDb.steps(today());
    }

    private final class StepBinder extends ISportStepInterface.Stub {
        @Override
        public int getCurrentTimeSportStep() {
            return todaySteps();
        }

        @Override
        public String getTodaySportStepArray() {
            return new Gson().toJson(stepDb.days());
        }
    }

    /** One row per day: the day (yyyy-MM-dd) and its steps. */
    static final class StepDb extends SQLiteOpenHelper {
        StepDb(Context context) {
            super(context, "TodayStepDB.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE TodayStepData (today TEXT PRIMARY KEY, step INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        synchronized void add(String day, long steps) {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("INSERT OR IGNORE INTO TodayStepData (today, step) VALUES (?, 0)", new Object[]{day});
            db.execSQL("UPDATE TodayStepData SET step = step + ? WHERE today = ?", new Object[]{steps, day});
        }

        synchronized long steps(String day) {
            try (Cursor c = getReadableDatabase().rawQuery("SELECT step FROM TodayStepData WHERE today = ?", new String[]{day})) {
                return c.moveToFirst() ? c.getLong(0) : 0;
            }
        }

        synchronized List<TodayStepData> days() {
            List<TodayStepData> days = new ArrayList<>();
            try (Cursor c = getReadableDatabase().rawQuery("SELECT today, step FROM TodayStepData ORDER BY today", null)) {
                while (c.moveToNext()) {
                    days.add(new TodayStepData(c.getString(0), c.getLong(1)));
                }
            }
            return days;
        }
    }
}
