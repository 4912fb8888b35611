package com.gds.quanelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.home.activity.InnerSplashActivity;
import com.garrilix.walk.home.fragment.HomeMeFragment;
import com.garrilix.ydyb.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;
import unnamed.ClickGuard;
import unnamed.UserInfoManager;

/** The home rows' mini-games (InnerSplashActivity): the lucky wheel, the card flip, the lucky red packet. */
@RunWith(RobolectricTestRunner.class)
public class LuckyWheelTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = Backend.start();
    }

    private final RewardHomeTest home = new RewardHomeTest();

    @Before
    public void rewardEdition() throws Exception {
        home.rewardEdition();
    }

    @After
    public void toolEdition() throws Exception {
        home.toolEdition();
    }

    /** The page that a tap on a home row opens. */
    private static Activity open(RecyclerView list, View row) {
        LoginTest.tap(row);
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        ActivityController<InnerSplashActivity> page = Robolectric.buildActivity(InnerSplashActivity.class, next).setup();
        LoginTest.opened.add(page);
        return page.get();
    }

    /** The shown image of the three-image row. */
    private static View image(RecyclerView list, int id) {
        RewardHomeTest.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View image = list.getChildAt(i).findViewById(id);
            if (image != null && image.isShown()) {
                return image;
            }
        }
        throw new AssertionError("no image");
    }

    /** Lets the wheel turn until it stands still and the condition holds. */
    private static void spin(Activity page, java.util.function.BooleanSupplier done) throws InterruptedException {
        View pan = ((ViewGroup) page.findViewById(R.id.wheel)).getChildAt(0);
        Backend.waitFor(() -> {
            float before = pan.getRotation();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pan.getRotation() == before && done.getAsBoolean();
        });
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The user's last turn of a game as the server paid it: its prize and gold. */
    private static JsonObject lastTurn(String game) {
        String[] turn = server.rewards.get(server.rewards.size() - 1).split(" "); // uid game index gold
        assertEquals(UserInfoManager.getInstance().getUid() + " " + game, turn[0] + " " + turn[1]);
        JsonObject prize = server.data().getAsJsonObject("home").getAsJsonObject("games").getAsJsonObject(game)
                .getAsJsonArray("prizes").get(Integer.parseInt(turn[2])).getAsJsonObject();
        assertEquals(prize.get("gold").getAsString(), turn[3]);
        return prize;
    }

    @Test
    public void homeRowOpensTheWheelWhoseDrawsStopOnTheServersPrize() throws Exception {
        RecyclerView list = RewardHomeTest.openHomeTab();
        Activity page = open(list, RewardHomeTest.rowWithText(list, "幸运大转盘"));
        Backend.waitFor(() -> text(page, R.id.tv_times).equals("今日剩余3次"));
        View go = ((ViewGroup) page.findViewById(R.id.wheel)).getChildAt(1);
        int gold = 0;
        for (int left = 2; left >= 0; left--) {
            // Robolectric runs a whole turn in one idle unless the frames wait for the clock: the first turn
            // waits, so that the tap below lands while the wheel turns
            ShadowChoreographer.setPaused(left == 2);
            LoginTest.tap(go);
            if (left == 2) { // a second tap while the draw is asked for starts none
                ClickGuard.reset();
                go.performClick();
            }
            String times = "今日剩余" + left + "次";
            Backend.waitFor(() -> text(page, R.id.tv_times).equals(times));
            if (left == 2) { // nor one while the wheel turns
                ClickGuard.reset();
                go.performClick();
            }
            JsonObject prize = lastTurn("lottery");
            String won = "恭喜获得" + prize.get("title").getAsString() + "，+" + prize.get("gold").getAsInt() + "金币";
            spin(page, () -> text(page, R.id.tv_result).equals(won)); // the wheel turns, then names the prize under its pointer
            gold += prize.get("gold").getAsInt();
        }
        LoginTest.tap(go); // no turns left: the server's reason
        Backend.waitFor(() -> text(page, R.id.tv_result).equals("今天的抽奖次数已用完，明天再来"));
        spin(page, () -> ((ViewGroup) page.findViewById(R.id.wheel)).getChildAt(0).getRotation() % 360 == 0); // the refusal's turn names no prize
        assertEquals("今天的抽奖次数已用完，明天再来", text(page, R.id.tv_result));
        // back on the main screen, the gold shows on the me tab
        LoginTest.opened.remove(LoginTest.opened.size() - 1).pause().stop().destroy();
        HomeMeFragment me = StartTest.openTab((MainActivity) list.getContext(), "我的", HomeMeFragment.class);
        RecyclerView meList = me.getView().findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Backend.waitFor(() -> meList.getAdapter().getItemCount() > 0);
        RewardHomeTest.layOut(meList);
        assertEquals(String.valueOf(gold), ((TextView) meList.getChildAt(0).findViewById(R.id.tv_gold)).getText().toString());

    }

    /** A game page of the three-image row: the server's line and turns, then one turn taken and its gold shown. */
    private static void takeATurn(int imageId, String game, String won) throws Exception {
        RecyclerView list = RewardHomeTest.openHomeTab();
        Activity page = open(list, image(list, imageId));
        String title = server.data().getAsJsonObject("home").getAsJsonObject("games").getAsJsonObject(game).get("title").getAsString();
        Backend.waitFor(() -> text(page, R.id.tv_title).equals(title) && text(page, R.id.tv_times).equals("今日剩余3次"));
        LoginTest.tap(page.findViewById(R.id.btn_turn));
        Backend.waitFor(() -> text(page, R.id.tv_times).equals("今日剩余2次")); // the page loads again after the turn
        assertEquals(won + lastTurn(game).get("gold").getAsInt() + "金币", text(page, R.id.tv_result));
    }

    @Test
    public void cardFlipRowOpensItsPageAndFlipsACard() throws Exception {
        takeATurn(R.id.three_lay_one_image_view, "flop", "翻到了");
        assertEquals("+" + lastTurn("flop").get("gold").getAsInt() + "金币", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void luckyRedRowOpensItsPageAndOpensAPacket() throws Exception {
        takeATurn(R.id.three_lay_two_image_view, "luckyRed", "抽到了");
        // the image rows' "sjjw" has no page in this app
        ShadowToast.reset();
        Intent sjjw = new Intent().putExtra(InnerSplashActivity.EXTRA_TYPE, 6);
        ActivityController<InnerSplashActivity> none = Robolectric.buildActivity(InnerSplashActivity.class, sjjw).setup();
        LoginTest.opened.add(none);
        assertEquals(true, none.get().isFinishing());
        assertEquals("当前版本暂不支持该功能", ShadowToast.getTextOfLatestToast());
    }
}
