/*
 * Drives the floating speed ball end to end under Robolectric: the settings screen's choices and
 * the overlay-permission round trip, the values those choices store under
 * KEY_SHOW_NET_FLOW_WINDOW_TYPE, what app start does with a stored value, and how byte counts
 * become K/s and M/s labels. Time moves only through the main looper's fake clock, so speed ticks
 * run exactly when a test idles it. Statics on FloatWindowManager and AppState live across tests
 * in one process, so each test first clears them and wires a real PollingService in for binding.
 */
package com.gds.quanelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.garrilix.common.app.AppState;
import com.garrilix.common.manager.view.SmallWindowView;
import com.garrilix.common.manager.view.WindowView;
import com.garrilix.ydyb.activity.FloatingBallSettingActivity;
import com.garrilix.ydyb.fragment.RequestFlowPermissionDialogFragment;
import com.garrilix.ydyb.service.PollingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.FloatWindowManager;
import unnamed.KeyValueStore;

/** The floating net-speed ball: the settings screen, PollingService's 3 s ticks and the overlay window. */
@RunWith(RobolectricTestRunner.class)
public class FloatingBallTest {
    /**
     * The Robolectric application of the current test; Robolectric gives each test a fresh one,
     * which is why the setup reads it again every time.
     */
    private Application app;

