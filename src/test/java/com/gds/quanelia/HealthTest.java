/*
 * Checks the health tab's three record kinds from form to list. The three job tests open the main
 * screen on the health tab, start an add screen from a page, fill it, save, come back and read the
 * new top row and the details shown when it is tapped. The rule tests drive an add screen on its
 * own and read back what its DAO saved, pinning the duration, BMI, body-fat and category
 * boundaries. DAO singletons are cleared before each test and the main screen is torn down after
 * it, because both would otherwise carry one test's app into the next.
 */
package com.gds.quanelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.jljb.SleepPlayBean;
import com.garrilix.common.bean.jljb.TemperaturePlayBean;
import com.garrilix.common.bean.jljb.WeightPlayBean;
import com.garrilix.ydyb.activity.MainActivity;
import com.garrilix.ydyb.activity.SleepPlayAddActivity;
import com.garrilix.ydyb.activity.TemperaturePlayAddActivity;
import com.garrilix.ydyb.activity.WeightPlayAddActivity;
import com.garrilix.ydyb.fragment.HealthyFragment;
import com.garrilix.ydyb.fragment.SleepPlayFragment;
import com.garrilix.ydyb.fragment.TemperaturePlayFragment;
import com.garrilix.ydyb.fragment.WeightPlayFragment;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import unnamed.PreferenceStore;
import unnamed.SleepPlayDao;
import unnamed.TemperaturePlayDao;
import unnamed.WeightPlayDao;

