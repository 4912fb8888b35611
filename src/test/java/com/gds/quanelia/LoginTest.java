/*
 * Drives the reward edition's entry flow under Robolectric against one shared stub server. Each
 * test follows the splash screen's started intent to the login page, taps a login or skip control,
 * and then checks the next screen, the server's recorded bindings and withdrawals, and the latest
 * toast. The server's config object is changed in place. The @Before sets toolSwitch to 0, and the
 * @After puts back toolSwitch 1 and zfb_rta_switch true, so the next test class sees the
 * tool-edition values. Other test classes reuse config, openLogin, tap, nextOf and the opened
 * list.
 */
package com.gds.quanelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garrilix.walk.home.activity.LoginActivity;
import com.garrilix.ydyb.activity.MainActivity;
import com.gds.quanelia.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.walk.home.health.activity.HomeSplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import unnamed.AppConfigLoader;
import unnamed.KeyValueStore;
import unnamed.UserInfoManager;

/** Reward edition entry: splash → login page (tool switch 0) → Alipay, WeChat or skip → main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static StubServer server;
    /** Login pages opened by a test, closed after it (they listen on EventBus). */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        server = Backend.start();
    }

    /** The server's config switches (the server is started once per run). */
    static JsonObject config() throws Exception {
        // Returns the live JsonObject inside the server's data, so addProperty here changes what
        // the app reads on its next config request rather than a copy.
        return Backend.start().data().getAsJsonObject("config");
    }

    @Before
    public void rewardEdition() throws Exception {
        // Backend state is reset before the switch is set, so each test starts from a fresh
        // EventBus and cleared guards.
        Backend.freshEventBus();
        config().addProperty("toolSwitch", 0);
        Backend.resetGuards();
    }

    @After
    public void toolEdition() throws Exception {
        // Destroying the pages before restoring the config lets them leave the EventBus before the
        // next test creates new ones.
        opened.forEach(ActivityController::destroy);
        opened.clear();
        // Restores the tool-edition values, so a test that turned zfb_rta_switch off does not leak
        // that into later classes.
        config().addProperty("toolSwitch", 1);
        config().addProperty("zfb_rta_switch", true);
    }

    /** The screen the splash opens once the config has come. */
    static Intent splashNext() throws Exception {
        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        // A one-element array lets the polling lambda store the intent it found;
        // getNextStartedActivity removes the intent it returns, so the last non-null one is kept.
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    static LoginActivity openLogin() throws Exception {
        Intent next = splashNext();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Waits until the splash's sign-in has stored a non-empty access token, so tests can read
        // the uid straight after this returns.
        Backend.waitFor(() -> !UserInfoManager.getInstance().getAccessToken().isEmpty());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        // Registered so the @After destroys it even when an assertion fails mid-test.
        opened.add(login);
        return login.get();
    }

    static void tap(View view) {
        // Advances the main looper's clock by one second before clicking, so delayed posts run
        // first and time has passed since any earlier tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    static Intent nextOf(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void splashRoutesBySwitchAndLoginFlag() throws Exception {
        // a new user of the reward edition sees the login page, which it may skip
        LoginActivity login = openLogin();
        // The reward amount shown on the login page comes from the server's data.
        assertEquals("0.30元", ((TextView) login.findViewById(R.id.tv_money)).getText().toString());
        tap(login.findViewById(R.id.tv_btn_jump));
        assertEquals(MainActivity.class.getName(), nextOf(login).getComponent().getClassName());
        // once seen, the reward edition opens its main screen
        assertTrue(KeyValueStore.INSTANCE.getBoolean("KEY_IS_JUMP_LOGIN_PAGE", false));
        // After the skip the stored flag is true, so a second splash bypasses the login page.
        assertEquals(MainActivity.class.getName(), splashNext().getComponent().getClassName());
        // the tool edition never shows the login page
        config().addProperty("toolSwitch", 1);
        // Clearing the flag shows that, with toolSwitch 1, the switch alone sends the splash to
        // the main screen.
        KeyValueStore.INSTANCE.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", false);
        assertEquals(MainActivity.class.getName(), splashNext().getComponent().getClassName());
    }

    @Test
    public void alipayLoginBindsCashesOutTheTargetAndOpensMain() throws Exception {
        LoginActivity login = openLogin();
        String uid = UserInfoManager.getInstance().getUid();
        tap(login.findViewById(R.id.dctv_alipay_login));
        assertEquals(MainActivity.class.getName(), nextOf(login).getComponent().getClassName());
        // Binding records read "uid method account"; only the prefix is checked here.
        assertTrue(server.bindings.stream().anyMatch(b -> b.startsWith(uid + " alipay 2088")));
        // zfb_rta_switch is true from the previous @After, so the login also pays the target
        // cash-out, recorded as "uid amount".
        assertTrue(server.withdrawals.contains(uid + " 1.00"));
        assertEquals("支付宝成功打款1.00元", ShadowToast.getTextOfLatestToast());
        // The app's config is marked so the target cash-out is not offered again.
        assertTrue(AppConfigLoader.appConfig.isRta_is_tx());
    }

    @Test
    public void noTargetCashOutWhenTheCampaignIsOff() throws Exception {
        // Set before openLogin so that both the splash and the login page read the switch turned
        // off.
        config().addProperty("zfb_rta_switch", false);
        LoginActivity login = openLogin();
        String uid = UserInfoManager.getInstance().getUid();
        tap(login.findViewById(R.id.dctv_alipay_login));
        assertEquals(MainActivity.class.getName(), nextOf(login).getComponent().getClassName());
        assertTrue(server.bindings.stream().anyMatch(b -> b.startsWith(uid + " alipay ")));
        // Any withdrawal at all for this uid would fail the test, not only the 1.00 one.
        assertFalse(server.withdrawals.stream().anyMatch(w -> w.startsWith(uid + " ")));
        assertEquals("支付宝登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatLoginBindsTheCodeAndOpensMain() throws Exception {
        LoginActivity login = openLogin();
        String uid = UserInfoManager.getInstance().getUid();
        View wechat = login.findViewById(R.id.scl_wechat_login);
        assertEquals(View.GONE, login.findViewById(R.id.gp_wechat_login).getVisibility());
        // The WeChat group stays hidden until three seconds of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, login.findViewById(R.id.gp_wechat_login).getVisibility());
        tap(wechat);
        // WeChat answers through the app's entry activity, which hands the code to the login page
        Intent answer = shadowOf(login).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building the entry activity from the recorded intent delivers the code that the login
        // page binds on the server.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertEquals(MainActivity.class.getName(), nextOf(login).getComponent().getClassName());
        assertTrue(server.bindings.stream().anyMatch(b -> b.startsWith(uid + " wechat o")));
        assertEquals("微信登录成功", ShadowToast.getTextOfLatestToast());
    }
}
