/*
 * Starts the app through HomeSplashActivity against Backend and checks that it reaches
 * MainActivity with the server's tool tabs. startApp resets the Backend guards, calls
 * Backend.stepService, polls until the splash asks for the next activity, checks that it targets
 * MainActivity and that the splash is finishing, runs the caller's hook, then builds MainActivity
 * from that same intent and waits for its first fragment. openTab and textsOf find tabs by the
 * text they show.
 */
package com.gds.quanelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.ydyb.activity.MainActivity;
import com.garrilix.ydyb.fragment.DrinkWaterFragment;
import com.garrilix.ydyb.fragment.ToolWalkFragment;
import com.walk.home.health.activity.HomeSplashActivity;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.KeyValueStore;
import unnamed.UserInfoManager;

/** App → HomeSplashActivity → config from the backend stand-in → MainActivity with the server's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    static MainActivity startApp() throws Exception {
        return startApp(() -> { });
    }

    /** beforeMain runs when the splash has asked for the main screen, before it starts. */
    static MainActivity startApp(Runnable beforeMain) throws Exception {
        Backend.resetGuards();
        Backend.stepService();
        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The splash starts the main screen only after its config call returns, so the test polls
        // for the started intent.
        Backend.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        beforeMain.run();
        // The main screen is built from the splash's own intent, so any extras it carries reach
        // MainActivity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        Backend.waitFor(() -> !main.get().getSupportFragmentManager().getFragments().isEmpty());
        return main.get();
    }

    @Test
    public void splashLoadsConfigAndOpensTheServersTabs() throws Exception {
        MainActivity main = startApp();
        assertEquals(1, KeyValueStore.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY", -1));
        assertTrue(UserInfoManager.getInstance().getUid().startsWith("u"));
        Backend.waitFor(() -> !UserInfoManager.getInstance().getAccessToken().isEmpty());
        // the tool tabs that this build maps, in the server's order and titled as the server names them
        LinearLayout tabs = (LinearLayout) ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getChildAt(2);
        assertEquals(7, tabs.getChildCount());
        // (?s) lets . cross line breaks in tab texts; the pattern checks the titles appear in this
        // order.
        assertTrue(textsOf(tabs).matches("(?s).*走路.*运动.*锻炼.*打卡.*喝水.*健康.*我的.*"));
        assertTrue(Backend.fragment(main, ToolWalkFragment.class).isVisible());
        assertTrue(openTab(main, "喝水", DrinkWaterFragment.class).isVisible());
    }

    /** Taps the bottom tab with this title and returns its page. */
    static <T> T openTab(MainActivity main, String title, Class<T> type) {
        LinearLayout tabs = (LinearLayout) ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getChildAt(2);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Every tab whose texts contain the title is clicked, not only the first.
            if (textsOf(tabs.getChildAt(i)).contains(title)) {
                tabs.getChildAt(i).performClick();
            }
        }
        return Backend.fragment(main, type);
    }

    /** The texts a view shows (views that are gone show none). */
    static String textsOf(android.view.View view) {
        // Gone views add nothing, so hidden tabs cannot match a title.
        if (view.getVisibility() == android.view.View.GONE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The '|' separator keeps neighbouring texts from running together into a false
                // match.
                all.append(textsOf(group.getChildAt(i))).append('|');
            }
        }
        return all.toString();
    }
}