    @Before
    public void freshStatics() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears FloatWindowManager's private static instance field by reflection, so no manager
        // left from an earlier test's application is picked up.
        java.lang.reflect.Field instance = FloatWindowManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // the overlay singleton outlives a test
        // Zeroed for the same reason: a static value carries over between tests run in one
        // process.
        AppState.activityCount = 0;
        // the settings screen binds PollingService: Robolectric hands it this instance
        PollingService service = Robolectric.buildService(PollingService.class).create().get();
        // Registers the created service's binder for PollingService's component, so a bindService
        // from the settings screen connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PollingService.class), service.onBind(null));
    }

    private static void idle(int seconds) {
        // Advances the main looper's fake clock by the given seconds and runs everything that
        // falls due, so a 3 s tick needs idle(3), while work already queued needs only idle(1).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The floating windows among the app's windows (the screens' own windows left out). */
    private List<View> overlays() {
        // The shadow records every view added through the window manager, the screens' own windows
        // included.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return windows.stream().filter(w -> w instanceof WindowView).collect(Collectors.toList());
    }

    private static String text(View window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    @Test
    public void eachChoiceShowsOrHidesTheBallWithTheMeasuredSpeeds() {
        // Counters start non-zero so the first tick has a baseline; the speeds checked later come
        // from how far they grow between ticks.
        ShadowTrafficStats.setTotalRxBytes(1_000_000);
        ShadowTrafficStats.setTotalTxBytes(100_000);
        ActivityController<FloatingBallSettingActivity> screen = Robolectric.buildActivity(FloatingBallSettingActivity.class).setup();
        FloatingBallSettingActivity activity = screen.get();
        // Setting up the screen starts PollingService as well as binding it; the started intent is
        // the next one queued on the application shadow.
        assertEquals(PollingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Robolectric reports no overlay permission by default, so the screen opens on its
        // unauthorized layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unAuthorizedLay).getVisibility());

        // no overlay permission: the prompt names it, and its OK opens the system screen for it
        activity.findViewById(R.id.authorizedTv).performClick();
        // Idling lets the prompt's fragment transaction commit before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RequestFlowPermissionDialogFragment prompt = Backend.fragment(activity, RequestFlowPermissionDialogFragment.class);
        assertTrue(StartTest.textsOf(prompt.getView()).contains("悬浮窗"));
        prompt.getView().findViewById(R.id.btn_ok).performClick();
        // The OK button must start the system screen for a result; that intent is taken here so
        // its result can be fed back below.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        // The grant is set before the result arrives, because the screen's handling of that result
        // is what the layout checks below read.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.authorizedLay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.unAuthorizedLay).getVisibility());
        // In this file 1 is everywhere, 2 in the app only and 3 never; 0 is read back after a
        // refused grant.
        assertEquals(1, KeyValueStore.INSTANCE.getInt("KEY_SHOW_NET_FLOW_WINDOW_TYPE", -1));

        // everywhere: the next tick opens the overlay; 3 s later it shows what TrafficStats counted
        idle(1);
        // One second is enough for the first tick to add the overlay window.
        assertEquals(1, overlays().size());
        View ball = overlays().get(0);
        assertTrue(ball instanceof SmallWindowView);
        // Worked numbers: rx grows by 9,437,184 bytes over the 3 s tick, which is 3,145,728 per
        // second, exactly 3 × 1024 × 1024, shown as 3M/s; tx grows by 15,360, which is 5,120 per
        // second, shown as 5K/s.
        ShadowTrafficStats.setTotalRxBytes(1_000_000 + 3 * 3 * 1024 * 1024); // 3 MB/s down
        ShadowTrafficStats.setTotalTxBytes(100_000 + 3 * 5 * 1024);         // 5 KB/s up
        idle(3);
        assertEquals(View.VISIBLE, ball.getVisibility());
        // Upload goes to tv_net_up and download to tv_net_down.
        assertEquals("5K/s", text(ball, R.id.tv_net_up));
        assertEquals("3M/s", text(ball, R.id.tv_net_down));

        // never: hidden on the next tick, and the choice is kept
        activity.findViewById(R.id.notShow).performClick();
        // The window stays added and is only set GONE, so the same ball view can be checked in the
        // later steps.
        idle(1);
        assertEquals(View.GONE, ball.getVisibility());
        assertEquals(3, KeyValueStore.INSTANCE.getInt("KEY_SHOW_NET_FLOW_WINDOW_TYPE", -1));

        // in the app only: shown while the app is in front, hidden once its screens are gone
        activity.findViewById(R.id.onlyAppShowTv).performClick();
        idle(1);
        assertEquals(View.VISIBLE, ball.getVisibility());
        // Pausing and stopping the only screen leaves nothing of the app in front; within the next
        // tick the in-app-only ball hides.
        screen.pause().stop();
        idle(3);
        assertEquals(View.GONE, ball.getVisibility());
        assertEquals(2, KeyValueStore.INSTANCE.getInt("KEY_SHOW_NET_FLOW_WINDOW_TYPE", -1));

        // read back: a new settings screen ticks the saved choice, and the ball is back while it shows
        ActivityController<FloatingBallSettingActivity> again = Robolectric.buildActivity(FloatingBallSettingActivity.class).setup();
        TextView onlyApp = again.get().findViewById(R.id.onlyAppShowTv);
        // The selected choice is marked by icon_gou in the right-hand slot, index 2 of the
        // compound drawables, so a fresh screen that reads 2 from storage ticks onlyAppShowTv.
        assertEquals(R.mipmap.icon_gou, shadowOf(onlyApp.getCompoundDrawables()[2]).getCreatedFromResId());
        idle(3);
        // With a screen in front again, the stored in-app-only choice brings the same ball back on
        // the next tick.
        assertEquals(View.VISIBLE, ball.getVisibility());

        // everywhere: the ball stays when the app's screens are gone
        again.get().findViewById(R.id.alwaysShowTv).performClick();
        again.pause().stop();
        idle(3);
        assertEquals(View.VISIBLE, ball.getVisibility());
        // Still a single overlay: changing choices and screens reuses the one window instead of
        // adding another.
        assertEquals(1, overlays().size());
    }

    @Test
    public void permissionRefusedInSettingsKeepsTheBallOff() {
        FloatingBallSettingActivity activity = Robolectric.buildActivity(FloatingBallSettingActivity.class).setup().get();
        activity.findViewById(R.id.alwaysShowTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.fragment(activity, RequestFlowPermissionDialogFragment.class).getView().findViewById(R.id.btn_ok).performClick();
        // No grant is ever set here, so canDrawOverlays stays false and the cancelled result has
        // to leave the ball off.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The refusal is reported as a toast with the permission_result string, the stored type is
        // 0 and the static visibility flag stays false.
        assertEquals(app.getString(R.string.permission_result), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unAuthorizedLay).getVisibility());
        assertEquals(0, KeyValueStore.INSTANCE.getInt("KEY_SHOW_NET_FLOW_WINDOW_TYPE", -1));
        assertFalse(FloatWindowManager.isVisible);

        // then "in the app only", granted this time: that choice is the one kept and ticked
        activity.findViewById(R.id.onlyAppShowTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.fragment(activity, RequestFlowPermissionDialogFragment.class).getView().findViewById(R.id.btn_ok).performClick();
        // Granted before the result, as in the first test, so this second attempt goes through and
        // stores 2.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(2, KeyValueStore.INSTANCE.getInt("KEY_SHOW_NET_FLOW_WINDOW_TYPE", -1));
        // The earlier, refused tap on alwaysShowTv leaves no tick mark: its right-hand drawable
        // slot is empty.
        assertEquals(null, ((TextView) activity.findViewById(R.id.alwaysShowTv)).getCompoundDrawables()[2]);
    }

    @Test
    public void savedChoiceComesBackAtStart() {
        KeyValueStore.INSTANCE.putInt("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 2);
        // Calling onCreate again replays app start against the stored value; with 2 the visibility
        // flag turns on and PollingService is started.
        app.onCreate();
        assertTrue(FloatWindowManager.isVisible);
        assertEquals(PollingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        KeyValueStore.INSTANCE.putInt("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 3);
        app.onCreate();
        assertFalse(FloatWindowManager.isVisible);
        // getNextStartedService removes what it returns, so the queue is empty after the first
        // check, and null here shows that start with 3 started no service.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void speedsShowInWholeKOrMPerSecond() {
        // The flag is set by hand, as app start does for a stored 2, and the window is then
        // created directly without the settings screen or the service.
        FloatWindowManager.isVisible = true;
        FloatWindowManager.getInstance().createWindow(app);
        View ball = overlays().get(0);
        // Expected: 512 B as 0K/s and 1536 B as 2K/s; 1023 KB stays in K while exactly 1024 KB
        // becomes 1M/s; 2.5 MB shows as 2M/s. The halves 0.5, 1.5 and 2.5 all land on the even
        // neighbour.
        long[][] cases = {{512, 1536}, {1023 * 1024, 1024 * 1024}, {5 * 1024 * 1024 / 2, 0}};
        String[][] shown = {{"0K/s", "2K/s"}, {"1023K/s", "1M/s"}, {"2M/s", "0K/s"}};
        for (int i = 0; i < cases.length; i++) {
            // The first argument of updateSpeed feeds the upload label, the second the download
            // label.
            FloatWindowManager.getInstance().updateSpeed(cases[i][0], cases[i][1]);
            assertEquals(shown[i][0], text(ball, R.id.tv_net_up));
            assertEquals(shown[i][1], text(ball, R.id.tv_net_down));
        }
    }
}
