/*
 * Drives the exercises tab and the two activities it leads to: the list loaded from the stub
 * server, an exercise's details opened by name, and the timed challenge with its set-time, stop
 * and finish dialogs. The empty-list test removes the server's sports data and restores it in
 * finally, so that later tests in the class find it again. The challenge tests advance the main
 * looper's clock to run the countdown and read the challenge time that the set-time dialog stores
 * in KeyValueStore, changed in steps of 30 seconds.
 */
package com.gds.quanelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.ydyb.activity.MainActivity;
import com.garrilix.ydyb.activity.SportsDetailsActivity;
import com.garrilix.ydyb.activity.ToolChallengeActivity;
import com.garrilix.ydyb.fragment.ToolChallengeFragment;
import com.garrilix.ydyb.fragment.ToolSportsListFragment;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;
import unnamed.KeyValueStore;

/** The exercises tab: the server's list, an exercise's details, and the timed challenge. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = Backend.start();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView loadedList(MainActivity main) throws Exception {
        // Opens the tab, waits until the adapter has rows from the server, then measures and lays
        // out 1000 by 2000 so that row views exist.
        RecyclerView list = StartTest.openTab(main, "锻炼", ToolSportsListFragment.class).getView().findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static int requesterCalls() {
        // Reads HttpRequester's private static OkHttp client by reflection and returns how many
        // calls it is still running, so zero means no request is in flight; a failed lookup
        // becomes an AssertionError and fails the test.
        try {
            java.lang.reflect.Field f = unnamed.HttpRequester.class.getDeclaredField("client");
            f.setAccessible(true);
            return ((okhttp3.OkHttpClient) f.get(null)).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theListShowsTheServersExercisesAndATapOpensOne() throws Exception {
        MainActivity main = StartTest.startApp();
        RecyclerView list = loadedList(main);
        // The stub's data holds four exercises, so position 3 is the last row.
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(3);
        assertEquals("登山者", text(row, R.id.nameTv));
        assertEquals("6502人参与", text(row, R.id.numTv));

        row.performClick();
        // The tapped row starts the details activity with the exercise's name as the intent
        // action, the same way the details test passes it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SportsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登山者", next.getAction());
    }

    @Test
    public void aListWithoutExercisesKeepsThePageUp() throws Exception {
        // The removed entry is kept so that finally can put it back into the class's shared server
        // data, even if an assertion fails.
        JsonElement sports = server.data().remove("sports");
        try {
            MainActivity main = StartTest.startApp();
            RecyclerView list = StartTest.openTab(main, "锻炼", ToolSportsListFragment.class).getView().findViewById(R.id.recyclerView);
            Backend.waitFor(() -> requesterCalls() == 0); // the reply {"list":null} has landed
            idle(1);
            // An empty reply leaves the list with no adapter, and the activity keeps running.
            assertEquals(null, list.getAdapter());
            assertFalse(main.isFinishing());
        } finally {
            server.data().add("sports", sports);
        }
    }

    @Test
    public void detailsShowTheGivenExerciseAndStartTheChallenge() throws Exception {
        Backend.resetGuards();
        SportsDetailsActivity details = Robolectric.buildActivity(SportsDetailsActivity.class,
                new Intent().setAction("侧向平板支撑")).setup().get();
        View page = details.findViewById(R.id.startChallengeBtn).getRootView();
        assertEquals("侧向平板支撑", text(page, R.id.sportsdetails_title));
        assertTrue(text(page, R.id.sportsdetails_content).startsWith("1. 侧躺在瑜伽垫上"));
        assertTrue(text(page, R.id.sportsdetails_center_centent).contains("腹肌"));
        ImageView title = page.findViewById(R.id.sportsdetails_title_img);
        assertEquals(R.mipmap.img_cxpb, shadowOf(title.getDrawable()).getCreatedFromResId());

        idle(1);
        page.findViewById(R.id.startChallengeBtn).performClick();
        assertEquals(ToolChallengeActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChallengeSetsItsTimeCountsDownAndStopsOnConfirm() throws Exception {
        ToolChallengeActivity activity = Robolectric.buildActivity(ToolChallengeActivity.class).setup().get();
        View page = activity.findViewById(R.id.startIv).getRootView();
        // The default challenge time is 60 s, shown as 01:00.
        assertEquals("01:00", text(page, R.id.timeTv));

        page.findViewById(R.id.changeTargetTv).performClick();
        Dialog setTime = ShadowDialog.getLatestDialog();
        // One step up adds 30 s, from 60 to 90, which shows as 01:30 and is stored as 90 once
        // submitted.
        setTime.findViewById(R.id.stepAddIv).performClick();
        assertEquals("01:30", text(setTime.getWindow().getDecorView(), R.id.stepTv));
        setTime.findViewById(R.id.submitBtnTv).performClick();
        assertEquals(90, KeyValueStore.INSTANCE.getInt("KEY_TOOL_CHALLENGE_TIME", 0));
        assertEquals("01:30", text(page, R.id.timeTv));

        ImageView start = page.findViewById(R.id.startIv);
        start.performClick();
        assertEquals(R.mipmap.tool_icon_challenge_end, shadowOf(start.getDrawable()).getCreatedFromResId());
        // 31 s of countdown from 90 leaves 59, which shows as 00:59.
        idle(31);
        assertEquals("00:59", text(page, R.id.timeTv));
        // Back is refused while the challenge runs, with a toast.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("正在挑战中，请停止后再退出！", ShadowToast.getTextOfLatestToast());

        start.performClick();
        Dialog stop = ShadowDialog.getLatestDialog();
        assertTrue(stop.isShowing());
        // Confirming the stop ends the run and resets the label to the full 90 s.
        stop.findViewById(R.id.rightBtn).performClick();
        assertFalse(Backend.fragment(activity, ToolChallengeFragment.class).isRunning());
        assertEquals("01:30", text(page, R.id.timeTv));
        // Another 90 s then passes without any finish dialog showing, because the run was stopped.
        idle(90);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCountdownEndsWithTheFinishDialogAndAReset() throws Exception {
        ToolChallengeActivity activity = Robolectric.buildActivity(ToolChallengeActivity.class).setup().get();
        View page = activity.findViewById(R.id.startIv).getRootView();
        page.findViewById(R.id.changeTargetTv).performClick(); // a time closed with ✕ unsaved is dropped
        ShadowDialog.getLatestDialog().findViewById(R.id.stepAddIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.closeIv).performClick();
        page.findViewById(R.id.changeTargetTv).performClick(); // so is one left with Back
        ShadowDialog.getLatestDialog().findViewById(R.id.stepAddIv).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        // With both edits discarded the time is still 60 s, so the run is still going at 59 s and
        // has finished by 61 s.
        idle(1);
        page.findViewById(R.id.startIv).performClick();
        idle(59);
        assertTrue(Backend.fragment(activity, ToolChallengeFragment.class).isRunning());
        idle(2);
        // Reaching zero shows the finish dialog, stops the run and resets the label to 01:00.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn) != null);
        assertFalse(Backend.fragment(activity, ToolChallengeFragment.class).isRunning());
        assertEquals("01:00", text(page, R.id.timeTv));
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theDurationStepsBy30SecondsAndStopsAt30() throws Exception {
        ToolChallengeActivity activity = Robolectric.buildActivity(ToolChallengeActivity.class).setup().get();
        View page = activity.findViewById(R.id.startIv).getRootView();
        page.findViewById(R.id.changeTargetTv).performClick();
        Dialog setTime = ShadowDialog.getLatestDialog();
        // Three steps down from 60 would reach −30 s, but the value stops at the 30 s minimum: 60,
        // then 30, 30, 30.
        for (int i = 0; i < 3; i++) {
            setTime.findViewById(R.id.stepLessIv).performClick();
        }
        assertEquals("00:30", text(setTime.getWindow().getDecorView(), R.id.stepTv));
        setTime.findViewById(R.id.submitBtnTv).performClick();
        assertEquals(30, KeyValueStore.INSTANCE.getInt("KEY_TOOL_CHALLENGE_TIME", 0));
        page.findViewById(R.id.startIv).performClick();
        // A 30 s run has finished after 31 s of looper time, which the finish dialog shows.
        idle(31);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
