/*
 * Exercises the reward edition's home tab: the step header, gold, tasks and their countdowns,
 * sign-in, popups, row binders and where each row leads. openHomeTab follows LoginTest's route
 * from splash to login to skip into MainActivity. It waits for HomeStepFragment's list to hold its
 * rows and header data, then lays the list out at a fixed size so rows exist as child views. The
 * @Before and @After set and restore the server's config switches. Activities built here go into
 * LoginTest.opened, so they are destroyed after each test. Results are checked through the shown
 * texts, toasts, popups attached to the window, and the stub server's rewards and withdrawals
 * records. The static helpers are shared with the mini-game tests.
 */
package com.gds.quanelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.walk.dialog.TargetWithdrawDialog;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.LoginActivity;
import com.garrilix.walk.home.fragment.HomeStepFragment;
import com.garrilix.walk.home.model.AddGoldModel;
import com.garrilix.walk.home.model.HomeMainRewardModel;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.sleep.ui.activity.SleepRecordActivity;
import com.garrilix.ydyb.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.MultiTypeAdapter;
import stubserver.StubServer;
import unnamed.AppConfigLoader;
import unnamed.AtmTaskViewBinder;
import unnamed.DividerViewBinder;
import unnamed.GoldCallback;
import unnamed.HomeSingleImageBinder;
import unnamed.HomeStepView;
import unnamed.HomeUserInfoViewBinder;
import unnamed.ImageTaskViewBinder;
import unnamed.ListTaskViewBinder;
import unnamed.LotteryTaskViewBinder;
import unnamed.TaskCategoryTitleViewBinder;
import unnamed.ToolImageTaskViewBinder;
import unnamed.UserInfoManager;
import unnamed.VideoTaskViewBinder;

/** The reward edition's home tab: steps, gold, tasks and their countdowns, sign-in, rewards, the target cash-out. */
@RunWith(RobolectricTestRunner.class)
public class RewardHomeTest {
    /**
     * Set once per class; tests read its rewards and withdrawals lists, whose entries begin with
     * the user's uid.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = Backend.start();
    }

    @Before
    public void rewardEdition() throws Exception {
        Backend.freshEventBus();
        LoginTest.config().addProperty("toolSwitch", 0);
        // LoginTest's @Before leaves this switch alone, so here it is turned off explicitly to
        // keep the target popup out of most tests.
        LoginTest.config().addProperty("zfb_rta_switch", false); // no target cash-out unless a test asks
        Backend.resetGuards();
    }

    @After
    public void toolEdition() throws Exception {
        LoginTest.config().addProperty("toolSwitch", 1);
        LoginTest.config().addProperty("zfb_rta_switch", true);
        // Config comes back before the screens are destroyed, so a reload during teardown would
        // read the tool-edition values.
        LoginTest.opened.forEach(ActivityController::destroy);
        LoginTest.opened.clear();
    }

    /** Splash → login page → skip → the reward main screen, whose first tab is home, loaded. */
    static RecyclerView openHomeTab() throws Exception {
        Backend.stepService();
        // openLogin asserts that the splash chose the login page, which holds only while
        // toolSwitch is 0 and the login flag is unset.
        LoginActivity login = LoginTest.openLogin();
        LoginTest.tap(login.findViewById(R.id.tv_btn_jump));
        // The main screen is built from the intent the skip tap started and registered for
        // teardown.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, LoginTest.nextOf(login)).setup();
        LoginTest.opened.add(main);
        HomeStepFragment[] home = new HomeStepFragment[1];
        // The home fragment is attached after setup, so it is polled rather than read at once.
        Backend.waitFor(() -> (home[0] = Backend.fragment(main.get(), HomeStepFragment.class)) != null);
        RecyclerView list = home[0].getView().findViewById(R.id.recycler_view);
        // Both conditions are needed: items can appear before the header's task list is filled by
        // the server's answer.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0 && header(list).getTaskBeanList() != null);
        layOut(list);
        return list;
    }

    static void layOut(RecyclerView list) {
        // Robolectric gives views no size by itself; measuring exactly 1000 by 8000 and laying out
        // makes the RecyclerView create children only for rows that fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
    }

    private static HomeMainUserInfo header(RecyclerView list) {
        // Assumes the header is item 0; any other type there throws ClassCastException.
        return (HomeMainUserInfo) ((MultiTypeAdapter) list.getAdapter()).getItems().get(0);
    }

