/*
 * Checks the me tab (ToolUserFragment) and the about page (ToolSettingActivity) against the shared
 * stub server: shown user data, step totals, the server-supplied menu rows and the screen or toast
 * each row leads to. Tests start the app through StartTest.startApp, wait for the asynchronous row
 * loads, and locate rows by title. titles() keeps the first '|'-separated piece of each row's
 * joined texts; row() and right() index into that list. next() pops the activity's next started
 * intent, so each check consumes its own intent, and a target screen is built from it only when
 * the test must look inside. Tests that replace server menus or newestVersion restore them in
 * finally blocks, since the server data outlives each test.
 */
package com.gds.quanelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.garrilix.common.app.App;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.home.model.DestroyAccountModel;
import com.garrilix.walk.widget.BarView;
import com.garrilix.ydyb.activity.FloatingBallSettingActivity;
import com.garrilix.ydyb.activity.MainActivity;
import com.garrilix.ydyb.activity.ToolSettingActivity;
import com.garrilix.ydyb.activity.ToolStepCountActivity;
import com.garrilix.ydyb.fragment.ToolSettingFragment;
import com.garrilix.ydyb.fragment.ToolUserFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import unnamed.ConfigCallback;
import unnamed.KeyValueStore;
import unnamed.UserInfoManager;

