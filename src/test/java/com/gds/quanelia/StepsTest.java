/*
 * Robolectric tests that drive the app's step pages through a simulated step-counter sensor and
 * through rows written straight into the step database, then read the texts, progress bars and
 * private view fields those pages show. A shared backend is started once for the class. Helpers
 * send sensor readings, insert past days and lay out recycler rows so they can be read. Dates come
 * from System.currentTimeMillis, so the expected day and weekday strings move with the day the
 * tests run.
 */
package com.gds.quanelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.jljb.EventStepChange;
import com.garrilix.ydyb.activity.MainActivity;
import com.garrilix.ydyb.activity.ToolSetTargetActivity;
import com.garrilix.ydyb.activity.ToolStepCountActivity;
import com.garrilix.ydyb.fragment.ToolSetTargetFragment;
import com.garrilix.ydyb.fragment.ToolSportsFragment;
import com.garrilix.ydyb.fragment.ToolStepCountFragment;
import com.garrilix.ydyb.fragment.ToolWalkFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.KeyValueStore;
import unnamed.TimeUtils;
import unnamed.UserInfoManager;

/** The step pages: walk, daily targets, sports and the step history, on the phone's step sensor. */
@RunWith(RobolectricTestRunner.class)
public class StepsTest {
    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class, before any test opens the app.
        Backend.start();
    }

    /**
     * Keeps only the latest step count posted on the default EventBus. It stays -1 until an event
     * arrives, so an assertion against it fails if nothing was posted.
     */
    public static class Totals {
        /**
         * The -1 sentinel cannot match any expected count.
         */
        int step = -1;

        @Subscribe
        public void onStepChange(EventStepChange event) {
            step = event.getStep();
        }
    }

    @Test
    public void walkPageCountsStepsShowsTargetsAndPlacesTheUser() throws Exception {
        MainActivity main = StartTest.startApp(() -> storedDay(1, 4000));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records service starts without running them, so every recorded start intent
        // is drained and handed to the step service's onStartCommand by hand.
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            Backend.stepService.onStartCommand(start, 0, 1);
        }
        Totals totals = new Totals();
        // Registered before any sensor reading so that the step-change event from the readings
        // below is caught.
        EventBus.getDefault().register(totals);
        View page = Backend.fragment(main, ToolWalkFragment.class).getView();
        Backend.waitFor(() -> rows(page) == 7); // the server's walkers; no steps yet
        assertEquals("未上榜", text(page, R.id.nameTv));

        sensor(1000); // the first reading is the base
        // The reading minus the 1000 base gives today's 3000 steps, which the distance, time and
        // calorie texts below are derived from.
        sensor(4000);
        Backend.waitFor(() -> text(page, R.id.stepCountTv).equals("3000 步"));
        assertEquals("1.8 公里", text(page, R.id.stepMileageTv));
        assertEquals("25 分钟", text(page, R.id.stepTimeTv));
        assertEquals("111.89 千卡", text(page, R.id.caloriesTv));
        ProgressBar stepBar = page.findViewById(R.id.targetStepProgress);
        assertEquals(6000, stepBar.getMax());
        assertEquals(3000, stepBar.getProgress());
        // The calorie bar holds the shown 111.89 kcal as the whole number 111.
        assertEquals(111, ((ProgressBar) page.findViewById(R.id.targetCaloriesProgress)).getProgress());
        assertEquals("目标 1000 米", text(page, R.id.targetDisTv));
        assertEquals(7000, totals.step); // yesterday's 4000 and today's 3000
        // A notification with id 1000 is expected once steps are counted.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1000));
        // 3000 steps come after 4210 and before 2100
        Backend.waitFor(() -> rows(page) == 8);
        // Rows are laid out first by rowText. Position 6 is the seventh of eight rows, between the
        // server's walkers with 4210 and 2100 steps.
        assertEquals("3000", rowText(page.findViewById(R.id.sortRecyclerView), 6, R.id.stepTv));
        assertEquals("游客", text(page, R.id.nameTv));
        assertEquals("3000", text(page, R.id.stepTv));

        // the ±500 dialog: closed, the target stays; saved, it is the target
        TextView target = page.findViewById(R.id.setTargetTv);
        target.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.stepAddIv).performClick();
        assertEquals("6500步", ((TextView) dialog.findViewById(R.id.stepTv)).getText().toString());
        dialog.findViewById(R.id.closeIv).performClick();
        target.performClick();
        // The step text is read from the dialog fetched earlier, so the page must reopen that same
        // dialog, reset to the saved 6000.
        assertEquals("6000步", ((TextView) dialog.findViewById(R.id.stepTv)).getText().toString());
        dialog.findViewById(R.id.stepLessIv).performClick();
        dialog.findViewById(R.id.submitBtnTv).performClick();
        assertFalse(dialog.isShowing());
        // Saved as steps_meters_calories. Only the step target changed, from 6000 to 5500.
        assertEquals("5500_1000_200", KeyValueStore.INSTANCE.getString("KEY_TOOL_TARGET_STEP", ""));
        assertEquals("目标 5500", target.getText().toString());
        assertEquals(5500, stepBar.getMax());
        EventBus.getDefault().unregister(totals);
    }

    @Test
    public void targetsAreSavedAndReadBackByTheWalkAndSportsPages() throws Exception {
        MainActivity main = StartTest.startApp();
        View walk = Backend.fragment(main, ToolWalkFragment.class).getView();
        walk.findViewById(R.id.setStepTargetTv).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The requested activity is built from the recorded intent, because Robolectric does not
        // launch it.
        ToolSetTargetActivity screen = Robolectric.buildActivity(ToolSetTargetActivity.class, open).setup().get();
        View page = Backend.fragment(screen, ToolSetTargetFragment.class).getView();
        // nothing saved yet: the default targets
        assertEquals("6000 步", text(page, R.id.stepTv));
        assertEquals("1000 米", text(page, R.id.meterTv));
        assertEquals("200 千卡", text(page, R.id.caloriesTv));
        page.findViewById(R.id.stepAddIv).performClick();
        page.findViewById(R.id.meterLessIv).performClick();
        for (int i = 0; i < 5; i++) {
            // The calories go 200, 150, 100, 50, 0 and then stay at 0. One add afterwards gives
            // the 50 checked below.
            page.findViewById(R.id.caloriesLessIv).performClick(); // stops at 0
        }
        page.findViewById(R.id.caloriesAddIv).performClick();
        assertEquals("50 千卡", text(page, R.id.caloriesTv));
        page.findViewById(R.id.submitBtn).performClick();
        assertEquals("6500_500_50", KeyValueStore.INSTANCE.getString("KEY_TOOL_TARGET_STEP", ""));
        assertTrue(screen.isFinishing());

        // The walk page is expected to reread the saved targets even when the result is a cancel.
        shadowOf(main).receiveResult(open, Activity.RESULT_CANCELED, null);
        // Runs main-thread work that is due within 400 ms, so the refreshed texts are in place
        // before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("目标 6500 步", text(walk, R.id.targetStepTv));
        assertEquals("目标 500 米", text(walk, R.id.targetDisTv));
        assertEquals(50, ((ProgressBar) walk.findViewById(R.id.targetCaloriesProgress)).getMax());
        View sports = StartTest.openTab(main, "运动", ToolSportsFragment.class).getView();
        Backend.waitFor(() -> text(sports, R.id.targetCaloriesTv).equals("目标 50 千卡"));
        assertEquals("目标 6500 步", text(sports, R.id.targetStepTv));
    }

    @Test
    public void sportsTabShowsTheRingTargetsAndTheWeek() throws Exception {
        // Eight stored days, each with d*1000 steps. Day 8 has 8000 and day 1 has 1000.
        MainActivity main = StartTest.startApp(() -> {
            for (int d = 8; d >= 1; d--) {
                storedDay(d, d * 1000);
            }
        });
        View page = StartTest.openTab(main, "运动", ToolSportsFragment.class).getView();
        sensor(0);
        // From a base of 0, this reading is today's 3000 steps.
        sensor(3000);
        Backend.waitFor(() -> text(page, R.id.todayStepTv).equals("今日 3000 步"));
        // 3000 steps of the 6000 default target is 50 percent.
        assertEquals(50f, (float) field(page.findViewById(R.id.progress), "percentage"), 0.01f); // of the 6000 target
        assertEquals("1.8 公里", text(page, R.id.stepMileageTv));
        View chart = page.findViewById(R.id.chartView);
        // the last seven days, the latest last, under their weekdays
        assertArrayEquals(new int[]{6000, 5000, 4000, 3000, 2000, 1000, 3000}, (int[]) field(chart, "first"));
        assertArrayEquals(weekdays(7).toArray(), (String[]) field(chart, "labels"));
        // The last seven days are 6000+5000+4000+3000+2000+1000+3000 = 24000. Integer division by
        // 7 gives 3428.
        assertEquals(24000 / 7, ((int[]) field(chart, "second"))[0]);
        // All nine days are 36000 stored plus 3000 today = 39000, and 39000 / 9 gives 4333.
        assertEquals("日均 " + 39000 / 9 + " 步", text(page, R.id.dayStepTv));
        assertEquals("近7天日均 " + 24000 / 7 + " 步", text(page, R.id.averageStepTv));
    }

    @Test
    public void stepHistoryShowsTheWeekAndEveryStoredDay() throws Exception {
        // storedDay opens the database without the create flag, so the database file must already
        // exist before these inserts.
        Backend.stepService();
        for (int d = 9; d >= 1; d--) {
            storedDay(d, d * 100);
        }
        ToolStepCountActivity history = Robolectric.buildActivity(ToolStepCountActivity.class).setup().get();
        View page = Backend.fragment(history, ToolStepCountFragment.class).getView();
        sensor(500);
        // 1700 minus the 500 base is today's 1200 steps, the last graph value and the last list
        // row.
        sensor(1700);
        View graph = page.findViewById(R.id.sgView);
        Backend.waitFor(() -> Arrays.asList(600, 500, 400, 300, 200, 100, 1200).equals(field(graph, "values")));
        assertEquals(weekdays(7), field(graph, "labels"));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Nine stored days plus today make ten rows. The oldest day is at position 0 and today is
        // at position 9.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(day(9), rowText(list, 0, R.id.dateTv));
        assertEquals("900", rowText(list, 0, R.id.stepTv));
        assertEquals(day(0), rowText(list, 9, R.id.dateTv));
        assertEquals("1200", rowText(list, 9, R.id.stepTv));
        page.findViewById(R.id.backIv).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void whenTheBoardFailsTheCachedOnePlacesTheUserByTodaysSteps() throws Exception {
        // The uid u0 makes the server's board request fail, which the toast below confirms.
        MainActivity main = StartTest.startApp(() -> UserInfoManager.getInstance().setUid("u0")); // unknown to the server
        View page = Backend.fragment(main, ToolWalkFragment.class).getView();
        Backend.waitFor(() -> "获取步数排行榜失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The cached board is written after the failure. The two entries, 5000 and 1000, frame
        // today's 2000 steps.
        KeyValueStore.INSTANCE.putString("KEY_TOOL_STEP_RANK_DATA",
                "[{\"id\":90009,\"uname\":\"甲\",\"bu_shu\":5000},{\"id\":90008,\"uname\":\"乙\",\"bu_shu\":1000}]");
        sensor(0);
        sensor(2000);
        // Today's 2000 steps join the two cached entries as the middle row, so the list shows
        // three rows.
        Backend.waitFor(() -> rows(page) == 3);
        RecyclerView list = page.findViewById(R.id.sortRecyclerView);
        assertEquals("5000", rowText(list, 0, R.id.stepTv));
        assertEquals("2000", rowText(list, 1, R.id.stepTv));
        assertEquals("乙", rowText(list, 2, R.id.nameTv));
        assertEquals("游客", text(page, R.id.nameTv));
    }

    /** The step sensor reports its count since the phone started. */
    static void sensor(int counter) {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // The reading goes to every listener registered on the shadow sensor manager.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{counter}).build());
    }

    /** A day the step service kept before this run. */
    static void storedDay(int daysAgo, int steps) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("TodayStepDB.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)) {
            // INSERT OR REPLACE lets a later call for the same date overwrite that day's steps
            // instead of adding a second row.
            db.execSQL("INSERT OR REPLACE INTO TodayStepData (today, step) VALUES (?, ?)", new Object[]{day(daysAgo), steps});
        }
    }

    private static String day(int daysAgo) {
        // The L suffix makes the product a long. Twenty-five days of milliseconds, 2,160,000,000,
        // would already overflow an int.
        return TimeUtils.formatTime(System.currentTimeMillis() - daysAgo * 86400000L, TimeUtils.DATE_FORMAT);
    }

    /** The weekdays of the last n days, the latest last. */
    private static List<String> weekdays(int n) {
        List<String> days = new ArrayList<>();
        for (int d = n - 1; d >= 0; d--) {
            // The "EEE" pattern gives the short weekday name in the default locale. The list runs
            // from n-1 days ago up to today.
            days.add(TimeUtils.formatTime(System.currentTimeMillis() - d * 86400000L, "EEE"));
        }
        return days;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int rows(View page) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) page.findViewById(R.id.sortRecyclerView)).getAdapter();
        // Returns 0 while no adapter is attached, so waitFor can poll before the list is filled.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // RecyclerView creates row views only during layout. Without this 1000x2000 pass,
        // findViewByPosition finds no row and the call below fails.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so a field declared in a
            // superclass is not found.
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            // A missing field becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }
}