    /** The shown text of a view in the header row (after the list has drawn its changes). */
    private static String headerText(RecyclerView list, int id) {
        layOut(list);
        // Child 0 is the header only while the list is laid out from the top, which layOut keeps.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    static View rowWithText(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first laid-out row whose joined texts contain the text; a row beyond the
            // laid-out height is not found.
            if (StartTest.textsOf(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** A popup of this type over the activity's window, or null. */
    private static <T> T popup(Activity activity, Class<T> type) {
        // Popups here are views added straight to the decor view rather than dialogs, so only its
        // direct children are searched.
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < window.getChildCount(); i++) {
            if (type.isInstance(window.getChildAt(i))) {
                return type.cast(window.getChildAt(i));
            }
        }
        return null;
    }

    private static void sensor(int counter) {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // The step counter reports a running total; the app counts steps from the first reading,
        // so 1000 then 3500 shows 2500.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{counter}).build());
    }

    @Test
    public void homeTabShowsStepsGoldAndTasks() throws Exception {
        RecyclerView list = openHomeTab();
        // A fresh user starts with no gold.
        assertEquals("0", headerText(list, R.id.tv_gold));
        sensor(1000); // the first reading is the base
        sensor(3500);
        Backend.waitFor(() -> headerText(list, R.id.tv_step).equals("2500")); // the step counter, polled every 3 s
        String all = StartTest.textsOf(list);
        for (String shown : new String[]{"签到+100金币", "领步数红包", "新人红包", "+50", "限时红包", "看视频领金币", "去观看",
                "新人现金红包", "领取+3000", "每日任务", "开启悬浮球", "幸运大转盘", "健康知识"}) {
            assertTrue(shown, all.contains(shown));
        }
        // (?s) lets . cross the joined lines; the 600-second wait shows 10:00 at first and 09:xx
        // once it has ticked.
        assertTrue(all.matches("(?s).*限时红包\\|(09|10):\\d\\d.*")); // its wait counts down

        // a claimed header task adds its gold and shows done
        LoginTest.tap(((ViewGroup) list.getChildAt(0).findViewById(R.id.ll_tasks)).getChildAt(0));
        Backend.waitFor(() -> headerText(list, R.id.tv_gold).equals("50"));
        assertEquals("+50金币", ShadowToast.getTextOfLatestToast());
        Backend.waitFor(() -> StartTest.textsOf(list.getChildAt(0)).contains("新人红包|已领取"));

        // the floating red packet gives its gold once, then goes
        View floating = ((View) list.getParent().getParent()).findViewById(R.id.floatingWidget);
        assertEquals(View.VISIBLE, floating.getVisibility());
        LoginTest.tap(floating);
        // 50 from the header task plus 30 from the floating packet gives 80.
        Backend.waitFor(() -> headerText(list, R.id.tv_gold).equals("80"));
        assertEquals(View.GONE, floating.getVisibility());
        String uid = UserInfoManager.getInstance().getUid();
        // Reward records read "uid kind ... gold"; this one names the floating packet and its 30
        // gold.
        assertTrue(server.rewards.contains(uid + " floating hb 30"));
    }

    @Test
    public void signInGivesGoldAndTurnsDone() throws Exception {
        RecyclerView list = openHomeTab();
        LoginTest.tap(list.getChildAt(0).findViewById(R.id.tv_sign));
        // The sign-in dialog is asynchronous, so this waits until a dialog with a gold view is the
        // latest one.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_gold) != null);
        assertTrue(StartTest.textsOf(ShadowDialog.getLatestDialog().findViewById(R.id.tv_gold).getRootView()).contains("签到成功|+100金币"));
        // 200 ms after the sign-in the tab loads again: the gold has grown and the sign-in is done
        Backend.waitFor(() -> headerText(list, R.id.tv_sign).equals("已签到 · 连续1天"));
        assertEquals("100", headerText(list, R.id.tv_gold));
        // Tapping a finished sign-in sends no request; after idling, the server holds exactly one
        // sign record for this user.
        LoginTest.tap(list.getChildAt(0).findViewById(R.id.tv_sign)); // a done sign-in asks nothing more
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, server.rewards.stream().filter(r -> r.startsWith(UserInfoManager.getInstance().getUid() + " sign")).count());
    }

    @Test
    public void targetCashOutShowsItsResult() throws Exception {
        LoginTest.config().addProperty("zfb_rta_switch", true);
        RecyclerView list = openHomeTab();
        MainActivity main = (MainActivity) list.getContext();
        // The popup is shown on the first load because the test turned zfb_rta_switch on before
        // opening the tab.
        TargetWithdrawDialog offer = popup(main, TargetWithdrawDialog.class); // offered on the first load
        assertEquals("1.00元", ((TextView) offer.findViewById(R.id.tv_amount)).getText().toString());
        String uid = UserInfoManager.getInstance().getUid();

        // refused while no Alipay account is bound (304): the popup stays
        AppConfigLoader.appConfig.setIs_show_zfb_sign_in(false);
        // Without the sign-in step the server refuses the cash-out, and the app shows the failure
        // toast.
        LoginTest.tap(offer.findViewById(R.id.btn_withdraw));
        Backend.waitFor(() -> "支付宝打款失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(offer.isAttachedToWindow());

        // with the Alipay sign-in first, the cash-out is paid and its result shown
        AppConfigLoader.appConfig.setIs_show_zfb_sign_in(true);
        LoginTest.tap(offer.findViewById(R.id.btn_withdraw));
        // After a successful cash-out the offer popup is replaced by the result popup.
        Backend.waitFor(() -> popup(main, WithdrawSuccessDialog.class) != null);
        assertNull(popup(main, TargetWithdrawDialog.class));
        assertTrue(server.withdrawals.contains(uid + " 1.00"));
        WithdrawSuccessDialog result = popup(main, WithdrawSuccessDialog.class);
        assertEquals("恭喜成功提现1.00元", ((TextView) result.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("支付宝提现", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        // Closing the result removes it from the window.
        LoginTest.tap(result.findViewById(R.id.iv_close));
        assertNull(popup(main, WithdrawSuccessDialog.class));
        // The config is marked so the target cash-out is not offered again.
        assertTrue(AppConfigLoader.appConfig.isRta_is_tx());
    }

    @Test
    public void eachRowGetsItsBinderAndRoute() throws Exception {
        RecyclerView list = openHomeTab();
        MainActivity main = (MainActivity) list.getContext();
        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        // The expected binder class for each item class the home list can hold.
        Map<Class<?>, Class<?>> binderOf = new HashMap<>();
        binderOf.put(HomeMainUserInfo.class, HomeUserInfoViewBinder.class);
        binderOf.put(HomeSingleImageTask.class, HomeSingleImageBinder.class);
        binderOf.put(VideoTaskInfo.class, VideoTaskViewBinder.class);
        binderOf.put(ATMTaskInfo.class, AtmTaskViewBinder.class);
        binderOf.put(HomeTaskCategoryTitle.class, TaskCategoryTitleViewBinder.class);
        binderOf.put(HomeTask.DataBean.ListBean.class, ListTaskViewBinder.class);
        binderOf.put(HomeMeDivider.class, DividerViewBinder.class);
        binderOf.put(HomeToolImageTask.class, ToolImageTaskViewBinder.class);
        binderOf.put(HomeLotteryTask.class, LotteryTaskViewBinder.class);
        binderOf.put(HomeImageTask.class, ImageTaskViewBinder.class);
        Set<Class<?>> shown = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Class<?> row = adapter.getItems().get(i).getClass();
            // For each item, the binder registered for its view type must be the mapped class; the
            // message names the row.
            assertEquals(row.getSimpleName(), binderOf.get(row), adapter.getTypePool().getItemViewBinder(adapter.getItemViewType(i)).getClass());
            shown.add(row);
        }
        assertEquals(binderOf.keySet(), shown); // the server's home page has every row type

        // the banners and images open their screens: the red packet group has none, sleep recording, the web page
        ShadowToast.reset();
        LoginTest.tap(rowWithText(list, "红包群").findViewById(R.id.root_lay));
        // The red packet group link goes through DispatchActivity, which has no screen for it and
        // shows a toast.
        Robolectric.buildActivity(DispatchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals("当前版本暂不支持该功能", ShadowToast.getTextOfLatestToast());
        LoginTest.tap(rowWithText(list, "睡眠记录").findViewById(R.id.root_lay));
        Activity sleep = Robolectric.buildActivity(DispatchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(SleepRecordActivity.class.getName(), shadowOf(sleep).getNextStartedActivity().getComponent().getClassName());
        // Laid out again after the earlier taps, so the image view is a current child before it is
        // looked up.
        layOut(list);
        LoginTest.tap(list.findViewById(R.id.two_lay_two_image_view));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen receives the image link under the "Url" extra.
        assertEquals("https://agreement.example/health/index.html", web.getStringExtra("Url"));
        View page = (View) list.getParent().getParent();
        LoginTest.tap(page.findViewById(R.id.feedback_iv)); // the feedback page, under its title, with a close control
        WebViewActivity feedback = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.titleTv)).getText().toString());
        // The close control finishes the feedback page.
        LoginTest.tap(feedback.findViewById(R.id.closeTv));
        assertTrue(feedback.isFinishing());

        // the red envelope opens its page: the gold as money toward the hundred yuan
        LoginTest.tap(page.findViewById(R.id.animationLay));
        Intent envelope = shadowOf(main).getNextStartedActivity();
        assertEquals(CashRedEnvelopeActivity.class.getName(), envelope.getComponent().getClassName());
        ActivityController<CashRedEnvelopeActivity> red = Robolectric.buildActivity(CashRedEnvelopeActivity.class, envelope).setup();
        LoginTest.opened.add(red);
        // The money text is awaited because the red envelope page loads it from the server.
        Backend.waitFor(() -> ((TextView) red.get().findViewById(R.id.tv_money)).getText().toString().equals("0.00元"));
        assertEquals("满100.00元可提现", ((TextView) red.get().findViewById(R.id.tv_target)).getText().toString());
    }

    @Test
    public void listTasksReachTheirScreens() throws Exception {
        RecyclerView list = openHomeTab();
        MainActivity main = (MainActivity) list.getContext();
        // Each list task is tapped by its title; an intent to DispatchActivity is followed one
        // step to the screen it starts.
        for (Object row : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            if (row instanceof HomeTask.DataBean.ListBean) {
                String title = ((HomeTask.DataBean.ListBean) row).getTitle();
                LoginTest.tap(rowWithText(list, title));
                Intent next = shadowOf(main).getNextStartedActivity();
                if (DispatchActivity.class.getName().equals(next.getComponent().getClassName())) {
                    next = shadowOf(Robolectric.buildActivity(DispatchActivity.class, next).setup().get()).getNextStartedActivity();
                }
                // A null intent means DispatchActivity started nothing and only showed its toast.
                assertNotNull(title, next); // a screen, not "当前版本暂不支持该功能"
            }
        }
    }

    @Test
    public void countdownsTickToZeroAndFreeTheirRows() throws Exception {
        RecyclerView list = openHomeTab();
        // Item 1 of the header's tasks is the timed red packet.
        MainHeaderTaskBean limited = header(list).getTaskBeanList().get(1);
        assertTrue(limited.getTimes() > 500); // "限时红包" waits 600 s
        // The last list item titled "记录睡眠" is kept; its button shows a countdown between 01:20 and
        // 01:30 at first.
        HomeTask.DataBean.ListBean drink = null;
        for (Object row : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            if (row instanceof HomeTask.DataBean.ListBean && "记录睡眠".equals(((HomeTask.DataBean.ListBean) row).getTitle())) {
                drink = (HomeTask.DataBean.ListBean) row;
            }
        }
        assertTrue(((TextView) rowWithText(list, "记录睡眠").findViewById(R.id.button)).getText().toString().matches("01:(2\\d|30)"));
        // Shortening the waits to 2 and 1 seconds lets the one-second ticks reach zero within the
        // poll.
        limited.setTimes(2);
        drink.setCountdown(1);
        HomeTask.DataBean.ListBean task = drink;
        // one-second ticks; the header's end at 0, not 1
        Backend.waitFor(() -> limited.getTimes() == 0 && task.getCountdown() == 0);
        // When its wait ends, the header task shows its reward of +80 in place of the countdown.
        Backend.waitFor(() -> StartTest.textsOf(list.getChildAt(0)).contains("限时红包|+80"));
        assertEquals("去记录", ((TextView) rowWithText(list, "记录睡眠").findViewById(R.id.button)).getText().toString());

        // a watched video: +100, and the next one counts down from 2 minutes
        LoginTest.tap(rowWithText(list, "看视频领金币"));
        Backend.waitFor(() -> headerText(list, R.id.tv_gold).equals("100"));
        Backend.waitFor(() -> ((TextView) rowWithText(list, "看视频领金币").findViewById(R.id.button)).getText().toString().startsWith("01:5"));
        assertTrue(StartTest.textsOf(rowWithText(list, "看视频领金币")).contains("今日剩余4次"));
    }

    @Test
    public void rowsWithoutDataNeitherCrashTheTicksNorTheFeedbackTap() throws Exception {
        RecyclerView list = openHomeTab();
        MainActivity main = (MainActivity) list.getContext();
        HomeStepFragment home = Backend.fragment(main, HomeStepFragment.class);
        // Reads the fragment's private stepView by reflection, to feed it rows directly.
        HomeStepView view = (HomeStepView) field(home, "stepView");
        // A copy, so adding the empty video row does not change the adapter's own list.
        List<Object> rows = new ArrayList<>(((MultiTypeAdapter) list.getAdapter()).getItems());
        VideoTaskInfo video = (VideoTaskInfo) rows.stream().filter(r -> r instanceof VideoTaskInfo).findFirst().get();
        // A 5-second wait lets the test see at least one tick happen after the reload.
        video.getData().setRemain_time(5);
        rows.add(new VideoTaskInfo()); // a later load: a video row without its data while the countdown runs
        view.onDataLoaded(rows);
        // Waits for ticks to keep running after the reload with the data-less row.
        Backend.waitFor(() -> video.getData().getRemain_time() < 4);
        view.onDataLoaded(List.of(new HomeMainUserInfo())); // then a header without its data
        // After the data-less header reload, the feedback tap still starts the web screen.
        LoginTest.tap(((View) list.getParent().getParent()).findViewById(R.id.feedback_iv));
        assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheHomeTabUnbindsTheStepService() throws Exception {
        openHomeTab();
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // While the main screen lives, exactly one service connection is bound.
        assertEquals(1, app.getBoundServiceConnections().size());
        // The main screen is the last entry in opened, so it can be torn down on its own through
        // pause, stop and destroy.
        LoginTest.opened.remove(LoginTest.opened.size() - 1).pause().stop().destroy(); // the main screen
        assertTrue(app.getBoundServiceConnections().isEmpty());
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the runtime class; a field declared in a superclass
        // throws NoSuchFieldException.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** What a reward request answered: the gold, or each refusal the callback heard. */
    private static class Answers implements GoldCallback {
        /**
         * Both outcomes go into one list in arrival order, so a test can compare the whole
         * sequence.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void onGoldSuccess(GoldBean gold, String did) {
            // Success entries begin with "+", so they cannot be mistaken for a refusal message.
            heard.add("+" + gold.getGold());
        }

        @Override
        public void onGoldFailed(String msg) {
            heard.add(msg);
        }
    }

    @Test
    public void rewardRefusalsAreToldOnceByCode() throws Exception {
        LoginTest.openLogin();
        Answers header = new Answers();
        AddGoldModel add = new AddGoldModel(header);
        add.requestAddGold("h2", "header", "600", "", "", ""); // 301: not due yet
        // Each request waits for its answer before the next one is sent, so the list order follows
        // the request order.
        Backend.waitFor(() -> header.heard.size() == 1);
        add.requestAddGold("h1", "header", "0", "", "", "");
        Backend.waitFor(() -> header.heard.size() == 2);
        add.requestAddGold("h1", "header", "0", "", "", ""); // 302: claimed already
        Backend.waitFor(() -> header.heard.size() == 3);
        add.requestAddGold("h9", "header", "0", "", "", ""); // any other code: the server's message
        Backend.waitFor(() -> header.heard.size() == 4);
        // Idling after the last answer lets any extra callback arrive, so an answer told twice
        // would lengthen the list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Each case yields exactly one entry: "close" for 301, the gold for a success, "done" for
        // 302, and the server's message otherwise.
        assertEquals(List.of("close", "+50", "done", "没有这个任务"), header.heard);

        Answers cash = new Answers();
        HomeMainRewardModel reward = new HomeMainRewardModel(cash);
        // Claiming c1 twice gives the gold first, then "done" for the repeat.
        reward.requestReward(UserInfoManager.getInstance().getUid(), "c1");
        Backend.waitFor(() -> cash.heard.size() == 1);
        reward.requestReward(UserInfoManager.getInstance().getUid(), "c1");
        Backend.waitFor(() -> cash.heard.size() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("+3000", "done"), cash.heard); // its gold comes as text
    }
}