/** The me tab and the about page: user, totals, the server's rows and where each row leads. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = Backend.start();
    }

    @Test
    public void meTabShowsTheUserTheTotalsAndTheServersRows() throws Exception {
        // The stored day gives 12000 steps for yesterday before the app starts, so the total later
        // adds today's readings to it.
        MainActivity main = StartTest.startApp(() -> StepsTest.storedDay(1, 12000));
        View page = openMe(main).getView();
        String userId = UserInfoManager.getInstance().getUserId();
        assertEquals("用户ID:" + userId, text(page, R.id.user_id));
        // The user name arrives after the user info request, so it is polled while the ID is
        // already set.
        Backend.waitFor(() -> text(page, R.id.user_name).equals("用户" + userId));
        // The avatar is the stub server's own image path, which shows the user info came from this
        // server.
        assertEquals(server.url() + "/img/avatar.png", UserInfoManager.getInstance().getAvatar());
        // the floating ball, about and push rows are left to the about page
        ViewGroup rows = page.findViewById(R.id.taskLay);
        // The list must match exactly and in this order, so an extra or reordered server row fails
        // the test.
        assertEquals(List.of("检查更新", "当前版本", "账号管理", "用户协议", "隐私政策"), titles(rows));
        assertEquals("有新版本", right(rows, "检查更新"));
        assertEquals("v1.0.0", right(rows, "当前版本"));

        StepsTest.sensor(1000);
        StepsTest.sensor(4000); // 3000 today, 12000 yesterday
        // 12000 stored plus 3000 from the two sensor readings gives the 15000 shown.
        Backend.waitFor(() -> text(page, R.id.total_step).equals("累计 15000 步"));
        // Distance, duration and calories are the app's own figures for these steps, compared as
        // the exact texts it formats.
        assertEquals("9 公里", text(page, R.id.stepMileageTv));
        assertEquals("2 小时 5 分钟", text(page, R.id.countStepTv));
        assertEquals("559.44 千卡", text(page, R.id.caloriesTv));

        // Each click is checked against next(main) straight away, because the started intent is
        // removed when read.
        page.findViewById(R.id.step_record).performClick();
        assertEquals(ToolStepCountActivity.class.getName(), next(main).getComponent().getClassName());
        page.findViewById(R.id.homeMeSetIv).performClick();
        assertEquals(ToolSettingActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void aboutPageShowsTheBuildItsRowsAndKeepsThePushSwitch() throws Exception {
        MainActivity main = StartTest.startApp();
        openMe(main).getView().findViewById(R.id.homeMeSetIv).performClick();
        // The about screen is built from the intent the settings icon started, so it receives any
        // extras the me tab put in it.
        ToolSettingActivity about = Robolectric.buildActivity(ToolSettingActivity.class, next(main)).setup().get();
        View page = Backend.fragment(about, ToolSettingFragment.class).getView();
        ViewGroup rows = page.findViewById(R.id.taskLay);
        // Rows come from an asynchronous server request, so they are awaited before any title is
        // read.
        Backend.waitFor(() -> rows.getChildCount() > 0);
        assertEquals("关于我们", text(page, R.id.headTitleTv));
        // The text shown is "Build:" followed by the app's version code.
        assertEquals("Build:1", text(page, R.id.uid));
        assertEquals(List.of("检查更新", "悬浮球设置"), titles(rows));
        assertEquals("有新版本", right(rows, "检查更新"));

        Switch push = page.findViewById(R.id.notificationSwitch);
        assertEquals(View.VISIBLE, page.findViewById(R.id.notificationLay).getVisibility());
        // The push switch starts checked; a single click stores false under KEY_SHOW_PUSH_MSG.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(KeyValueStore.INSTANCE.getBoolean("KEY_SHOW_PUSH_MSG", true));

        row(rows, "悬浮球设置").performClick();
        assertEquals(FloatingBallSettingActivity.class.getName(), next(about).getComponent().getClassName());
        // The back control finishes the about screen rather than starting another one.
        page.findViewById(R.id.back_lay).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void updateCheckOffersTheNewerVersion() throws Exception {
        MainActivity main = StartTest.startApp();
        ViewGroup rows = openMe(main).getView().findViewById(R.id.taskLay);
        row(rows, "检查更新").performClick();
        // dialogTitle returns null until an update dialog is showing, so this waits for the
        // server's answer.
        Backend.waitFor(() -> "发现新版本 v1.1.0".equals(dialogTitle()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("步数统计更准确，修复已知问题。", ((TextView) dialog.findViewById(R.id.messageTv)).getText().toString());
        dialog.findViewById(R.id.confirmTv).performClick();
        // Confirming starts a plain VIEW intent whose data is the APK address built from the
        // server URL.
        Intent download = next(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.url() + "/apk/quanelia-1.1.0.apk", download.getDataString());
    }

    @Test
    public void webRowOpensItsPage() throws Exception {
        MainActivity main = StartTest.startApp();
        row(openMe(main).getView().findViewById(R.id.taskLay), "用户协议").performClick();
        // The row's tap sets this app-wide flag before the web screen starts.
        assertTrue(App.isOpenWebPage);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next(main)).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.titleTv)).getText().toString());
        WebView view = web.findViewById(R.id.webView);
        // The web page loads the server URL plus the row's relative path.
        assertEquals(server.url() + "/h5/agreement.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void accountRowOpensAccountManagementThatDeletesTheAccount() throws Exception {
        MainActivity main = StartTest.startApp();
        row(openMe(main).getView().findViewById(R.id.taskLay), "账号管理").performClick();
        Intent open = next(main);
        // The account screen is opened with isTool true from this tab.
        assertTrue(open.getBooleanExtra("isTool", false));
        UserSettingActivity account = Robolectric.buildActivity(UserSettingActivity.class, open).setup().get();
        String userId = UserInfoManager.getInstance().getUserId();
        assertEquals("用户ID:" + userId, ((TextView) account.findViewById(R.id.userIdTv)).getText().toString());
        String token = UserInfoManager.getInstance().getAccessToken();
        account.findViewById(R.id.destroyTv).performClick();
        // Deleting needs the confirm button of the dialog that the delete tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        Backend.waitFor(account::isFinishing);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        // After deletion the local user info no longer counts as logged in.
        assertFalse(UserInfoManager.getInstance().isLogin());
        // the server no longer knows the account
        int[] code = new int[1];
        // Sends the delete request again with the saved token; both callbacks store the code, so a
        // 401 is seen whichever path the model reports it on.
        new DestroyAccountModel(new ConfigCallback() {
            public void onSuccess(int c, String msg) {
                code[0] = c;
            }

            public void onFail(int c, String msg) {
                code[0] = c;
            }
        }).requestDestroy(token);
        Backend.waitFor(() -> code[0] == 401);
    }

    @Test
    public void meRowsOpenWhatTheirLinksName() throws Exception {
        // Replaces the server's me-tab rows with one row per link type; the old rows come back in
        // finally so other tests see the usual menu.
        JsonArray saved = menu("menus", rowsJson("版本", "native://version", "套餐", "native://setMeal", "关于", "native://about",
                "悬浮球", "native://xfqSet", "签到", "native://index_guideSign"));
        try {
            MainActivity main = StartTest.startApp();
            ViewGroup rows = openMe(main).getView().findViewById(R.id.taskLay);
            row(rows, "版本").performClick();
            assertEquals("当前版本1.0.0", ShadowToast.getTextOfLatestToast());
            row(rows, "套餐").performClick();
            // A setMeal link starts no activity at all.
            assertNull(shadowOf(main).getNextStartedActivity());
            row(rows, "关于").performClick();
            assertEquals(ToolSettingActivity.class.getName(), next(main).getComponent().getClassName());
            row(rows, "悬浮球").performClick();
            assertEquals(FloatingBallSettingActivity.class.getName(), next(main).getComponent().getClassName());
            row(rows, "签到").performClick();
            // An index_guideSign link goes to DispatchActivity, which has no screen for it and
            // finishes with a toast.
            Intent dispatch = next(main);
            assertEquals(DispatchActivity.class.getName(), dispatch.getComponent().getClassName());
            // no screen of this app has that action: said so
            Activity none = Robolectric.buildActivity(DispatchActivity.class, dispatch).setup().get();
            assertEquals("当前版本暂不支持该功能", ShadowToast.getTextOfLatestToast());
            assertTrue(none.isFinishing());
            assertNull(shadowOf(none).getNextStartedActivity());
        } finally {
            menu("menus", saved);
        }
    }

    @Test
    public void aboutPageFiltersRowsAddsAccountManagementForAGuestAndDispatchesOtherActions() throws Exception {
        // The about menu gets a web row, a version row, an update row and an about row;
        // versionCode 1 makes the server offer nothing newer for this test.
        JsonArray saved = menu("aboutMenus", rowsJson("用户协议", "/h5/agreement.html", "当前版本", "native://version",
                "检查更新", "native://appUpgrade", "关于", "native://about"));
        server.data().getAsJsonObject("newestVersion").addProperty("versionCode", 1);
        try {
            // no account on this device
            ToolSettingActivity about = Robolectric.buildActivity(ToolSettingActivity.class).setup().get();
            View page = Backend.fragment(about, ToolSettingFragment.class).getView();
            ViewGroup rows = page.findViewById(R.id.taskLay);
            Backend.waitFor(() -> rows.getChildCount() > 0);
            // For a guest the web and version rows are dropped and account management is appended
            // last.
            assertEquals(List.of("检查更新", "关于", "账号管理"), titles(rows));
            // The push switch is hidden when no account exists.
            assertEquals(View.GONE, page.findViewById(R.id.notificationLay).getVisibility());
            row(rows, "检查更新").performClick(); // no newer version: no notice
            assertEquals("没有新版本", ShadowToast.getTextOfLatestToast());
            row(rows, "关于").performClick();
            Intent dispatch = next(about);
            // An about link reaches DispatchActivity with action "about", which then starts
            // ToolSettingActivity.
            assertEquals("about", dispatch.getStringExtra("action"));
            Activity router = Robolectric.buildActivity(DispatchActivity.class, dispatch).setup().get();
            assertEquals(ToolSettingActivity.class.getName(), next(router).getComponent().getClassName());
            row(rows, "账号管理").performClick();
            assertEquals(UserSettingActivity.class.getName(), next(about).getComponent().getClassName());
        } finally {
            menu("aboutMenus", saved);
            // Puts back versionCode 2, which the other tests read as a newer version.
            server.data().getAsJsonObject("newestVersion").addProperty("versionCode", 2);
        }
    }

    @Test
    public void guestNoticeSuffixAndUpdateCheckWithNothingNewer() throws Exception {
        ToolSettingActivity about = Robolectric.buildActivity(ToolSettingActivity.class).setup().get();
        ViewGroup rows = Backend.fragment(about, ToolSettingFragment.class).getView().findViewById(R.id.taskLay);
        Backend.waitFor(() -> rows.getChildCount() > 0);
        // The update row still shows the newer version, with a suffix for a guest.
        assertEquals("有新版本(登录后可用)", right(rows, "检查更新"));
        // the newest version is this one by the time the row is tapped
        server.data().getAsJsonObject("newestVersion").addProperty("versionCode", 1);
        try {
            row(rows, "检查更新").performClick();
            Backend.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored even if the toast never comes, so later tests still see version 2.
            server.data().getAsJsonObject("newestVersion").addProperty("versionCode", 2);
        }
    }

    private static ToolUserFragment openMe(MainActivity main) throws Exception {
        // The tab's requests need a token, so the sign-in must finish before the tab opens.
        Backend.waitFor(() -> !UserInfoManager.getInstance().getAccessToken().isEmpty());
        ToolUserFragment me = StartTest.openTab(main, "我的", ToolUserFragment.class);
        ViewGroup rows = me.getView().findViewById(R.id.taskLay);
        // Returns only once the server's rows are shown, so callers can look up rows at once.
        Backend.waitFor(() -> rows.getChildCount() > 0);
        return me;
    }

    /** Puts these rows in the server's menu; returns the rows it had. */
    private static JsonArray menu(String menu, JsonArray rows) {
        // Each menu object keeps its rows under key "2"; add replaces that entry and returns the
        // previous array to the caller.
        JsonObject menus = server.data().getAsJsonObject(menu);
        JsonArray old = menus.getAsJsonArray("2");
        menus.add("2", rows);
        return old;
    }

    private static JsonArray rowsJson(String... textsAndLinks) {
        JsonArray rows = new JsonArray();
        // Arguments go in text and link pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the missing link.
        for (int i = 0; i < textsAndLinks.length; i += 2) {
            // The JSON is built by concatenation, so a text or link containing a quote or
            // backslash would give invalid JSON.
            rows.add(JsonParser.parseString("{\"text\":\"" + textsAndLinks[i] + "\",\"url\":\"" + textsAndLinks[i + 1] + "\"}"));
        }
        return rows;
    }

    private static List<String> titles(ViewGroup rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row's texts are joined with '|', and the title is the first piece.
            titles.add(StartTest.textsOf(rows.getChildAt(i)).split("\\|")[0]);
        }
        return titles;
    }

    private static BarView row(ViewGroup rows, String title) {
        // A missing title gives index -1, for which getChildAt returns null, so callers then fail
        // on that null.
        return (BarView) rows.getChildAt(titles(rows).indexOf(title));
    }

    private static String right(ViewGroup rows, String title) {
        return row(rows, title).getRightTextView().getText().toString();
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog has been shown or the latest one is closed; otherwise
        // returns its title text.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Removes and returns the oldest unread started intent, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
