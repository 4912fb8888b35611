package com.gds.quanelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.garrilix.walk.plays.view.RotateListener;
import com.garrilix.walk.plays.view.WheelSurfView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The lucky wheel: a tap on the centre asks the host, rotateTo turns the panel and names the prize. */
@RunWith(RobolectricTestRunner.class)
public class LuckyWheelTest {
    private WheelSurfView wheel;
    private final List<Object> seen = new ArrayList<>();
    private Integer spinTo; // the angle the host turns to when asked

    @Before
    public void wheel() throws Exception {
        Backend.resetGuards();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wheel = new WheelSurfView(activity, Robolectric.buildAttributeSet().build());
        wheel.setConfig(new WheelSurfView.WheelConfig().setTypeNum(6).setMinTimes(2)
                .setDeses(new String[]{"10金币", "20金币", "谢谢参与", "50金币", "100金币", "再来一次"}));
        wheel.setRotateListener(new RotateListener() {
            @Override
            public void onGoClick(ImageView goImg) {
                seen.add(goImg);
                if (spinTo != null) wheel.rotateTo(spinTo);
            }

            @Override
            public void rotateEnd(int position, String des) {
                seen.add(position + ":" + des);
            }
        });
        activity.setContentView(wheel);
    }

    private View pan() {
        return wheel.getChildAt(0);
    }

    private Object spin(int degrees) {
        seen.clear();
        wheel.rotateTo(degrees);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        return seen.get(0);
    }

    @Test
    public void tapOnTheCentreAsksTheHostAndTheWheelStopsAtThePrizesAngle() {
        spinTo = 240; // prize 2 sits at 120 degrees: a 240 degree turn brings it under the pointer
        ImageView go = (ImageView) wheel.getChildAt(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        go.performClick();
        assertSame(go, seen.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("2:谢谢参与", seen.get(1));
        assertEquals(2 * 360 + 240, pan().getRotation(), 0.01); // at least the two whole turns first
    }

    @Test
    public void anglePerPrize() {
        assertEquals("0:10金币", spin(0));
        assertEquals("1:20金币", spin(300));
        assertEquals("0:10金币", spin(331)); // within half a prize (30 degrees) of prize 0
        assertEquals("1:20金币", spin(329));
        assertEquals(329, pan().getRotation() % 360, 0.01);
        assertEquals("5:再来一次", spin(-300)); // prize 5 sits at 300 degrees
    }
}
