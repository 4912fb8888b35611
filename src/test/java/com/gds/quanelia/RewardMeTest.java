/*
 * Drives the reward edition of the app in Robolectric from splash through a skipped login into the
 * main screen's me tab, then checks the tab's rows, where their taps lead, pull to refresh, and
 * the account page. The reward edition is selected before each test by setting the config's
 * toolSwitch to 0, and the tool edition is restored after. A stub server started once per class
 * supplies the rows and records the me list requests. Each test calls openMeTab first, and
 * rowWithText lays the list out before searching it; every controller built is tracked in
 * LoginTest.opened so teardown can destroy it.
 */
package com.gds.quanelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.LoginActivity;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.home.fragment.HomeMeFragment;
import com.garrilix.walk.sleep.ui.activity.SleepRecordActivity;
import com.garrilix.walk.widget.PullRefreshLayout;
import com.garrilix.ydyb.activity.FloatingBallSettingActivity;
import com.garrilix.ydyb.activity.MainActivity;
import com.walk.home.health.activity.HomeSplashActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.MultiTypeAdapter;
import stubserver.StubServer;
import unnamed.BannerViewBinder;
import unnamed.CompanyViewBinder;
import unnamed.DividerViewBinder;
import unnamed.ImageAdTaskViewBinder;
import unnamed.ImageTaskViewBinder;
import unnamed.ListTaskViewBinder;
import unnamed.MeFeatureViewBinder;
import unnamed.UserInfoViewBinder;

/** The reward edition's me tab: the server's rows, their routes, pull to refresh, account settings. */
@RunWith(RobolectricTestRunner.class)
public class RewardMeTest {
    /**
     * Shared by every test in the class; the pull test counts its recorded meListRequests to tell
     * that a reload reached it.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = Backend.start();
    }

    @Before
    public void rewardEdition() throws Exception {
        // Each test gets a new event bus and reset Backend guards, so state from an earlier test
        // cannot change this one.
        Backend.freshEventBus();
        LoginTest.config().addProperty("toolSwitch", 0);
        Backend.resetGuards();
    }

    @After
    public void toolEdition() throws Exception {
        // Restores the tool edition for other test classes, then destroys every controller a test
        // opened and empties the list so the next test starts with none.
        LoginTest.config().addProperty("toolSwitch", 1);
        LoginTest.opened.forEach(ActivityController::destroy);
        LoginTest.opened.clear();
    }

    /** Splash → login page → skip → the reward main screen, its me tab loaded. */
    private static RecyclerView openMeTab() throws Exception {
        // The step service is prepared before login because the home tab, shown first, binds it.
        Backend.stepService(); // the home tab, shown first, binds it
        LoginActivity login = LoginTest.openLogin();
        LoginTest.tap(login.findViewById(R.id.tv_btn_jump));
        // MainActivity is built from the intent the login page started after the skip tap, and is
        // registered for teardown.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, LoginTest.nextOf(login)).setup();
        LoginTest.opened.add(main);
        HomeMeFragment[] me = new HomeMeFragment[1];
        // Waits for the home step fragment before switching tabs, since the me tab can only be
        // chosen once the home tab is up.
        Backend.waitFor(() -> Backend.fragment(main.get(), com.garrilix.walk.home.fragment.HomeStepFragment.class) != null);
        me[0] = StartTest.openTab(main.get(), "我的", HomeMeFragment.class); // the home tab comes first
        RecyclerView list = me[0].getView().findViewById(R.id.recycler_view);
        // Idling 200 ms of main looper time lets the page's delayed load start; the wait then
        // holds until the adapter has rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the page loads 200 ms after it opens
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The row showing a text, with the whole list laid out on a tall screen. */
    private static View rowWithText(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 6000);
        // Returns the first attached child whose texts contain the given text; throwing
        // AssertionError otherwise lets callers use it as an assertion as well.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartTest.textsOf(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void meTabShowsTheServersRowsAndRoutesThem() throws Exception {
        RecyclerView list = openMeTab();
        MainActivity main = (MainActivity) list.getContext();
        // Called for its layout side effect, so the textsOf of the whole list on the next line
        // sees every row.
        rowWithText(list, "用户协议");
        String all = StartTest.textsOf(list);
        assertTrue(all.contains("ID:" + unnamed.UserInfoManager.getInstance().getUserId()));
        assertTrue(all.contains("用户协议") && all.contains("版本更新") && all.contains("© 健康走路 版权所有"));
        // This row is missing from the me list; the settings intent carries it to the account
        // page, as the check further down shows.
        assertFalse(all.contains("悬浮球设置")); // kept for the account settings

        // a web row opens its page; the update row tells of the newer version, as the about page does
        LoginTest.tap(rowWithText(list, "用户协议").findViewById(R.id.lay));
        // getNextStartedActivity consumes the intent, so each later call returns only the start
        // that came after it.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://agreement.example/xieyi/yonghu/index.html?id=45", web.getStringExtra("Url"));
        assertEquals("有新版本", ((TextView) rowWithText(list, "版本更新").findViewById(R.id.update_tips)).getText().toString());
        LoginTest.tap(rowWithText(list, "睡眠记录")); // a task reaches its screen
        // Task rows start DispatchActivity; setting it up is what makes it start the task's own
        // screen.
        DispatchActivity dispatch = Robolectric.buildActivity(DispatchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(SleepRecordActivity.class.getName(), shadowOf(dispatch).getNextStartedActivity().getComponent().getClassName());

        // the user row's settings button opens the account page
        LoginTest.tap(list.getChildAt(0).findViewById(R.id.iv_setting));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("悬浮球设置", ((List<HomeMeFeatures.DataBean.ListBean>) settings.getSerializableExtra("HomeMeFeaturesList")).get(0).getText());

        // a pull reloads the page from the server
        int served = server.meListRequests.size();
        ((PullRefreshLayout) list.getParent()).autoRefresh();
        // The first idle covers the pull's animation; the server count must then rise above its
        // earlier value, and a second idle lets the spinner finish before its state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the pull's animation
        Backend.waitFor(() -> server.meListRequests.size() > served);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, ((PullRefreshLayout) list.getParent()).getState()); // the spinner ends
    }

