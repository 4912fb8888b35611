/*
 * Opens the drink-water tab and taps its log button, checking the day's millilitre text, the drop
 * images in the list and the stored cup count and date. tap advances the main looper by one second
 * before each click, because a click that comes right after another is dropped, as the test shows.
 * A second test checks that opening and then pausing the page sends two visit reports to the stub
 * server.
 */
package com.gds.quanelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.ydyb.activity.MainActivity;
import com.garrilix.ydyb.fragment.DrinkWaterFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;
import unnamed.KeyValueStore;

/** The drink-water tab: a tap logs a 250 ml cup, 8 a day, and a new day starts from 0. */
@RunWith(RobolectricTestRunner.class)
public class DrinkWaterTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = Backend.start();
    }

    private static void tap(View view) {
        // One second of looper time between taps gets past the repeat-click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    private static int dropRes(RecyclerView list, int position) {
        // Measuring with a 0 (unspecified) spec and laying out 1000 by 1000 makes the list bind
        // its rows, so findViewByPosition can find the item.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View item = list.getLayoutManager().findViewByPosition(position).findViewById(R.id.itemTv);
        // Returns the resource id that the item's background was created from, which tells a
        // filled drop from an empty one.
        return shadowOf(item.getBackground()).getCreatedFromResId();
    }

    @Test
    public void tapsLogCupsUpToEightAndANewDayStartsAgain() throws Exception {
        MainActivity main = StartTest.startApp();
        View page = StartTest.openTab(main, "喝水", DrinkWaterFragment.class).getView();
        TextView dayCount = page.findViewById(R.id.dayDwTv);
        View button = page.findViewById(R.id.signInFl);
        TextView buttonText = page.findViewById(R.id.signInTv);
        RecyclerView drops = page.findViewById(R.id.recyclerView);
        assertTrue(dayCount.getText().toString().contains("0 ml"));
        assertEquals(R.mipmap.img_shuidi_normal, dropRes(drops, 0));

        tap(button);
        assertTrue(dayCount.getText().toString().contains("250 ml"));
        // One cup fills only the first drop.
        assertEquals(R.mipmap.img_shuidi2, dropRes(drops, 0));
        assertEquals(R.mipmap.img_shuidi_normal, dropRes(drops, 1));
        button.performClick(); // a second tap at once is dropped
        assertEquals(1, KeyValueStore.INSTANCE.getInt("KEY_TOOL_DW_COUNT", 0));

        // Seven more taps make 8 cups, 8 × 250 = 2000 ml, after which the button is disabled.
        for (int i = 0; i < 7; i++) {
            tap(button);
        }
        assertTrue(dayCount.getText().toString().contains("2000 ml"));
        assertEquals(R.mipmap.img_shuidi2, dropRes(drops, 7));
        assertFalse(button.isEnabled());
        assertEquals("今日饮水量已达标", buttonText.getText().toString());

        // the page stays open past midnight: the next tap is the first cup of the new day
        KeyValueStore.INSTANCE.putString("KEY_TOOL_DW", "2000-01-01");
        button.setEnabled(true);
        tap(button);
        assertEquals(1, KeyValueStore.INSTANCE.getInt("KEY_TOOL_DW_COUNT", 0));
        assertTrue(dayCount.getText().toString().contains("250 ml"));
        // The count restarts at one cup, so the second drop is empty again.
        assertEquals(R.mipmap.img_shuidi_normal, dropRes(drops, 1));
    }

    @Test
    public void pageVisitsAreReportedToTheServer() throws Exception {
        StartTest.startApp();
        // Waits until the app holds an access token, then resets the guards before a second main
        // activity is built.
        Backend.waitFor(() -> !unnamed.UserInfoManager.getInstance().getAccessToken().isEmpty());
        Backend.resetGuards();
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        // Retried until the tab opens on the new activity.
        Backend.waitFor(() -> StartTest.openTab(controller.get(), "喝水", DrinkWaterFragment.class) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.pause();
        // The reports are matched as text: one has to contain the page name followed by 2, and
        // another has to end with the page name followed by 1.
        Backend.waitFor(() -> server.actionReports.stream().anyMatch(r -> r.contains("工具版喝水页 2 ")));
        assertTrue(server.actionReports.stream().anyMatch(r -> r.endsWith("工具版喝水页 1 ")));
    }
}
