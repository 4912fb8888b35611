/*
 * Drives the reward edition's cash-out, sign-in, calendar-reminder, red-packet, rules and queue
 * dialogs under Robolectric against a stub backend. Each test opens the main screen through the
 * login flow, shows a dialog directly and taps its views. It then checks the views, the stub
 * server's recorded bindings and withdrawals, the latest toast or the rows in the in-memory
 * calendar provider. Setup switches the shared config to the reward edition with 15000 starting
 * gold and registers a new calendar provider; teardown restores the tool edition's values and
 * destroys every activity that was opened. Callbacks from Kotlin code are collected into lists
 * through into, so a test can assert on both the values reported and their order.
 */
package com.gds.quanelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.common.bean.ccy.RedPackageBean;
import com.garrilix.common.bean.walk.WithdrawResult;
import com.garrilix.walk.auth.TxSignInHelper;
import com.garrilix.walk.dialog.CloseCalendarConfirmDialog;
import com.garrilix.walk.dialog.HomeRtaWithdrawDialog;
import com.garrilix.walk.dialog.NewerSignInDialog;
import com.garrilix.walk.dialog.QueueDialogFragment;
import com.garrilix.walk.dialog.RulesH5DialogFragment;
import com.garrilix.walk.dialog.ShowRedPackDialogFragment;
import com.garrilix.walk.dialog.WithdrawFailDialog;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;
import com.garrilix.walk.utils.calendarutil.CalendarReminder;
import com.garrilix.walk.utils.calendarutil.SignRemindCalendarUtil;
import com.garrilix.ydyb.activity.MainActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import unnamed.AppConfigLoader;
import unnamed.UserInfoManager;

/** The reward edition's cash-out and sign-in dialogs: home cash-out, results, newcomer sign-in, calendar reminders, red packet and rules. */
@RunWith(RobolectricTestRunner.class)
public class CashOutDialogsTest {
    /**
     * The exact title that the sign-in reminders must carry; calendar.count matches it exactly, so
     * the app's event title and this constant have to agree.
     */
    private static final String SIGN_TITLE = "【成语密探】\uD83E\uDDE7可以登录提现啦~最高5元，看你能提多少";
    /**
     * The title of the step reminders, counted after they are added and after they are removed.
     */
    private static final String STEP_TITLE = "【健康运动宝】您有步数红包🧧待兑换，您有金币待提现";
    /**
     * Started once for the class; the tests read the bindings and withdrawals it records.
     */
    private static StubServer server;
    /**
     * Replaced before every test, so each test's event counts start at zero.
     */
    private CalendarProviderForTest calendar;

    @BeforeClass
    public static void server() throws Exception {
        server = Backend.start();
    }

    @Before
    public void rewardEdition() throws Exception {
        Backend.freshEventBus();
        // toolSwitch 0 selects the reward edition, and the RTA switch is turned off; the @After
        // hook sets both back.
        LoginTest.config().addProperty("toolSwitch", 0);
        LoginTest.config().addProperty("zfb_rta_switch", false);
        // With this balance the first home cash-out of 1.00 succeeds and leaves 0.50, on which the
        // second attempt is refused.
        LoginTest.config().addProperty("startGold", "15000"); // 1.50 yuan
        // Registered under the calendar authority, so the app's resolver calls for
        // com.android.calendar reach this provider's tables.
        calendar = Robolectric.setupContentProvider(CalendarProviderForTest.class, "com.android.calendar");
        Backend.resetGuards();
    }

    @After
    public void toolEdition() throws Exception {
        // Puts back the three values that the setup changed: the tool edition, the switch on and
        // no starting gold.
        LoginTest.config().addProperty("toolSwitch", 1);
        LoginTest.config().addProperty("zfb_rta_switch", true);
        LoginTest.config().addProperty("startGold", "0");
        // Every controller recorded in LoginTest.opened, including the one from openMain, is
        // destroyed and the list emptied, so the next test starts with no activity left open.
        LoginTest.opened.forEach(ActivityController::destroy);
        LoginTest.opened.clear();
    }