/** The health tab: sleep, weight and temperature records added through their forms, listed and shown. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {
    /**
     * Kept in a field so closeMain can take the main screen down; it stays null in tests that
     * drive an add screen alone.
     */
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class, before any test opens the app.
        Backend.start();
    }

    /** The DAOs are singletons over the app's database: a new app per test needs new ones. */
    @Before
    public void freshDaos() throws Exception {
        for (Class<?> dao : new Class<?>[]{SleepPlayDao.class, WeightPlayDao.class, TemperaturePlayDao.class}) {
            // Clears each DAO's private static instance field by reflection; the setup fails with
            // NoSuchFieldException if a DAO has no field of that name.
            java.lang.reflect.Field f = dao.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void closeMain() {
        // Null when the test never opened the main screen, as in the rule tests.
        if (main != null) {
            main.pause().stop().destroy(); // HealthyFragment leaves the EventBus
        }
    }

    // ---- helpers ----

    private static void idle() {
        // One second of fake time per call runs posted work and short delays, so taps, dialogs and
        // fragment commits settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tap(View root, int id) {
        // Idling on both sides of the click lets earlier posted work finish first, and the click's
        // own posted work, such as opening a dialog or starting an activity, finish before the
        // caller reads the result.
        idle();
        root.findViewById(id).performClick();
        idle();
    }

    /** The app's start, then the main screen with the health tab selected. */
    private HealthyFragment openHealthTab() throws Exception {
        StartTest.startApp();
        Backend.resetGuards();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        EasyNavigationBar bar = main.get().findViewById(R.id.navigationBar);
        // Waits until the fragment manager holds at least one fragment before any tab is clicked.
        Backend.waitFor(() -> !main.get().getSupportFragmentManager().getFragments().isEmpty());
        // The bar's third child is taken as the row of tabs; each tab's texts are searched for the
        // health label, and any tab that matches is clicked.
        ViewGroup tabs = (ViewGroup) bar.getChildAt(2);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (StartTest.textsOf(tabs.getChildAt(i)).contains("健康")) {
                tabs.getChildAt(i).performClick();
            }
        }
        idle();
        HealthyFragment health = Backend.fragment(main.get(), HealthyFragment.class);
        // A tab click that did not reach the health tab fails here instead of later.
        assertTrue(health.isVisible());
        return health;
    }

    /**
     * Searches the health fragment's child fragments, not the activity's, because the pages are
     * nested in it; returns null when no page of that type is currently added.
     */
    private static <T extends Fragment> T page(HealthyFragment health, Class<T> type) {
        for (Fragment f : health.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The add screen that a page's add entry starts, as the app starts it. */
    private static <A extends Activity> A startedAdd(Class<A> type) {
        // The add screen is not run by the main screen's click itself; its intent is taken from
        // the application shadow and a new activity is built from it, so the extras it was started
        // with reach the form.
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Back from an add screen: the main screen pauses and resumes. */
    private void backToMain(Activity add) {
        // Saving must finish the add screen; this fails when the form refused its input.
        assertTrue(add.isFinishing());
        // Pause then resume is what the main screen goes through when the add screen closes over
        // it; the list checks that follow read the state after that resume.
        main.pause().resume();
        idle();
    }

    private static View row(View page, int listId, int position) {
        RecyclerView list = page.findViewById(listId);
        // A RecyclerView has no rows until it is measured and laid out; a 1000 × 2000 box binds
        // the first rows so findViewByPosition can return them, and a row outside that box comes
        // back null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks a date, then a time, in the dialogs a sleep form's field opens. */
    private static void pick(View form, int field, int year, int month, int day, int hour, int minute) {
        tap(form, field);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Date picker months are 0-based, so callers pass calendar months 1 to 12 and one is
        // subtracted here: January becomes 0.
        date.updateDate(year, month - 1, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the date is what opens the time dialog, so the latest dialog is now the time
        // picker.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Sets the text directly, without focus or idling; the value is read only when the save button
     * is tapped.
     */
    private static void enter(View form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    // ---- jobs ----

    @Test
    public void sleepRecordAddedThroughItsFormIsListedWithItsDetails() throws Exception {
        HealthyFragment health = openHealthTab();
        View page = page(health, SleepPlayFragment.class).getView();
        // With no records yet, the sleep page shows its empty-state text.
        assertEquals(View.VISIBLE, page.findViewById(R.id.sleep_play_bot_notext).getVisibility());

        tap(page, R.id.sleep_play_top_timelayout_no);
        SleepPlayAddActivity add = startedAdd(SleepPlayAddActivity.class);
        View form = add.findViewById(R.id.content);
        pick(form, R.id.sleep_play_add_start, 2024, 1, 31, 23, 0);
        pick(form, R.id.sleep_play_add_end, 2024, 2, 1, 7, 5);
        // The form shows its own end time with unpadded hour and minute, 7:5, while the list row
        // below pads the minutes to 7:05.
        assertEquals("2024/2/1  7:5", text(form, R.id.sleep_play_add_end));
        tap(form, R.id.sleep_play_add_btn);
        backToMain(add);

        page = page(health, SleepPlayFragment.class).getView();
        assertEquals(View.GONE, page.findViewById(R.id.sleep_play_bot_notext).getVisibility());
        // Row 0 is the record just added, the only one in a fresh database.
        View item = row(page, R.id.sleep_play_bot_recycler, 0);
        assertEquals("2024/2/1", text(item, R.id.item_sleep_Top_time));
        // 23:00 on Jan 31 to 7:05 on Feb 1 crosses both midnight and a month end: 1 h before
        // midnight plus 7 h 5 min after gives 8 h 5 min.
        assertEquals("1/31  23:00 - 2/1  7:05", text(item, R.id.item_sleep_center_starttime));
        assertEquals("8小时5分钟", text(item, R.id.item_sleep_bot_duration));
        assertEquals("良好", text(item, R.id.item_sleep_right_remarksTip));
        // Tapping the row fills the page's detail area with that record's hours, minutes and
        // times.
        item.performClick();
        assertEquals("8", text(page, R.id.sleep_play_time_hour));
        assertEquals("5", text(page, R.id.sleep_play_time_minus));
        assertEquals("23:00", text(page, R.id.sleep_center_left_t));
        // A single-digit end hour is shown with a leading space, while the start 23:00 has none.
        assertEquals(" 7:05", text(page, R.id.sleep_center_rigth_t));
        // For this 8 h 5 min record the third progress marker is shown and the first is hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.sleep_center_Progress_3).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.sleep_center_Progress_1).getVisibility());
    }

    @Test
    public void weightRecordAddedThroughItsFormIsListedWithItsDetails() throws Exception {
        HealthyFragment health = openHealthTab();
        // The weight page is reached through a control on the sleep page, the page shown first.
        tap(page(health, SleepPlayFragment.class).getView(), R.id.sleep_play_two);
        View page = page(health, WeightPlayFragment.class).getView();

        tap(page, R.id.weight_play_top_timelayout_no);
        WeightPlayAddActivity add = startedAdd(WeightPlayAddActivity.class);
        View form = add.findViewById(R.id.content);
        enter(form, R.id.weight_play_add_myAge, "30");
        tap(form, R.id.weight_play_add_btn);
        // Age alone is not enough: the save is refused with the incomplete-input toast and the add
        // screen stays open.
        assertEquals("请输入完整输入内容哦", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Choosing girl changes the body-fat figure checked below.
        tap(form, R.id.weight_play_girl_img);
        enter(form, R.id.weight_play_add_myheight_str, "170");
        enter(form, R.id.weight_play_add_myweight_str, "65");
        tap(form, R.id.weight_play_add_btn);
        backToMain(add);

        // the page that was left is the one shown again
        page = page(health, WeightPlayFragment.class).getView();
        View item = row(page, R.id.weight_play_bot_recycler, 0);
        assertEquals("65Kg", text(item, R.id.item_weight_center_weight));
        // BMI is 65 / 1.70² = 65 / 2.89 = 22.491…, shown to two decimals as 22.49.
        assertEquals("BMI 22.49", text(item, R.id.item_weight_bot_bmi));
        assertEquals("正常", text(item, R.id.item_weight_right_remarksTip));
        item.performClick();
        assertEquals("22.49", text(page, R.id.weight_center_left_t));
        // The formula gives 28.488…, yet the expected text is 28.48, so the value is cut to two
        // decimals rather than rounded.
        assertEquals("28.48", text(page, R.id.weight_center_rigth_t)); // 1.2*22.49 + 0.23*30 - 5.4, girl
        assertEquals(View.VISIBLE, page.findViewById(R.id.weight_center_Progress_2).getVisibility());
    }

    @Test
    public void temperatureRecordAddedThroughItsFormIsListedAndThePageIsRemembered() throws Exception {
        HealthyFragment health = openHealthTab();
        tap(page(health, SleepPlayFragment.class).getView(), R.id.sleep_play_three);
        // Moving to the temperature page must write 0x33333 under the key fragment; returning to
        // the sleep page at the end writes 0x11111.
        assertEquals(0x33333, PreferenceStore.getInstance(main.get()).getInt("fragment", 0));
        View page = page(health, TemperaturePlayFragment.class).getView();

        tap(page, R.id.temperature_play_top_timelayout_no);
        TemperaturePlayAddActivity add = startedAdd(TemperaturePlayAddActivity.class);
        View form = add.findViewById(R.id.content);
        // Only the temperature is entered; no other field is needed for this form to save.
        enter(form, R.id.temperature_play_add_end, "37.5");
        tap(form, R.id.temperature_play_add_btn);
        backToMain(add);

        page = page(health, TemperaturePlayFragment.class).getView();
        View item = row(page, R.id.temperature_play_bot_recycler, 0);
        assertEquals("37.5℃", text(item, R.id.item_temperature_center_starttime));
        assertEquals("低热", text(item, R.id.item_temperature_right_remarksTip));
        item.performClick();
        assertEquals("37.5℃", text(page, R.id.temperature_center_value));
        assertEquals("低热", text(page, R.id.temperature_center_remarksTip));

        // The temperature page's own first control returns to the sleep page.
        tap(page, R.id.temperature_play_one);
        assertNotNull(page(health, SleepPlayFragment.class));
        assertEquals(0x11111, PreferenceStore.getInstance(main.get()).getInt("fragment", 0));
    }

    // ---- rules ----

    @Test
    public void sleepDurationAndQualityAcrossMidnightMonthAndYearEnds() {
        // The add screen is built alone rather than started from the health tab, and each save is
        // read straight back from SleepPlayDao.
        View form = Robolectric.buildActivity(SleepPlayAddActivity.class).setup().get().findViewById(R.id.content);
        int[][] cases = {
                // start y m d h min, end y m d h min
                {2023, 2, 28, 23, 0, 2023, 3, 1, 6, 10},
                {2023, 12, 31, 22, 0, 2024, 1, 1, 3, 30},
                {2024, 4, 30, 23, 50, 2024, 5, 1, 0, 35},
                {2024, 6, 1, 13, 0, 2024, 6, 1, 23, 30},
                {2024, 6, 1, 22, 0, 2024, 6, 2, 5, 0},
        };
        // Worked cases: Feb 28 to Mar 1 in a non-leap year gives 7 h 10 min; Dec 31 to Jan 1
        // crosses the year for 5 h 30 min; 23:50 to 0:35 is 45 min, shown without an hours part;
        // 13:00 to 23:30 on one day is 10 h 30 min; 22:00 to 5:00 is exactly 7 h, still shown with
        // 0 minutes. The first and last share one label, the second and third another.
        String[][] expected = {{"7小时10分钟", "良好"}, {"5小时30分钟", "差"}, {"45分钟", "差"},
                {"10小时30分钟", "睡多了"}, {"7小时0分钟", "良好"}};
        for (int i = 0; i < cases.length; i++) {
            int[] c = cases[i];
            pick(form, R.id.sleep_play_add_start, c[0], c[1], c[2], c[3], c[4]);
            pick(form, R.id.sleep_play_add_end, c[5], c[6], c[7], c[8], c[9]);
            tap(form, R.id.sleep_play_add_btn);
            // get(0) is taken as the record just saved, so the loop relies on queryAll listing the
            // newest record first.
            SleepPlayBean saved = SleepPlayDao.getInstance(form.getContext()).queryAll().get(0);
            assertEquals(expected[i][0], saved.getDurationTime());
            assertEquals(expected[i][1], saved.getRemarksTip());
        }
        pick(form, R.id.sleep_play_add_start, 2024, 6, 1, 23, 0);
        pick(form, R.id.sleep_play_add_end, 2024, 6, 1, 6, 0);
        tap(form, R.id.sleep_play_add_btn);
        // An end earlier on the same day than the start is refused with a toast, and the count
        // stays at the five records saved above.
        assertEquals("结束时间必须大于开始时间哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(cases.length, SleepPlayDao.getInstance(form.getContext()).queryAll().size());
        // An end on the previous day is refused too; only the count is checked, since the toast
        // from the previous refusal would still be the latest.
        pick(form, R.id.sleep_play_add_end, 2024, 5, 31, 23, 59);
        tap(form, R.id.sleep_play_add_btn);
        assertEquals(cases.length, SleepPlayDao.getInstance(form.getContext()).queryAll().size());
    }

    @Test
    public void bmiBodyFatAndCategoryBounds() {
        View form = Robolectric.buildActivity(WeightPlayAddActivity.class).setup().get().findViewById(R.id.content);
        enter(form, R.id.weight_play_add_myAge, "20");
        enter(form, R.id.weight_play_add_myheight_str, "100"); // BMI = weight
        // Bounds: 18.4 is band 1 and 18.45 already band 2; band 2 holds through 23.95; 24 starts
        // band 3, which holds through 27.95; 28 starts band 4. Each band has its own label.
        String[][] cases = {{"18.4", "1", "体重过低"}, {"18.45", "2", "正常"}, {"23.95", "2", "正常"},
                {"24", "3", "超重"}, {"27.95", "3", "超重"}, {"28", "4", "肥胖"}};
        for (String[] c : cases) {
            enter(form, R.id.weight_play_add_myweight_str, c[0]);
            tap(form, R.id.weight_play_add_btn);
            WeightPlayBean saved = WeightPlayDao.getInstance(form.getContext()).queryAll().get(0);
            // The weight string is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], saved.getIntervalType());
            assertEquals(c[2], saved.getRemarksTip());
        }
        // BMI 28, boy (the default): 1.2*28 + 0.23*20 - 5.4 - 10.8; a girl's is 10.8 more
        List<WeightPlayBean> all = WeightPlayDao.getInstance(form.getContext()).queryAll();
        // A whole BMI of 28 is printed with one decimal, as 28.0.
        assertEquals("28.0", all.get(0).getBmiStr());
        // 1.2 × 28 = 33.6, plus 0.23 × 20 = 4.6, minus 5.4 and 10.8 gives 22.0; the 0.011
        // tolerance allows for the value being cut to two decimals.
        assertEquals(22.0, Double.parseDouble(all.get(0).getBodyFatRatio()), 0.011);
        tap(form, R.id.weight_play_girl_img);
        tap(form, R.id.weight_play_add_btn);
        // Same BMI and age for a girl: dropping the 10.8 term gives 32.8.
        assertEquals(32.8, Double.parseDouble(
                WeightPlayDao.getInstance(form.getContext()).queryAll().get(0).getBodyFatRatio()), 0.011);
        enter(form, R.id.weight_play_add_myweight_str, "80.123");
        tap(form, R.id.weight_play_add_btn);
        // 80.123 kg at 1 m gives a BMI printed as 80.12.
        assertEquals("80.12", WeightPlayDao.getInstance(form.getContext()).queryAll().get(0).getBmiStr());
        // A lone dot passes the empty check but fails number parsing, and the form answers with a
        // toast.
        enter(form, R.id.weight_play_add_myheight_str, ".");
        tap(form, R.id.weight_play_add_btn); // not a number: refused, no crash
        assertEquals("请输入正确的数字哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void temperatureCategories() {
        FragmentActivity add = Robolectric.buildActivity(TemperaturePlayAddActivity.class).setup().get();
        View form = add.findViewById(R.id.content);
        // Saving with the field empty gives the incomplete-input toast.
        tap(form, R.id.temperature_play_add_btn);
        assertEquals("请输入完整输入内容哦", ShadowToast.getTextOfLatestToast());
        enter(form, R.id.temperature_play_add_end, ".");
        tap(form, R.id.temperature_play_add_btn); // not a number: refused, no crash
        assertEquals("请输入正确的数字哦", ShadowToast.getTextOfLatestToast());
        // Bounds: 36 is below normal, 36.1 through 37.2 is normal, 37.3 through 38 is one band,
        // then 39, then 41, and 41.1 is the highest; each case is saved as its own record.
        String[][] cases = {{"36", "体温低"}, {"36.1", "正常"}, {"37.2", "正常"}, {"37.3", "低热"}, {"38", "低热"},
                {"39", "中度热"}, {"41", "高热"}, {"41.1", "超高热"}};
        for (int i = 0; i < cases.length; i++) {
            enter(form, R.id.temperature_play_add_end, cases[i][0]);
            tap(form, R.id.temperature_play_add_btn);
            // The first entry of getPlayList is taken as the record just saved, so the loop relies
            // on it listing the newest first.
            TemperaturePlayBean saved = TemperaturePlayDao.getInstance(add).getPlayList().get(0);
            assertEquals(cases[i][0] + "℃", saved.getTemperatureStr());
            assertEquals(cases[i][1], saved.getRemarksTip());
        }
        // Eight saves give eight records: the two refused attempts at the start add nothing.
        assertEquals(cases.length, TemperaturePlayDao.getInstance(add).getPlayList().size());
    }
}
