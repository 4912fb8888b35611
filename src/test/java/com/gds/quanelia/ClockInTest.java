/*
 * Opens the check-in tab of the started app and checks claims against the values the page keeps in
 * KeyValueStore: the claim total, the day streak, the time of each task's last claim and the date
 * of the last streak day. Tests seed those keys before opening the page to simulate earlier
 * claims, then click task buttons and read the stored counts and the displayed texts. The page
 * updates its cooldown labels from a one-second timer, so tick sleeps in real time before running
 * the main looper.
 */
package com.gds.quanelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garrilix.ydyb.fragment.ToolClockinFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.KeyValueStore;

/** The check-in tab: four tasks with cooldowns, the total, the streak of days and the open days. */
@RunWith(RobolectricTestRunner.class)
public class ClockInTest {
    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    private static View openPage() throws Exception {
        // Starts the app, switches to the check-in tab and returns that fragment's root view.
        return StartTest.openTab(StartTest.startApp(), "打卡", ToolClockinFragment.class).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Lets the page's 1 s timer tick and its update run on the main thread. */
    private static void tick() throws Exception {
        // Sleeping a little more than a second of wall-clock time lets at least one timer tick
        // pass; idling then runs the update that the tick posted.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String daysAgo(int days) {
        // Formats the date that lies the given number of days before now as yyyy-MM-dd, the form
        // the streak key is seeded with; for example, 1 gives yesterday. The long constant keeps
        // the product from overflowing an int.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    @Test
    public void aClaimCountsAndStartsTheTasksCooldown() throws Exception {
        View page = openPage();
        tick();
        assertEquals("去完成", text(page, R.id.task1BtnTv));
        assertTrue(text(page, R.id.openDayTv).contains("1"));
        page.findViewById(R.id.task1BtnTv).performClick();
        // A claim adds 1 to the stored total at once, without waiting for a tick.
        assertEquals(1, KeyValueStore.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_SUM", 0));
        assertTrue(text(page, R.id.sumClockInTv).contains("1"));
        assertTrue(text(page, R.id.alwaysClockInTv).contains("1"));
        tick();
        // Just after a claim, the label counts down from 10:00, which is 600 s, and one tick may
        // already show 09:5x.
        assertTrue(text(page, R.id.task1BtnTv).matches("(10:00|09:5\\d)"));
        assertEquals("去完成", text(page, R.id.task2BtnTv));
    }

    @Test
    public void aTaskIsClaimableAgainOnlyAfterItsCooldown() throws Exception {
        // claims kept from an earlier run: task 1 two minutes ago (600 s), task 4 481 s ago (480 s)
        KeyValueStore.INSTANCE.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_1", System.currentTimeMillis() - 120000);
        // Task 4 has been past its 480 s cooldown for one second, so it can be claimed; task 1 has
        // 480 of its 600 s left, which shows as 08:00 or 07:5x.
        KeyValueStore.INSTANCE.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_4", System.currentTimeMillis() - 481000);
        View page = openPage();
        tick();
        assertTrue(text(page, R.id.task1BtnTv).matches("0[78]:\\d\\d"));
        assertEquals("去完成", text(page, R.id.task4BtnTv));
        page.findViewById(R.id.task1BtnTv).performClick(); // still cooling down: not counted
        assertEquals(0, KeyValueStore.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_SUM", 0));
        page.findViewById(R.id.task4BtnTv).performClick();
        // The second click on task 4 is ignored because the first click restarted its cooldown, so
        // the total stays at 1.
        page.findViewById(R.id.task4BtnTv).performClick();
        assertEquals(1, KeyValueStore.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_SUM", 0));
    }

    @Test
    public void theStreakCountsDaysInARowAndRestartsAfterAGap() throws Exception {
        // With yesterday as the last streak day and a streak of 4, the first claim today raises
        // the streak to 5.
        KeyValueStore.INSTANCE.putString("KEY_TOOL_SIGN_IN_ALWAYS", daysAgo(1));
        KeyValueStore.INSTANCE.putInt("KEY_TOOL_CLOCK_IN_ALWAYS", 4);
        View page = openPage();
        page.findViewById(R.id.task1BtnTv).performClick();
        assertEquals(5, KeyValueStore.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_ALWAYS", 0));
        page.findViewById(R.id.task2BtnTv).performClick(); // the same day again: no change
        assertEquals(5, KeyValueStore.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_ALWAYS", 0));
        assertTrue(text(page, R.id.alwaysClockInTv).contains("5"));

        // Moving the last streak day back two days simulates a missed day: the next claim restarts
        // the streak at 1, while the total, now 3 claims in this test, keeps counting.
        KeyValueStore.INSTANCE.putString("KEY_TOOL_SIGN_IN_ALWAYS", daysAgo(2));
        page.findViewById(R.id.task3BtnTv).performClick();
        assertEquals(1, KeyValueStore.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_ALWAYS", 0));
        assertEquals(3, KeyValueStore.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_SUM", 0));
    }
}