    @Test
    public void accountPageShowsItsRowsAndDeletionRestartsTheApp() throws Exception {
        RecyclerView list = openMeTab();
        LoginTest.tap(list.getChildAt(0).findViewById(R.id.iv_setting));
        Intent open = shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
        // Built from the intent the settings button started, so the page receives the features
        // list extra.
        ActivityController<UserSettingActivity> page = Robolectric.buildActivity(UserSettingActivity.class, open).setup();
        LoginTest.opened.add(page);
        UserSettingActivity account = page.get();
        RecyclerView rows = account.findViewById(R.id.recycler_view);
        LoginTest.tap(rowWithText(rows, "悬浮球设置").findViewById(R.id.lay)); // opens as on the me list
        DispatchActivity dispatch = Robolectric.buildActivity(DispatchActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        assertEquals(FloatingBallSettingActivity.class.getName(), shadowOf(dispatch).getNextStartedActivity().getComponent().getClassName());

        // after 注销账号 the app starts again: the splash, then the login page
        account.findViewById(R.id.destroyTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        Backend.waitFor(account::isFinishing);
        Intent start = shadowOf(account).getNextStartedActivity();
        assertEquals(HomeSplashActivity.class.getName(), start.getComponent().getClassName());
        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class, start).setup().get();
        assertEquals(LoginActivity.class.getName(), LoginTest.nextOf(splash).getComponent().getClassName());
    }

    @Test
    public void eachRowTypeIsDrawnByItsBinder() throws Exception {
        RecyclerView list = openMeTab();
        // MultiTypeAdapter keeps item classes paired with binders in its type pool, and each
        // position's view type indexes that pool.
        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        Map<Class<?>, Class<?>> binderOf = new HashMap<>();
        binderOf.put(HomeMeUserInfo.class, UserInfoViewBinder.class);
        binderOf.put(HomeBannerInfo.class, BannerViewBinder.class);
        binderOf.put(HomeTask.DataBean.ListBean.class, ListTaskViewBinder.class);
        binderOf.put(HomeImageTask.class, ImageTaskViewBinder.class);
        binderOf.put(HomeImageAdTask.class, ImageAdTaskViewBinder.class);
        binderOf.put(HomeMeDivider.class, DividerViewBinder.class);
        binderOf.put(HomeMeFeatures.DataBean.ListBean.class, MeFeatureViewBinder.class);
        binderOf.put(HomeMeCompany.class, CompanyViewBinder.class);
        Set<Class<?>> shown = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Class<?> row = adapter.getItems().get(i).getClass();
            Class<?> binder = adapter.getTypePool().getItemViewBinder(adapter.getItemViewType(i)).getClass();
            // The item's simple name is the failure message; an item class missing from the map
            // gives null and fails the assertion.
            assertEquals(row.getSimpleName(), binderOf.get(row), binder);
            shown.add(row);
        }
        // Comparing the sets makes each of the eight mapped classes appear at least once, so no
        // binder goes unchecked.
        assertEquals(binderOf.keySet(), shown); // the server's page has every row type
    }
}
