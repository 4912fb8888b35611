/*
 * Checks two easing curves at elapsed times 0, 500 and 1000, with start 0, change 100 and duration
 * 1000, and checks that ThreadUtils.runOnMainThread runs its task on the main looper's thread.
 */
package com.gds.quanelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.EaseOutExpo;
import unnamed.OvershootEaseOut;
import unnamed.RunnableTask;
import unnamed.ThreadUtils;

/** The easing curves' shapes (Penner's), and ThreadUtils' main-thread helper. */
@RunWith(RobolectricTestRunner.class)
public class EasingTest {
    @Test
    public void easeOutExpoStartsFastAndEndsAtTheChange() {
        EaseOutExpo ease = new EaseOutExpo(1000);
        assertEquals(0f, ease.calculate(0, 0, 100, 1000), 0.01f);
        assertEquals(96.875f, ease.calculate(500, 0, 100, 1000), 0.01f); // 1 - 2^-5 of the way at half time
        assertEquals(100f, ease.calculate(1000, 0, 100, 1000), 0.01f);
    }

    @Test
    public void overshootEaseOutGoesPastTheEndThenSettles() {
        OvershootEaseOut ease = new OvershootEaseOut(1000);
        assertEquals(0f, ease.calculate(0, 0, 100, 1000), 0.01f);
        // The expected 108.77 equals 100 × (0.25 × (2.70158 × −0.5 + 1.70158) + 1), the back-out
        // formula evaluated at t = 0.5 − 1 = −0.5, so at half time the curve is past the end.
        assertEquals(108.77f, ease.calculate(500, 0, 100, 1000), 0.01f); // tension 1.70158
        assertEquals(100f, ease.calculate(1000, 0, 100, 1000), 0.01f);
    }

    @Test
    public void runOnMainThreadRunsATaskOnTheMainThread() throws Exception {
        Thread[] ran = new Thread[1];
        ThreadUtils.runOnMainThread(new RunnableTask() {
            @Override
            public void run() {
                ran[0] = Thread.currentThread();
            }
        });
        // The task can run after runOnMainThread returns, so the test waits for it before
        // comparing threads.
        Backend.waitFor(() -> ran[0] != null);
        assertSame(Looper.getMainLooper().getThread(), ran[0]);
    }
}
