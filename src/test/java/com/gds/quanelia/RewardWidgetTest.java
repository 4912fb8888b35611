/*
 * Tests the floating reward widget that RewardPresenter places over the main screen, and
 * RewardVideoDispatcher's handling of callback types. The widget's ring fills as main looper time
 * is idled; a tap on a full ring shows a dialog whose claim or video-treble button sends a gold
 * grant to the stub server. Three rounds end the day, and drags on the widget slide it to an edge
 * without counting as a tap. Private state is read by reflection through field(), time is advanced
 * with idle(), and grants() reads the server's grant records. The presenter singleton is cleared
 * before each test so each one builds a new presenter for its own activity.
 */
package com.gds.quanelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.app.App;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.event.EventKeys;
import com.garrilix.walk.dialog.DpRewardDialogFragment;
import com.garrilix.ydyb.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;
import unnamed.DateUtil;
import unnamed.DpRewardView;
import unnamed.GoldCallback;
import unnamed.KeyValueStore;
import unnamed.RewardAdCallback;
import unnamed.RewardPresenter;
import unnamed.RewardVideoDispatcher;
import unnamed.UserInfoManager;

/** The floating reward widget over a page, and the reward video's dispatch of callback types. */
@RunWith(RobolectricTestRunner.class)
public class RewardWidgetTest {
    private static StubServer server;
    /**
     * Collects every event delivered to this test instance while it is registered on the bus.
     */
    private final List<Object> posted = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        server = Backend.start();
    }

    @Before
    public void freshPresenter() throws Exception {
        Backend.freshEventBus();
        // Clearing the static instance makes getInstance create a presenter bound to this test's
        // activity instead of one kept from an earlier test.
        java.lang.reflect.Field f = RewardPresenter.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Subscribing with Object as the parameter type receives every event type that is posted.
     */
    @Subscribe
    public void onEvent(Object event) {
        posted.add(event);
    }

    @Test
    public void ringFillsThenATapOffersTheGoldTakenAsItIsOrTrebledAfterAVideo() throws Exception {
        MainActivity main = signedIn();
        String userId = UserInfoManager.getInstance().getUserId();
        // the page creates the widget and shows it over itself
        RewardPresenter presenter = RewardPresenter.getInstance(main);
        // Every test calls onCreate before showRewardDialog on the presenter.
        presenter.onCreate(null);
        presenter.showRewardDialog(main);
        DpRewardView widget = (DpRewardView) field(presenter, "view");
        View root = (View) field(widget, "rootView");
        // One second of idle lets the widget's attach to the window go through before it is
        // checked.
        idle(1);
        assertTrue(root.isAttachedToWindow());
        View ring = root.findViewById(R.id.progressbar);
        assertEquals(30, field(ring, "maxProgress")); // 5 reads, 6 units each
        // After 1 + 10 seconds the ring is not full, so the tap must leave the animation hidden;
        // after 21 more (32 in all) progress must sit at its maximum of 30, so it stops filling
        // there.
        idle(10);
        root.performClick(); // not full yet: nothing asked
        assertEquals(View.GONE, root.findViewById(R.id.animation_view).getVisibility());
        idle(21);
        assertEquals(30, field(ring, "progress"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.animation_view).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.animation_guide).getVisibility());
        Backend.waitFor(() -> ((LottieAnimationView) root.findViewById(R.id.animation_view)).getComposition() != null);

        // dragged and let go right of the middle: it slides to the right edge, whole on screen
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) field(widget, "layoutParams");
        // Pressed at (200, 300) and released at (260, 330); the widget must then slide until its x
        // equals screen width minus its own width, so it ends touching the right edge while fully
        // visible.
        touch(root, MotionEvent.ACTION_DOWN, 200, 300);
        touch(root, MotionEvent.ACTION_MOVE, 260, 330);
        touch(root, MotionEvent.ACTION_UP, 260, 330);
        int right = main.getResources().getDisplayMetrics().widthPixels - root.getWidth();
        Backend.waitFor(() -> lp.x == right);
        Backend.waitFor(() -> !(boolean) field(widget, "isSliding"));

        idle(1);
        root.performClick();
        DpRewardDialogFragment dialog = shownDialog(main, "+50金币");
        dialog.getView().findViewById(R.id.dp_reward_receive).performClick();
        Backend.waitFor(() -> grants(userId).size() == 1);
        // The first round pays 50, and with no earlier gold the balance is also 50.
        assertTrue(grants(userId).get(0).endsWith(" 50 50")); // paid 50, balance 50
        // The widget's gold field is set from the server reply, and the ring returns to 0 for the
        // next round.
        Backend.waitFor(() -> "50".equals(field(widget, "gold")) && !dialog.isShowing()); // the app has the reply
        assertEquals(0, field(ring, "progress"));

        // the next round: the video's reward trebles the gold
        idle(31);
        root.performClick();
        shownDialog(main, "+80金币");
        dialog.getView().findViewById(R.id.dp_reward_treble).performClick();
        Backend.waitFor(() -> grants(userId).size() == 2);
        assertTrue(grants(userId).get(1).endsWith(" 240 290"));
        Backend.waitFor(() -> !dialog.isShowing());
        // Releasing the presenter drops the widget's root view.
        presenter.release();
        assertNull(field(widget, "rootView"));
    }

    @Test
    public void theLastRoundEndsTheDayAndTheWidgetStaysAway() throws Exception {
        MainActivity main = signedIn();
        String userId = UserInfoManager.getInstance().getUserId();
        RewardPresenter presenter = RewardPresenter.getInstance(main);
        presenter.onCreate(null);
        presenter.showRewardDialog(main);
        DpRewardView widget = (DpRewardView) field(presenter, "view");
        // The three rounds pay 50, 80 and 120; after the third the widget is removed, a toast is
        // shown, today's date and a finished flag are stored, and a later showRewardDialog brings
        // no widget back.
        int[] golds = {50, 80, 120};
        for (int i = 0; i < golds.length; i++) {
            idle(1);
            // One second of idle precedes each round, and calling the claim directly skips waiting
            // for the ring to fill.
            presenter.onClaimRequested(); // what a tap on the full ring asks
            DpRewardDialogFragment dialog = shownDialog(main, "+" + golds[i] + "金币");
            dialog.getView().findViewById(R.id.dp_reward_receive).performClick();
            String paid = String.valueOf(golds[i]);
            Backend.waitFor(() -> paid.equals(field(widget, "gold"))); // the app has the reply
        }
        assertEquals(3, grants(userId).size());
        assertNull(field(widget, "rootView"));
        assertEquals("今天的奖励任务已完成！", ShadowToast.getTextOfLatestToast());
        assertEquals(DateUtil.getToday(), KeyValueStore.INSTANCE.getString("KEY_DP_REWARD", ""));
        assertTrue(KeyValueStore.INSTANCE.getBoolean("KEY_VIDEO_RED_JIANG_LI_FINISH", false));
        presenter.showRewardDialog(main);
        assertNull(field(widget, "rootView"));
    }

    @Test
    public void aDragOfTheFullRingIsNoTapAndAHideDuringTheSlideBreaksNothing() throws Exception {
        MainActivity main = signedIn();
        RewardPresenter presenter = RewardPresenter.getInstance(main);
        presenter.onCreate(null);
        presenter.showRewardDialog(main);
        DpRewardView widget = (DpRewardView) field(presenter, "view");
        View root = (View) field(widget, "rootView");
        int[] stops = new int[1];
        // The presenter's listener is replaced by one that counts claim requests, so any drag
        // taken as a tap would show up in stops.
        widget.setRewardListener(new unnamed.StartStopListener() {
            @Override
            public void onRoundStarted() {
            }

            @Override
            public void onClaimRequested() {
                stops[0]++;
            }
        });
        idle(31); // the ring is full
        for (int drag = 0; drag < 2; drag++) { // pressed, moved and let go within the widget
            touch(root, MotionEvent.ACTION_DOWN, 10, 10);
            touch(root, MotionEvent.ACTION_MOVE, 40, 40);
            touch(root, MotionEvent.ACTION_UP, 40, 40);
            // Polls the widget's sliding flag until the slide after the release is over.
            while ((boolean) field(widget, "isSliding")) {
                Thread.sleep(10);
            }
            if (drag == 1) {
                // On the second drag the widget is hidden before the idle, so the slide's
                // remaining work runs against a hidden widget; passing means no exception and no
                // claim.
                widget.hideView(); // the page goes before the slide's last move is drawn
            }
            idle(1);
        }
        assertEquals(0, stops[0]);
    }

    @Test
    public void eachCallbackTypePostsItsEvent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
        int[] types = {1000, 4000, 5000, 7000, 8000, 9000, 11000, 11001, 12000, 16000, 17000, 19000, 20000, 21000,
                22000, 23000, 24000};
        List<String> seen = new ArrayList<>();
        for (int type : types) {
            // For each type the event list is cleared and the playing flag is set, so each result
            // shows only that dispatch and proves the dispatch cleared the flag.
            posted.clear();
            App.instance.isRewardVideoPlaying = true;
            RewardVideoDispatcher dispatcher = new RewardVideoDispatcher(activity, type);
            dispatcher.setTaskInfo(EventKeys.DP_REWARD, "t1", "d1");
            dispatcher.dispatchCallback(type, dispatcher.getPosition(), dispatcher.getTaskId(), null);
            assertFalse(App.instance.isRewardVideoPlaying);
            // Records each type as "type=EventNames" joined by +, for example
            // "22000=StringPositionEvent+HomeRewardVideoTaskEvent" for a dispatch that posts two
            // events in that order, and "1000=" for one that posts none.
            seen.add(type + "=" + posted.stream().map(e -> e.getClass().getSimpleName()).collect(Collectors.joining("+")));
        }
        EventBus.getDefault().unregister(this);
        assertEquals(List.of("1000=", "4000=PositionEvent", "5000=PositionEvent", "7000=PositionEvent",
                "8000=RewardPositionEvent", "9000=EventKeys", "11000=FlagEvent", "11001=FlagEvent",
                "12000=StringPositionEvent", "16000=ItemEvent", "17000=ExitAppEvent", "19000=RedPackRewardEvent",
                "20000=HomeRewardVideoTaskEvent", "21000=YunDongEvent", "22000=StringPositionEvent+HomeRewardVideoTaskEvent",
                "23000=SleepRecordUnlockEvent", "24000=SleepResultUnlockEvent"), seen);
        assertEquals("刷视频翻倍领取", new RewardVideoDispatcher(activity, 16000).getModuleName());
    }

    @Test
    public void aVideoDoublesAnEarlierRewardOnce() throws Exception {
        MainActivity main = signedIn();
        String userId = UserInfoManager.getInstance().getUserId();
        RewardPresenter presenter = RewardPresenter.getInstance(main);
        presenter.onCreate(null);
        presenter.showRewardDialog(main);
        idle(1);
        presenter.onClaimRequested();
        shownDialog(main, "+50金币").getView().findViewById(R.id.dp_reward_receive).performClick();
        Backend.waitFor(() -> grants(userId).size() == 1);
        // The second space-separated field of the first grant record is the id given to the
        // dispatcher as both its task ids.
        String did = grants(userId).get(0).split(" ")[1];

        List<String> answers = new ArrayList<>();
        // The same id is shown twice: the first video returns 50 with "double" and brings the
        // balance from 50 to 100, the second gets the failure message, and the server holds only
        // two grants.
        for (int i = 0; i < 2; i++) {
            RewardVideoDispatcher dispatcher = new RewardVideoDispatcher(main, 2000);
            dispatcher.setTaskInfo(EventKeys.NEW_USER_DOUBLE, did, did);
            dispatcher.setGoldCallback(new GoldCallback() {
                @Override
                public void onGoldSuccess(GoldBean gold, String how) {
                    answers.add(gold.getGold() + " " + how);
                }

                @Override
                public void onGoldFailed(String msg) {
                    answers.add(msg);
                }
            });
            assertEquals("新人好礼翻倍", dispatcher.getModuleName());
            BestInterFullRewardAdPresenter.Companion.getInstance(main)
                    .showAd(main, dispatcher.getModuleName(), new RewardAdCallback(dispatcher));
            int answered = i + 1;
            Backend.waitFor(() -> answers.size() == answered);
        }
        assertEquals(List.of("50 double", "网络错误、请稍后重试"), answers);
        assertEquals(2, grants(userId).size());
        assertTrue(grants(userId).get(1).endsWith(" 50 100"));
    }

    private static MainActivity signedIn() throws Exception {
        MainActivity main = StartTest.startApp();
        // The app counts as signed in once the user id is non-empty.
        Backend.waitFor(() -> !UserInfoManager.getInstance().getUserId().isEmpty());
        return main;
    }

    private static DpRewardDialogFragment shownDialog(MainActivity main, String gold) throws Exception {
        // Waits until the dialog fragment exists and is showing, then checks the gold text it
        // displays.
        Backend.waitFor(() -> {
            DpRewardDialogFragment d = Backend.fragment(main, DpRewardDialogFragment.class);
            return d != null && d.isShowing();
        });
        DpRewardDialogFragment dialog = Backend.fragment(main, DpRewardDialogFragment.class);
        assertEquals(gold, ((TextView) dialog.getView().findViewById(R.id.dp_reward_gold)).getText().toString());
        return dialog;
    }

    private static List<String> grants(String userId) {
        // The grant list spans every test in the class, so only records beginning with this user's
        // id and a space are kept; the read is done under the server's lock.
        synchronized (server) {
            return server.goldGrants.stream().filter(g -> g.startsWith(userId + " ")).collect(Collectors.toList());
        }
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds, running the tasks that fall due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, and metaState is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static Object field(Object owner, String name) {
        try {
            // Only fields declared on the object's own runtime class are found, not those of its
            // superclasses; any reflection failure becomes an AssertionError.
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
