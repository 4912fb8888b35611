/*
 * Drives the sleep-recording feature of SleepRecordActivity under Robolectric, with every
 * AudioRecord reading from a shadow microphone whose level, read size and failure are static
 * fields shared by the test thread and the recording thread. setUp resets those fields and the
 * Backend guards, then loads the app config and waits for the unlock switch, so each test starts
 * from the same server settings. Helpers open pages (destroyed in tearDown), tap views after
 * idling the main looper, and wait for a number of further microphone reads so that level changes
 * land between reads. The tests cover the gated flow to WAV playback, the wake-up alarm, clip
 * splitting by loudness, restarts after failure or stop, leaving the page, cancelled unlock
 * dialogs and the duration and quality summary.
 */
package com.gds.quanelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.event.SleepRecordUnlockEvent;
import com.garrilix.common.event.SleepResultUnlockEvent;
import com.garrilix.walk.dialog.SleepRecordDialogFragment;
import com.garrilix.walk.dialog.SleepRecordResultAdDialogFragment;
import com.garrilix.walk.sleep.record.RecordMediaPlayer;
import com.garrilix.walk.sleep.ui.activity.SleepRecordActivity;
import com.garrilix.walk.sleep.viewmodel.RecordViewModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import unnamed.AppConfigLoader;
import unnamed.KeyValueStore;

