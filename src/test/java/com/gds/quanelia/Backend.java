package com.gds.quanelia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test helpers: the backend stand-in in-process on a free loopback port, with the app's server
 * setting pointed at it, and a wait that keeps the main looper running.
 */
public final class Backend {
    private static StubServer server;

    private Backend() {
    }

    /** Call from @BeforeClass: the Application reads the setting when it is created. */
    public static StubServer start() throws Exception {
        if (server == null) {
            server = StubServer.start(0, "stubs/server/data.json");
            System.setProperty("server.url", server.url());
        }
        return server;
    }

    /** App statics outlive a test in Robolectric; the tap and request guards start fresh. */
    /**
     * A new default EventBus: screens that earlier tests left open (their sandbox gone, so they can't be destroyed)
     * stay on the old one instead of taking this test's events.
     */
    public static void freshEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    public static void resetGuards() throws Exception {
        for (String name : new String[]{"lastClick", "lastRequest"}) {
            java.lang.reflect.Field f = unnamed.ClickGuard.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setLong(null, -10000);
        }
    }

    /**
     * Robolectric creates no service for bindService: create the step service on a phone with a
     * step sensor, as Android would, and hand its binder to the pages that bind it.
     */
    public static com.today.step.lib.TodayStepService stepService;

    public static com.today.step.lib.TodayStepService stepService() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(android.hardware.SensorManager.class))
                .addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_STEP_COUNTER));
        com.today.step.lib.TodayStepService service =
                org.robolectric.Robolectric.buildService(com.today.step.lib.TodayStepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.today.step.lib.TodayStepService.class), service.onBind(null));
        return stepService = service;
    }

    /** The first fragment of a type that an activity holds. */
    public static <T> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (replies come from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