    /** Splash → login → skip → the reward main screen. */
    private static MainActivity openMain() throws Exception {
        Backend.stepService();
        com.garrilix.walk.home.activity.LoginActivity login = LoginTest.openLogin();
        LoginTest.tap(login.findViewById(R.id.tv_btn_jump));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, LoginTest.nextOf(login)).setup();
        // Recorded so that the @After hook destroys this activity.
        LoginTest.opened.add(main);
        return main.get();
    }

    /**
     * Scans only the decor view's direct children and returns the first instance of the type, or
     * null when none is attached; the tests use null to check that a popup has closed.
     */
    private static <T> T popup(Activity activity, Class<T> type) {
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < window.getChildCount(); i++) {
            if (type.isInstance(window.getChildAt(i))) {
                return type.cast(window.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Adapts a Java list to a Kotlin one-argument callback that appends each value and returns
     * Unit, so the order of the calls can be asserted on the list.
     */
    private static <T> kotlin.jvm.functions.Function1<T, kotlin.Unit> into(List<T> list) {
        return item -> {
            list.add(item);
            return kotlin.Unit.INSTANCE;
        };
    }

    /** As Backend.waitFor, with the clock moving (the video notice stays a second). */
    private static void waitWithClock(java.util.function.BooleanSupplier condition) throws Exception {
        // Each poll advances the main looper by 200 ms before it checks the condition, so a
        // one-second delay has passed after about five polls.
        Backend.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void grantCalendar(Activity activity) {
        // Granting both permissions on the shadow application lets permission checks pass without
        // any request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
    }

    @Test
    public void homeCashOutBindsWatchesThenPaysAndRefusesPastTheBalance() throws Exception {
        MainActivity main = openMain();
        String uid = UserInfoManager.getInstance().getUid();
        // Alipay is marked unbound, so the first tap has to go through the binding, which the
        // server records.
        AppConfigLoader.appConfig.setBind_zfb(false);
        List<String> paid = new ArrayList<>();
        // The close callback reuses into to append "closed", so paid amounts and the close land in
        // one list in call order; true here and false in the second showing select the two button
        // texts checked below.
        HomeRtaWithdrawDialog.showDialog(main, true, into(paid), () -> into(paid).invoke("closed"));
        HomeRtaWithdrawDialog dialog = popup(main, HomeRtaWithdrawDialog.class);
        assertEquals("立即提现至支付宝", text(dialog, R.id.tv_withdraw));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ad_hint_tv).getVisibility());

        // Alipay bound first, then the video notice and the video, then the cash-out
        LoginTest.tap(dialog.findViewById(R.id.tv_withdraw));
        // The clock must move while waiting so the video notice and the video can finish before
        // the cash-out reports "1.00".
        waitWithClock(() -> paid.contains("1.00"));
        // Bindings are recorded as "<uid> alipay ..." strings; only that prefix is checked.
        assertTrue(server.bindings.stream().anyMatch(b -> b.startsWith(uid + " alipay ")));
        assertTrue(server.withdrawals.contains(uid + " 1.00"));
        assertNull(popup(main, HomeRtaWithdrawDialog.class));

        // 0.50 yuan left: refused, told, and the popup stays (not reported as paid)
        HomeRtaWithdrawDialog.showDialog(main, false, into(paid), () -> into(paid).invoke("closed"));
        HomeRtaWithdrawDialog again = popup(main, HomeRtaWithdrawDialog.class);
        assertEquals("开心收下", text(again, R.id.tv_withdraw));
        LoginTest.tap(again.findViewById(R.id.tv_withdraw));
        // The refusal shows up only as a toast: paid keeps its single entry, and the dialog stays
        // attached until its close button is tapped.
        Backend.waitFor(() -> "提现失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("1.00"), paid);
        assertTrue(again.isAttachedToWindow());
        LoginTest.tap(again.findViewById(R.id.iv_close));
        // The close callback fires only on the explicit close, after the refused attempt.
        assertEquals(Arrays.asList("1.00", "closed"), paid);
    }

    @Test
    public void failDialogRetriesWithItsTypeAndSuccessBadgeFollowsTheType() throws Exception {
        MainActivity main = openMain();
        List<Integer> retried = new ArrayList<>();
        // Type 2 selects the unbound-Alipay wording; the retry callback receives that same type,
        // and the close callback reports -1 so that a close cannot be mistaken for a retry.
        new WithdrawFailDialog(main, 2, into(retried), () -> into(retried).invoke(-1)).show();
        WithdrawFailDialog fail = popup(main, WithdrawFailDialog.class);
        assertEquals("支付宝打款失败", text(fail, R.id.tv_pay_title));
        assertEquals("你的账号当前还未绑定支付宝，绑定成功后方可提现~", text(fail, R.id.tv_desc));
        LoginTest.tap(fail.findViewById(R.id.btn_retry));
        assertEquals(Arrays.asList(2), retried);
        // The retry also dismisses the dialog.
        assertNull(popup(main, WithdrawFailDialog.class));

        // The expected badge for each success type from 0 to 5; types 0 and 5 share one badge, and
        // so do types 2 and 3.
        int[] badges = {R.mipmap.btn_alert_tomorrow, R.mipmap.btn_tomorrow_take, R.mipmap.btn_take_jxtx,
                R.mipmap.btn_take_jxtx, R.mipmap.btn_continue_earn, R.mipmap.btn_alert_tomorrow};
        for (int type = 0; type < badges.length; type++) {
            // The amount and the fourth argument stay fixed, so only the type varies; the callback
            // ignores its argument.
            WithdrawSuccessDialog.show(main, "0.30", type, 1, tomorrow -> kotlin.Unit.INSTANCE);
            WithdrawSuccessDialog shown = popup(main, WithdrawSuccessDialog.class);
            // Idling lets the dialog lay out before its width is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The content width must equal 300 dp at the display's density, within one pixel; at
            // density 1 that is 300 px.
            assertEquals(300 * main.getResources().getDisplayMetrics().density, shown.getChildAt(0).getWidth(), 1); // its layout's width
            ImageView badge = shown.findViewById(R.id.iv_badge);
            assertEquals("type " + type, badges[type], shadowOf(badge.getDrawable()).getCreatedFromResId());
            assertEquals("微信提现", text(shown, R.id.tv_title));
            // Dismissing each dialog ensures that popup finds the next iteration's dialog and not
            // this one.
            shown.dismiss();
        }
    }

    /**
     * Builds seven days of sign-in data as JSON: day 1 has been taken and days 2 to 7 have not,
     * day 7 has a maximum of 5 and the others 0.3, and every day is worth 0.30 with the captcha
     * and phone checks required. Day 2 is marked as today only when withToday is true; with false,
     * no day is today.
     */
    private static SignInDataHomeBean signInData(boolean withToday) {
        StringBuilder days = new StringBuilder();
        for (int d = 1; d <= 7; d++) {
            days.append(d > 1 ? "," : "").append("{\"day\":").append(d).append(",\"max_money\":\"").append(d == 7 ? "5" : "0.3")
                    .append("\",\"money\":\"0.30\",\"withdraw_id\":\"w").append(d).append("\",\"type\":\"sign\",\"status\":\"")
                    .append(d == 1 ? "已领取" : "未领取").append("\",\"is_today\":").append(withToday && d == 2)
                    .append(",\"jlsp_num\":1,\"is_verify_captcha\":true,\"captcha_id\":\"cap-1\",\"verify_mode\":\"MODE_CAPTCHA\",\"is_verify_phone\":true}");
        }
        // bind_zfb false marks Alipay as unbound, which matches the binding step that opens the
        // chain in the newcomer test.
        return new Gson().fromJson("{\"bind_zfb\":false,\"daily_gold\":[" + days + "]}", SignInDataHomeBean.class);
    }

    /** A permission launcher whose answer is "granted", as the system's dialog would give it. */
    private static ActivityResultLauncher<String[]> grantingLauncher(Activity activity, Runnable onGranted) {
        // Launching grants the permissions and then dispatches an empty result map at once, so no
        // system dialog is involved; the callback ignores the map and only runs onGranted.
        ActivityResultRegistry registry = new ActivityResultRegistry() {
            @Override
            public <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input, ActivityOptionsCompat options) {
                grantCalendar(activity);
                dispatchResult(requestCode, new java.util.HashMap<String, Boolean>());
            }
        };
        // Registered without a lifecycle owner, so a dispatched result reaches the callback
        // straight away.
        return registry.register("calendar", new ActivityResultContracts.RequestMultiplePermissions(), granted -> onGranted.run());
    }

    private NewerSignInDialog showSignIn(MainActivity main, SignInDataHomeBean data, List<SignInDataHomeBean.DailyGold> taken) {
        // The one-element array lets the launcher's callback reach the dialog, which is only
        // constructed after the launcher; once the permission is granted, the remind switch is
        // checked again.
        NewerSignInDialog[] dialog = new NewerSignInDialog[1];
        dialog[0] = new NewerSignInDialog(main, data, grantingLauncher(main, () -> dialog[0].checkRemindSwitch()), into(taken), () -> kotlin.Unit.INSTANCE);
        dialog[0].show();
        // Idling runs whatever the dialog posted while it was being shown, before the test reads
        // its views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return dialog[0];
    }

    @Test
    public void newcomerSignInRunsTheCashOutChainInOrder() throws Exception {
        MainActivity main = openMain();
        String uid = UserInfoManager.getInstance().getUid();
        List<SignInDataHomeBean.DailyGold> taken = new ArrayList<>();
        NewerSignInDialog dialog = showSignIn(main, signInData(true), taken);
        RecyclerView days = dialog.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand, 1000 wide and at most 2000 high, so that its
        // rows exist as children to read.
        days.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 1000, 2000);
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals("第1天", text(days.getChildAt(0), R.id.tv_day));
        // Day 2, the day marked as today, shows a claim label instead of its day number, unlike
        // day 1.
        assertEquals("可领取", text(days.getChildAt(1), R.id.tv_day));
        assertEquals("看视频立即提现", text(dialog, R.id.sign_button));

        LoginTest.tap(dialog.findViewById(R.id.sign_button)); // the video, then today's gold
        // The gold callback reports the day that was taken, and exactly one report is expected.
        Backend.waitFor(() -> taken.size() == 1);
        assertEquals(2, taken.get(0).getDay());

        // the chain: bind Alipay (4), the captcha, the phone check (2), then the cash-out (1)
        TxSignInHelper helper = new TxSignInHelper(main);
        List<Integer> codes = new ArrayList<>();
        Object[] result = new Object[1];
        // Each code starts the helper's next step from inside the callback, so the chain goes only
        // as far as the test answers it; any other code is only recorded.
        helper.setCallback((code, data) -> {
            codes.add(code);
            if (code == 4) helper.startAlipayAuth();
            if (code == 2) helper.verifyPhone();
            if (code == 1) result[0] = data;
            return kotlin.Unit.INSTANCE;
        });
        helper.dispatchGold(taken.get(0));
        Backend.waitFor(() -> result[0] != null);
        // The captcha step produces no code of its own, since exactly 4, 2 and 1 are recorded.
        assertEquals(Arrays.asList(4, 2, 1), codes);
        assertEquals("0.30", ((WithdrawResult) result[0]).getMoney());
        assertEquals(2, ((WithdrawResult) result[0]).getTxType());
        assertTrue(server.withdrawals.contains(uid + " 0.30"));
    }

    @Test
    public void signInWithoutTodayEntryClosesWithoutCashOut() throws Exception {
        MainActivity main = openMain();
        List<SignInDataHomeBean.DailyGold> taken = new ArrayList<>();
        NewerSignInDialog dialog = showSignIn(main, signInData(false), taken);
        LoginTest.tap(dialog.findViewById(R.id.sign_button));
        // Two seconds of main-looper time let any delayed work run before the test checks that
        // nothing was taken.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(taken.isEmpty());
        // With no day marked as today, the button closes the dialog and reports no gold.
        assertTrue(dialog.isDismiss());
    }

    @Test
    public void signRemindersAreAddedOnceAndRemoved() throws Exception {
        MainActivity main = openMain();
        NewerSignInDialog dialog = showSignIn(main, signInData(true), new ArrayList<>());
        Switch remind = dialog.findViewById(R.id.remind_switch);
        assertFalse(remind.isChecked());
        // needsRemind holds before any reminder is added, turns false once the reminders are
        // added, and holds again after they are removed.
        assertTrue(SignRemindCalendarUtil.Companion.needsRemind(main));

        // no permission: asked for, then the reminders are added
        LoginTest.tap(remind);
        Backend.waitFor(() -> "开".equals(text(dialog, R.id.remind_text)));
        // The count must stay at 7 after the repeated call below, so adding twice must not
        // duplicate events.
        assertEquals(7, calendar.count(SIGN_TITLE));
        assertFalse(SignRemindCalendarUtil.Companion.needsRemind(main));
        // Resetting the toasts means the wait below can succeed only on a toast from the repeated
        // call.
        ShadowToast.reset();
        dialog.checkRemindSwitch(); // again: still one a day
        Backend.waitFor(() -> "已成功添加至日历".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, calendar.count(SIGN_TITLE));

        // switched off after the confirmation: removed
        LoginTest.tap(remind);
        // Switching the reminder off asks for confirmation first, and only the confirm tap removes
        // the events.
        CloseCalendarConfirmDialog confirm = popup(main, CloseCalendarConfirmDialog.class);
        LoginTest.tap(confirm.findViewById(R.id.iv_confirm));
        Backend.waitFor(() -> "关".equals(text(dialog, R.id.remind_text)));
        assertEquals(0, calendar.count(SIGN_TITLE));
        assertTrue(SignRemindCalendarUtil.Companion.needsRemind(main));
    }

    @Test
    public void signRemindersGoToTheAppsOwnCalendar() throws Exception {
        MainActivity main = openMain();
        ContentValues holidays = new ContentValues(); // a synced calendar, listed first
        holidays.put("account_name", "holidays@example.com");
        holidays.put("account_type", "com.example.sync");
        // With an empty calendars table this row takes _id 1, the id that the query below checks
        // has no events.
        main.getContentResolver().insert(Uri.parse("content://com.android.calendar/calendars"), holidays);
        grantCalendar(main);
        // The wait that follows covers events written after the call returns true.
        assertTrue(SignRemindCalendarUtil.addRemindEvents(main));
        Backend.waitFor(() -> calendar.count(SIGN_TITLE) == 7);
        try (Cursor theirs = main.getContentResolver().query(Uri.parse("content://com.android.calendar/events"), null, "calendar_id = 1", null, null)) {
            assertEquals(0, theirs.getCount());
        }
    }

    @Test
    public void stepRemindersAskThePermissionThenAddAndRemove() throws Exception {
        MainActivity main = openMain();
        CalendarReminder reminder = new CalendarReminder();
        // Without the permission, the call only requests it, with request code 7, and adds no
        // event.
        reminder.requestCalendarPermission(7, main, true);
        assertEquals(7, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(0, calendar.count(STEP_TITLE));

        grantCalendar(main);
        // With the permission held, true adds the step reminders and false removes them, and each
        // outcome is confirmed by a toast.
        reminder.requestCalendarPermission(7, main, true);
        Backend.waitFor(() -> "日历设置成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Fourteen events carry the step title after adding, and none remain after removal.
        assertEquals(14, calendar.count(STEP_TITLE));
        reminder.requestCalendarPermission(7, main, false);
        Backend.waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, calendar.count(STEP_TITLE));
    }

    @Test
    public void redPacketRulesAndQueueDialogsShowTheirContent() throws Exception {
        FragmentActivity main = openMain();
        ShowRedPackDialogFragment red = ShowRedPackDialogFragment.newInstance();
        // Of the three amounts, only the balance is rounded to two places (1.255 shows as 1.26);
        // the other two appear as given.
        red.showWithBean(main.getSupportFragmentManager(), "red", new RedPackageBean(0.3, 1.255, 8.7));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View redView = red.getView();
        assertEquals("+0.3", text(redView, R.id.cashTv));
        assertEquals("余额：1.26", text(redView, R.id.balanceTv));
        assertEquals("再赚8.7即可提现", text(redView, R.id.targetMoneyTv));
        LoginTest.tap(redView.findViewById(R.id.closeTv));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // isAdded turns false only once the fragment manager has run the removal, hence the idle
        // first.
        assertFalse(red.isAdded());

        RulesH5DialogFragment rules = RulesH5DialogFragment.newInstance();
        // The content is HTML, and only its text, without the bold tag, is expected in the view.
        rules.showWithContent(main.getSupportFragmentManager(), "rules", "<b>每日</b>可提现一次");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("每日可提现一次", text(rules.getView(), R.id.ruleContentTv));
        LoginTest.tap(rules.getView().findViewById(R.id.closeTv));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(rules.isAdded());

        // shown while the page is recreated (rotation): the new dialog shows the same rules
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        RulesH5DialogFragment.newInstance().showWithContent(page.get().getSupportFragmentManager(), "rules", "<b>每日</b>可提现一次");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        page.recreate();
        // After recreate, the fragment is fetched from the new activity's manager, because the old
        // instance belonged to the destroyed activity.
        rules = (RulesH5DialogFragment) page.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("每日可提现一次", text(rules.getView(), R.id.ruleContentTv));
        // This controller is not in LoginTest.opened, so the @After hook would not destroy it.
        page.destroy();

        QueueDialogFragment queue = QueueDialogFragment.Companion.create();
        // The queue dialog borrows the rules layout; configure sets its text and makes the close
        // view dismiss the dialog.
        queue.setLayoutProvider(new QueueDialogFragment.DialogConfigurator() {
            @Override
            public int getLayout() {
                return R.layout.dialog_rules_h5;
            }

            @Override
            public void configure(android.app.Dialog dialog, View view) {
                ((TextView) view.findViewById(R.id.ruleContentTv)).setText("排队中");
                view.findViewById(R.id.closeTv).setOnClickListener(v -> dialog.dismiss());
            }
        });
        queue.show(main.getSupportFragmentManager(), "queue");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("排队中", text(queue.getView(), R.id.ruleContentTv));
    }
}
