/*
 * Listens to the microphone as 16-bit PCM at 8000 Hz on an IO coroutine. Each read buffer becomes
 * a decibel level posted to volumeDb, and loud stretches are written into timestamped PCM clips
 * under the cache directory; each clip closes after slowCloseTime of quiet. When stopNoiseWatch
 * clears the flag, the loop releases the recorder, converts every clip to a WAV file listed in
 * wavFilePaths, and then posts false to recordingState. registerPermissionLauncher must run before
 * requestPermissions can send anything, and the results arrive in permissionResults.
 */
package com.garrilix.walk.sleep.viewmodel

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrilix.walk.sleep.record.PcmToWavConverter
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.log10
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class RecordViewModel : BaseViewModel() {

    /**
     * stopNoiseWatch writes this flag from the caller's thread while the IO loop reads it, so
     * Volatile lets the loop see the stop on its next pass.
     */
    @Volatile
    private var recording = false

    var lastLoudTime = 0L
    var noiseStartTime = 0L

    val pageLiveData = MutableLiveData<Int>()
    /**
     * True is posted before the loop starts. False is posted only after WAV conversion ends or a
     * failure is handled, so observers can read wavFilePaths once it turns false.
     */
    val recordingState = MutableLiveData<Boolean>(false)
    /**
     * This turns false at once on stop, while recordingState stays true until conversion has
     * finished.
     */
    val isRecording: Boolean get() = recording
    val volumeDb = MutableLiveData<Double>(0.0)
    // 当前 PCM 文件路径，供保存时使用
    private var pcmFilePaths = mutableListOf<String>()

    // 当前 wav 文件路径，供保存时使用
    var wavFilePaths = mutableListOf<String>()
        /**
         * A new list replaces this one at the end of every successful run, so a reference kept
         * from an earlier run still holds the old paths.
         */
        private set


    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
    )
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    val permissionResults = MutableLiveData<Map<String, Boolean>>()

    /**
     * 请求权限
     */
    fun requestPermissions(): Boolean {
        // Launching is asynchronous: true only means the request was sent, and the grant result
        // comes later through permissionResults.
        return if (permissionLauncher != null) {
            permissionLauncher?.launch(permissions)
            true
        } else {
            false
        }
    }

    /**
     * 检查权限
     */
    fun hasPermissions(context: Context): Boolean {
        return permissions.all { permission ->
            ContextCompat.checkSelfPermission(
                context, permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 注册权限请求
     */
    fun registerPermissionLauncher(caller: ActivityResultCaller) {
        // The AndroidX rule applies: registration must happen before the caller reaches the
        // STARTED state, or it throws.
        permissionLauncher =
            caller.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                permissionResults.value = result
            }
    }

    private var audioRecord: AudioRecord? = null
    /**
     * Kept so that a new start is refused while a previous loop is still converting clips.
     */
    private var watchJob: Job? = null

    // 采样率
    private val SAMPLE_RATE = 8000
    companion object {
        private val TAG = RecordViewModel::class.java.simpleName
        // 只有真正用到时，才触发初始化
        private val bufferMinSizeLazy: Lazy<Int> = lazy {
            // The rate literal must stay equal to SAMPLE_RATE, because this size is computed for
            // 8000 Hz.
            AudioRecord.getMinBufferSize(
                8000,
                AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT
            )
        }

        private fun getBufferSize(): Int = bufferMinSizeLazy.value

        fun logError(text: String?) {
            Log.e(TAG, text.toString())
        }
    }
    /**
     * 开始录音
     */
    fun startNoiseWatch(
        context: Context,
        threshold: Int = 45,
        slowCloseTime: Long = 10000L, // 关闭时间
    ) {
        // A second call while recording, or before a stopped loop has ended, is ignored, so only
        // one loop owns audioRecord.
        if (recording || watchJob?.isActive == true) return

        audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_DEFAULT,
            AudioFormat.ENCODING_PCM_16BIT,
            getBufferSize()
        )
        if (audioRecord == null) return

        // Clears clip paths from the last run; the loop appends one path per loud stretch and
        // converts all of them at the end.
        pcmFilePaths.clear()
        // Both flags are set before the coroutine launches, so a repeated call returns early even
        // before the loop begins.
        recording = true
        recordingState.postValue(true)
        watchJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A failure to delete is ignored so that recording still starts.
                runCatching {
                    // 删除之前老的缓存文件, 比如上一次录制的。
                    deleteOldFiles(context)
                }
                var fos: FileOutputStream? = null
                runCatching {
                   // Time of the most recent loud buffer, which drives the close timeout below.
                   var noiseStart = 0L
                   audioRecord?.startRecording()
                   // Twice the minimum buffer; for instance, 1280 bytes would be 640 samples, or
                   // 80 ms at 8000 Hz.
                   var bytes = ByteArray(getBufferSize() * 2)
                   // The loop also ends when the view model is cleared (its scope cancelled).
                   while (recording && isActive) {
                       // A null audioRecord yields 1, which computes NaN and counts as
                       // quiet.
                       val bytesRead = audioRecord?.read(bytes, 0, bytes.size) ?: 1
                       if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION) continue
                       val db = computeDecibels(bytes, bytesRead)
                       volumeDb.postValue(db)
                       // With the default threshold 45, a buffer at 50 dB refreshes noiseStart and
                       // opens a clip if none is open.
                       if (db > threshold) {
                           noiseStart = System.currentTimeMillis()
                           // A clip is named by the current milliseconds, so each loud stretch
                           // after a close gets its own file.
                           if (fos == null) {
                               val file =
                                   createPcmFile(context, System.currentTimeMillis().toString())
                               pcmFilePaths.add(file.absolutePath)
                               if (file.exists()) file.delete()
                               fos = FileOutputStream(file)
                           }
                       } else {
                           val current = System.currentTimeMillis()
                           if (fos != null) {
                               // With slowCloseTime 10000, after a loud buffer at time 0 quiet
                               // buffers keep being written until more than 10000 ms have passed,
                               // so a clip ends with up to 10 s of quiet.
                               if (current - noiseStart > slowCloseTime) {
                                   closeStream(fos)
                                   fos = null
                               }
                           }
                       }
                       // This runs after the open or close decision: the buffer that opens a clip
                       // is its first data, and the buffer that closes it is not written. A write
                       // error is logged and the loop goes on.
                       runCatching {
                           fos?.write(bytes, 0, bytesRead)
                       }.onFailure {
                           System.err.println(it.stackTraceToString())
                           logError(it?.message)
                       }
                   }
                   // Closes a clip still open when the stop arrives.
                   closeStream(fos)
                   audioRecord?.stop()
                   audioRecord?.release()
                   audioRecord = null
                   wavFilePaths = arrayListOf()
                   if (pcmFilePaths.isNotEmpty()) {
                       pcmFilePaths.forEach {pcmFilePath ->
                           val pcmFile = File(pcmFilePath)
                           val pcmFileName = pcmFile.name
                           // The WAV takes the PCM name without its suffix, so 123.pcm becomes
                           // 123.wav in the wav directory.
                           val wavFile = createWavFile(context, pcmFileName.replace(".pcm", ""))
                           PcmToWavConverter
                               .convert(pcmFilePath, wavFile.absolutePath, true)
                           wavFilePaths.add(wavFile.absolutePath)
                       }
                   }
                   // Posted only after every clip has been converted.
                   recordingState.postValue(false)
               }.onFailure {
                   System.err.println(it.stackTraceToString())
                   logError(it?.message)
                   // A failed start, read or conversion still closes the clip, frees the microphone
                   // and ends the run.
                   closeStream(fos)
                   audioRecord?.release()
                   audioRecord = null
                   recording = false
                   recordingState.postValue(false)
               }
           }
        }
    }

    /**
     * Only clears the flag. The loop notices after its current read returns and then finishes on
     * its own, so completion is seen through recordingState.
     */
    fun stopNoiseWatch() {
        recording = false
    }

    /**
     * Removes plain files in both cache directories. It runs at the start of every run, so the
     * WAVs of the previous run are gone once a new run begins.
     */
    private fun deleteOldFiles(context: Context) {
        val dirs = listOf(
            File(context.cacheDir, "/record/wav/"),
            File(context.cacheDir, "/record/pcm/")
        )
        dirs.forEach { it ->
            if (it.exists()) {
                it.listFiles().forEach { file ->
                    runCatching {
                        if (file.exists() && file.isFile) {
                            file.delete()
                        }
                    }.onFailure {
                        System.err.println(it.stackTraceToString())
                    }
                }
            }
        }
    }

    /**
     * Only builds the path and makes sure the directory exists; the file itself is created when a
     * stream opens it. ".pcm" is appended unless the name already ends with it.
     */
    private fun createPcmFile(context: Context, name: String): File {
        val dir = File(context.cacheDir, "/record/pcm/")
        if (!dir.exists()) dir.mkdirs()
        val file = if (!name.endsWith(".pcm")) {
            File(dir, "$name.pcm")
        } else {
            File(dir, name)
        }
        return file
    }

    /**
     * Same as createPcmFile, but for the wav directory and the ".wav" suffix.
     */
    private fun createWavFile(context: Context, name: String): File {
        val dir = File(context.cacheDir, "/record/wav/")
        if (!dir.exists()) dir.mkdirs()
        val file = if (!name.endsWith(".wav")) {
            File(dir, "$name.wav")
        } else {
            File(dir, name)
        }
        return file
    }


    /**
     * Reads bytesRead / 2 little- or big-endian 16-bit samples per the device's native order and sums
     * their squares, then divides by the sample count. Example: bytesRead = 4 bytes holding samples 100
     * and -100 gives 20000 / 2 = 10000, so 10 * log10(10000) = 40. All-zero samples give log10(0) =
     * -Infinity, which never passes the threshold.
     */
    private fun computeDecibels(buffer: ByteArray, bytesRead: Int): Double {
        val n = bytesRead / 2
        val byteBuffer = ByteBuffer.wrap(buffer)
        byteBuffer.order(ByteOrder.nativeOrder())
        var mean = 0L
        for (i in 0 until n) {
            // Each relative read moves the position forward by 2 bytes, starting from the front of
            // the buffer.
            val num = byteBuffer.short
            // The square is an Int; the largest, (-32768)², which is 1073741824, still fits before
            // widening.
            mean += (num * num).toLong()
        }
        // mean holds the sum of squares until this division turns it into the mean square.
        return 10 * log10(mean.toDouble() / n.toDouble())
    }

    /**
     * Takes null so callers can pass the current stream without checking. Close errors are logged,
     * not thrown.
     */
    private fun closeStream(fos: Closeable?) {
        if (fos == null) return
        runCatching {
            fos.close()
        }.onFailure {
            System.err.println(it.stackTraceToString())
            logError(it?.message)
        }
    }
}