/** Sleep recording: ready page → unlock → microphone clips → stop → result page with playable WAV clips. */
@RunWith(RobolectricTestRunner.class)
public class SleepRecordTest {
    /**
     * The two sample amplitudes the microphone can hear; the tests' own notes put QUIET at 26 dB,
     * below the 45 dB threshold they use, and LOUD far above it.
     */
    static final short QUIET = 20, LOUD = 3000;
    /** The level the microphone hears (every sample), and how many bytes a read gives (0: all asked). */
    static volatile short level = QUIET;
    /**
     * These fields are volatile because the test thread writes them while the recording thread
     * reads them inside MIC.
     */
    static volatile int readSize;
    /** The microphone fails (in use elsewhere, or no permission). */
    static volatile boolean micFails;
    /**
     * Counts finished microphone reads across all tests and is never reset, so waitReads always
     * measures from its current value.
     */
    static final AtomicInteger reads = new AtomicInteger();
    /**
     * Controllers built by open(), destroyed after each test so no page keeps a microphone run
     * going into the next test.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    /** The phone's microphone, at about real time: 10 ms a read. */
    static final ShadowAudioRecord.AudioRecordSource MIC = new ShadowAudioRecord.AudioRecordSource() {
        // Fills n bytes from offset with level as little-endian 16-bit samples, so LOUD (3000,
        // 0x0BB8) writes 0xB8 then 0x0B for every sample.
        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            // Throwing here models a microphone that cannot be used; the failed-run test expects
            // the recording run to end on it.
            if (micFails) throw new IllegalStateException("microphone unavailable");
            // With readSize 6000 and a request of 8000 bytes the read returns 6000; with readSize
            // 0 it returns the whole request.
            int n = readSize > 0 ? Math.min(readSize, size) : size;
            // The level is read once per call, so a change made mid-loop cannot mix two levels in
            // one read.
            short heard = level;
            for (int i = offset; i < offset + n; i += 2) {
                data[i] = (byte) heard;
                data[i + 1] = (byte) (heard >> 8);
            }
            try {
                // The 10 ms pause keeps reads near real time, so a count of reads stands for a
                // span of time.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the recording thread can still see that it was
                // interrupted.
                Thread.currentThread().interrupt();
            }
            // Counted only after the buffer is filled, so once waitReads returns, those reads have
            // delivered the level set before it.
            reads.incrementAndGet();
            return n;
        }
    };

    @BeforeClass
    public static void server() throws Exception {
        // Backend is started once for the class; setUp resets only its guards between tests.
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.resetGuards();
        // Static state is reset here because an earlier test may have left the microphone loud,
        // short-reading or failing.
        level = QUIET;
        readSize = 0;
        micFails = false;
        ShadowAudioRecord.setSourceProvider(record -> MIC);
        // Every media player reports a 2000 ms source that prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        new AppConfigLoader(null).fetch(); // as the app does at start: the unlock switches come from the server
        // Waits until the fetched config has its switch on, so the page sees the server's unlock
        // settings.
        Backend.waitFor(() -> AppConfigLoader.appConfig.isKspjssmjlgn_switch());
    }

    @After
    public void tearDown() {
        opened.forEach(ActivityController::destroy);
    }

    SleepRecordActivity open() {
        // setup() runs the page through create, start and resume before the controller is kept for
        // tearDown.
        ActivityController<SleepRecordActivity> c = Robolectric.buildActivity(SleepRecordActivity.class).setup();
        opened.add(c);
        // Idling 100 ms lets work posted during start-up run before the test inspects the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return c.get();
    }

    static void tap(View view) {
        // Advances the main looper a second before clicking so delayed work from earlier steps has
        // run, then idles to run what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void waitReads(int count) throws Exception {
        // The target is fixed before waiting, so it counts reads from now: with 40 reads done and
        // count 3 it waits for 43.
        int end = reads.get() + count;
        Backend.waitFor(() -> reads.get() >= end);
    }

    static int uses() {
        // Remaining sleep-record uses as stored in KeyValueStore, 0 when unset.
        return KeyValueStore.INSTANCE.getInt("KEY_USE_TIMES_SLEEP_RECORD", 0);
    }

    @Test
    public void recordsLoudSpellsAndPlaysThemOnTheResultPage() throws Exception {
        SleepRecordActivity activity = open();
        tap(activity.findViewById(R.id.btnStart));
        // no use left: the gate asks for a video, which gives the server's 3 uses and goes on
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("看视频解锁功能", text(gate.getWindow().getDecorView(), R.id.actionText));
        tap(gate.findViewById(R.id.btnLay));
        // With no use left, the video grants 3 uses; the result page later shows that stopping
        // spends one.
        assertEquals(3, uses());
        assertFalse(gate.isShowing());
        // then the microphone permission is asked
        org.robolectric.shadows.ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, ask.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric records the permission request but does not answer it, so the grant is
        // applied and the result delivered by hand.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(activity.getWindow().getDecorView(), R.id.noiseText).startsWith("你还能休息："));
        assertTrue(com.garrilix.common.app.App.isSleepRecordingActive);

        // a loud spell opens a clip; quiet follows
        File pcmDir = new File(activity.getCacheDir(), "record/pcm");
        // Two quiet reads first, so the clip has to start at the loud read rather than at the
        // start of the run.
        waitReads(2);
        level = LOUD;
        // One file in record/pcm shows the loud spell has opened a clip.
        Backend.waitFor(() -> pcmDir.list() != null && pcmDir.list().length == 1);
        waitReads(3);
        level = QUIET;
        waitReads(3);

        // the wake-up time is set in the picker
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) % 24;
        tap(activity.findViewById(R.id.wakeupText));
        me.simple.picker.widget.TextPickerView hours = activity.findViewById(R.id.pickerViewHour);
        me.simple.picker.widget.TextPickerView minutes = activity.findViewById(R.id.pickerViewMinute);
        // The pickers' listeners are called directly with old and new values, as a scroll would
        // call them.
        shadowOf(hours).getOnValueChangeListener().onValueChange(hours, 8, hour);
        shadowOf(minutes).getOnValueChangeListener().onValueChange(minutes, 0, 30);
        tap(activity.findViewById(R.id.tvConfirm));
        assertEquals(String.format("将于%02d:30唤醒你", hour), text(activity.getWindow().getDecorView(), R.id.wakeupText));
        assertEquals(hour, KeyValueStore.INSTANCE.getInt("WAKEUP_TIME_KEY", -1));

        // a long press stops: the result page lists the clip as a WAV file, and one use is spent
        activity.findViewById(R.id.recordButton).performLongClick();
        Backend.waitFor(() -> activity.findViewById(R.id.sleepTitleTv) != null);
        assertEquals("睡眠声音 (共1条)", text(activity.getWindow().getDecorView(), R.id.sleepTitleTv));
        // Stopping spent one of the 3 uses granted earlier.
        assertEquals(2, uses());
        assertFalse(com.garrilix.common.app.App.isSleepRecordingActive);
        RecordViewModel vm = new ViewModelProvider(activity).get(RecordViewModel.class);
        File wav = new File(vm.getWavFilePaths().get(0));
        assertEquals(new File(activity.getCacheDir(), "record/wav"), wav.getParentFile());
        // it plays in a standard decoder: 8 kHz, 16-bit, mono, starting loud
        try (AudioInputStream in = AudioSystem.getAudioInputStream(wav)) {
            AudioFormat f = in.getFormat();
            assertEquals(8000f, f.getSampleRate(), 0);
            assertEquals(16, f.getSampleSizeInBits());
            assertEquals(1, f.getChannels());
            byte[] first = new byte[2];
            assertEquals(2, in.read(first));
            // The first sample is LOUD, so the clip starts at the loud read and not with the quiet
            // reads before it.
            assertEquals(LOUD, ByteBuffer.wrap(first).order(ByteOrder.LITTLE_ENDIAN).getShort());
        }

        // playback waits for a video, then the tapped clip plays
        RecyclerView list = activity.findViewById(R.id.resultRv);
        // The first tap opens an unlock dialog instead of playing; only after its video does a
        // second tap play the clip.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertFalse(RecordMediaPlayer.INSTANCE.isPlaying());
        Dialog unlock = ShadowDialog.getLatestDialog();
        tap(unlock.findViewById(R.id.btnLay));
        assertFalse(unlock.isShowing());
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(wav.getPath(), RecordMediaPlayer.INSTANCE.getCurrentPath());
        assertTrue(RecordMediaPlayer.INSTANCE.isPlaying());
    }

    @Test
    public void theWakeUpMinuteEndsTheRecordingWithTheAlarm() throws Exception {
        // Two uses are left, so the gate starts recording at once and shows no video.
        KeyValueStore.INSTANCE.putInt("KEY_USE_TIMES_SLEEP_RECORD", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media player created is collected so the alarm player can be found at the end.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SleepRecordActivity activity = open();
        tap(activity.findViewById(R.id.btnStart));
        // a use is left: the gate starts at once, with no video
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("开始记录睡眠", text(gate.getWindow().getDecorView(), R.id.actionText));
        tap(gate.findViewById(R.id.btnLay));
        // Starting does not spend a use; the stop at the wake-up minute takes it from 2 to 1.
        assertEquals(2, uses());
        waitReads(2);
        // the minute ticks over to the wake-up time
        Calendar now = Calendar.getInstance();
        // The wake-up time is set to the current hour and minute, and the time-tick broadcast
        // makes the page check it.
        KeyValueStore.INSTANCE.putInt("WAKEUP_TIME_KEY", now.get(Calendar.HOUR_OF_DAY));
        KeyValueStore.INSTANCE.putInt("WAKEUP_TIME_MINUTE_KEY", now.get(Calendar.MINUTE));
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Backend.waitFor(() -> activity.findViewById(R.id.sleepTitleTv) != null);
        assertEquals("睡眠声音 (共0条)", text(activity.getWindow().getDecorView(), R.id.sleepTitleTv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTv).getVisibility());
        assertEquals(1, uses());
        // Only a player on the default_alarm resource that is really playing counts as the alarm.
        assertTrue(players.stream().anyMatch(p -> p.getSourceResId() == R.raw.default_alarm && p.isReallyPlaying()));
    }

    @Test
    public void clipsOpenAboveFortyFiveDecibelsAndCloseAfterTheQuiet() throws Exception {
        SleepRecordActivity activity = open();
        RecordViewModel vm = new ViewModelProvider(activity).get(RecordViewModel.class);
        // Each read returns 6000 bytes, so clip lengths can be checked against whole reads.
        readSize = 6000; // short reads: a clip holds only the bytes read
        // Opens clips above 45 dB and closes them after 300 ms of quiet, as the test name states.
        vm.startNoiseWatch(activity, 45, 300);
        shadowOf(Looper.getMainLooper()).idle();
        waitReads(2);
        level = 200; // 46 dB
        waitReads(3);
        level = QUIET; // 26 dB, for more than 300 ms: the clip closes
        // 500 ms of quiet exceeds the 300 ms window, so the first clip closes before the second
        // loud spell.
        Thread.sleep(500);
        level = LOUD;
        waitReads(3);
        level = QUIET;
        waitReads(3);
        vm.stopNoiseWatch();
        // A false recording state means the run has ended and its WAV files are written.
        Backend.waitFor(() -> Boolean.FALSE.equals(vm.getRecordingState().getValue()));

        assertEquals(2, vm.getWavFilePaths().size());
        short[] firstSamples = {200, LOUD};
        for (int c = 0; c < 2; c++) {
            byte[] wav = Files.readAllBytes(new File(vm.getWavFilePaths().get(c)).toPath());
            ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
            // A WAV header is 44 bytes; what follows is sample data.
            int data = wav.length - 44;
            assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
            // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the
            // data.
            assertEquals(36 + data, b.getInt(4));
            assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
            assertEquals(16, b.getInt(16));
            assertEquals(1, b.getShort(20)); // PCM
            assertEquals(1, b.getShort(22)); // mono
            assertEquals(8000, b.getInt(24));
            // 8000 samples a second at 2 bytes each gives 16000 bytes a second, and a block of 2
            // bytes.
            assertEquals(16000, b.getInt(28)); // bytes a second
            assertEquals(2, b.getShort(32));
            assertEquals(16, b.getShort(34));
            assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
            assertEquals(data, b.getInt(40));
            // Clips hold whole reads only, so the data length is a multiple of 6000.
            assertEquals(0, data % 6000);
            // Clip 0 starts at level 200 and clip 1 at LOUD, each at the read that opened it.
            assertEquals(firstSamples[c], b.getShort(44));
            for (int i = 44; i < wav.length; i += 2) {
                short s = b.getShort(i);
                // Every sample is QUIET or the clip's own level, so no clip takes samples from the
                // other spell.
                assertTrue("sample " + s, s == QUIET || s == firstSamples[c]);
            }
        }
        // the first clip ends with its quiet tail
        byte[] first = Files.readAllBytes(new File(vm.getWavFilePaths().get(0)).toPath());
        // The last sample of the first clip is QUIET, showing the clip kept the quiet reads before
        // it closed.
        assertEquals(QUIET, ByteBuffer.wrap(first).order(ByteOrder.LITTLE_ENDIAN).getShort(first.length - 2));
    }

    @Test
    public void aFailedOrJustStoppedRunLetsTheNextStartRecord() throws Exception {
        SleepRecordActivity activity = open();
        RecordViewModel vm = new ViewModelProvider(activity).get(RecordViewModel.class);
        micFails = true; // the run ends, and the microphone is free again
        vm.startNoiseWatch(activity, 45, 300);
        // The failed run must clear both the recording flag and the state before a new start.
        Backend.waitFor(() -> !vm.isRecording() && Boolean.FALSE.equals(vm.getRecordingState().getValue()));
        micFails = false;
        vm.startNoiseWatch(activity, 45, 300);
        waitReads(2);
        // stopped and started at once: the old run ends alone, then a start records
        vm.stopNoiseWatch();
        vm.startNoiseWatch(activity, 45, 300);
        Backend.waitFor(() -> Boolean.FALSE.equals(vm.getRecordingState().getValue()));
        vm.startNoiseWatch(activity, 45, 300);
        waitReads(2);
        vm.stopNoiseWatch();
    }

    @Test
    public void leavingThePageEndsTheMicrophoneRun() throws Exception {
        ActivityController<SleepRecordActivity> page = Robolectric.buildActivity(SleepRecordActivity.class).setup();
        // This controller is not added to opened because the test destroys it itself.
        new ViewModelProvider(page.get()).get(RecordViewModel.class).startNoiseWatch(page.get(), 45, 300);
        waitReads(2);
        page.destroy();
        // After 200 ms for the run to stop, no read happens in the next 200 ms, about 20 read
        // periods.
        Thread.sleep(200);
        int read = reads.get();
        Thread.sleep(200);
        assertEquals(read, reads.get());
    }

    @Test
    public void unlockDialogsLeftByAnOutsideTouchTakeNoLaterUnlock() throws Exception {
        SleepRecordActivity activity = open();
        List<Integer> heard = new ArrayList<>();
        SleepRecordDialogFragment gate = SleepRecordDialogFragment.Companion.create();
        gate.configure("gate", r -> {
            heard.add(r);
            return kotlin.Unit.INSTANCE;
        });
        gate.show(activity.getSupportFragmentManager(), "gate");
        SleepRecordResultAdDialogFragment ad = SleepRecordResultAdDialogFragment.Companion.newInstance();
        ad.setOpenAction("ad", r -> {
            heard.add(r);
            return kotlin.Unit.INSTANCE;
        });
        ad.show(activity.getSupportFragmentManager(), "ad");
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling a dialog is what a touch outside it does.
        gate.getDialog().cancel(); // as a touch outside does
        ad.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // The unlock events come after both dialogs were cancelled, so neither callback may hear
        // them.
        EventBus.getDefault().post(new SleepRecordUnlockEvent());
        EventBus.getDefault().post(new SleepResultUnlockEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void durationAndQualityFollowTheBedAndWakeTimes() throws Exception {
        // A fixed bed time in epoch milliseconds keeps the expected texts stable.
        long bed = 1_700_000_000_000L;
        // the times are taken to the minute, so a recording of 8 h may read 7:59:59.5
        long[] lengths = {8 * 3600_000L - 500, 6 * 3600_000L, 5 * 3600_000L + 59 * 60_000L, 10 * 3600_000L};
        String[] shown = {"8小时0分钟", "6小时0分钟", "5小时59分钟", "10小时0分钟"};
        String[] quality = {"良好", "尚可", "差", "睡多了"};
        for (int i = 0; i < lengths.length; i++) {
            SleepRecordActivity activity = open();
            RecordViewModel vm = new ViewModelProvider(activity).get(RecordViewModel.class);
            // setLastLoudTime takes the bed time and setNoiseStartTime the wake time here, and
            // page 2 shows the summary built from them.
            vm.setLastLoudTime(bed);
            vm.setNoiseStartTime(bed + lengths[i]);
            vm.getPageLiveData().setValue(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView top = activity.findViewById(R.id.topRv);
            // Row 0 shows the bed time, row 2 the duration and row 3 the quality label for that
            // duration.
            assertEquals(unnamed.TimeUtils.formatTime(bed, "HH:mm"), text(top.getChildAt(0), R.id.valueTv));
            assertEquals(shown[i], text(top.getChildAt(2), R.id.valueTv));
            assertEquals(quality[i], text(top.getChildAt(3), R.id.valueTv));
        }
    }
}
