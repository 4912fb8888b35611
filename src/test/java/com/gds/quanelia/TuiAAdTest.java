/*
 * Robolectric tests that attach an image ad view to the main activity, load ads for named
 * positions and check three results: the ad events posted on EventBus, the reports the stub server
 * collects, and the page a tap starts. Each test registers itself for ad events through adOn and
 * is unregistered after the test. Reports are filtered by the current user's ids, so entries from
 * other tests in the shared server are ignored. An ad for an app that is not installed is expected
 * to stay hidden until that package is installed.
 */
package com.gds.quanelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garrilix.common.event.AdEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.widget.TuiAAdView;
import com.garrilix.ydyb.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;
import unnamed.UserInfoManager;

/** The image ad: the server's ad shown, its exposure and tap reported to the server's URLs, the tap's page. */
@RunWith(RobolectricTestRunner.class)
public class TuiAAdTest {
    private static StubServer server;
    /**
     * Each entry is position:type, for example "2:0" for an exposure at position 2 and "2:1" for a
     * tap there.
     */
    private final List<String> adEvents = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        server = Backend.start();
    }

    @Subscribe
    public void onAdEvent(AdEvent event) {
        adEvents.add(event.position + ":" + event.type);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private TuiAAdView adOn(MainActivity main) {
        EventBus.getDefault().register(this);
        TuiAAdView ad = new TuiAAdView(main, Robolectric.buildAttributeSet().build());
        main.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return ad;
    }

    @Test
    public void theServersAdShowsIsReportedAndATapOpensItsPage() throws Exception {
        MainActivity main = StartTest.startApp();
        // The test waits for a user id because both the reports and the tap's URL carry it.
        Backend.waitFor(() -> !UserInfoManager.getInstance().getUserId().isEmpty());
        // The uid and the user id joined by one space, the same suffix the server's reports end
        // with.
        String ids = UserInfoManager.getInstance().getUid() + " " + UserInfoManager.getInstance().getUserId();
        TuiAAdView ad = adOn(main);
        ad.loadAdAtPosition("home_banner", 2);
        Backend.waitFor(() -> reports(ids).size() == 1);
        assertEquals("exposure home_banner " + ids, reports(ids).get(0));
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(List.of("2:0"), adEvents);

        // Runs main-thread work that is due within one second before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ad.findViewById(R.id.tui_a_iv).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Replacing the space turns "uid userId" into the query uid&userId=userId after device_id.
        assertEquals(server.url() + "/h5/ta_ad.html?ad=home_banner&device_id=" + ids.replace(" ", "&userId="),
                page.getStringExtra("Url"));
        assertEquals("幸运大转盘", page.getStringExtra("Title"));
        assertEquals(List.of("2:0", "2:1"), adEvents);
        Backend.waitFor(() -> reports(ids).size() == 2);
        assertEquals("click home_banner " + ids, reports(ids).get(1));
    }

    @Test
    public void anAdForAnAppThatIsNotInstalledStaysHiddenAndUnreported() throws Exception {
        MainActivity main = StartTest.startApp();
        Backend.waitFor(() -> !UserInfoManager.getInstance().getUserId().isEmpty());
        TuiAAdView ad = adOn(main);
        // The count before loading. An unchanged count after the hidden ad means nothing was
        // reported.
        int before = server.taReports.size();
        ad.loadAdAtPosition("partner_app", 5);
        Backend.waitFor(() -> ad.getVisibility() == View.GONE);
        assertEquals(List.of(), adEvents);
        assertEquals(before, server.taReports.size());
        // Once the partner package is installed, the same position is expected to show and report
        // its ad.
        shadowOf(main.getPackageManager()).installPackage(packageInfo("com.example.partner"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ad.loadAdAtPosition("partner_app", 5);
        Backend.waitFor(() -> ad.getVisibility() == View.VISIBLE);
        assertEquals(List.of("5:0"), adEvents);
        Backend.waitFor(() -> server.taReports.size() == before + 1);
    }

    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }

    private static List<String> reports(String ids) {
        // The report list is read while holding the server's monitor.
        synchronized (server) {
            return server.taReports.stream().filter(r -> r.endsWith(ids)).collect(Collectors.toList());
        }
    }
}
