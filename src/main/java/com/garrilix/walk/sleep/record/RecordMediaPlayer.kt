/*
 * Plays recorded audio through one lazily created MediaPlayer shared by the whole app, with this
 * object acting as its prepared and completion listener. play resets the player, prepares the new
 * path asynchronously and arms a flag. onPrepared starts playback only while that flag is still
 * set. Each finished playback posts true to completionLiveData.
 */
package com.garrilix.walk.sleep.record

import android.media.MediaPlayer
import androidx.lifecycle.MutableLiveData

object RecordMediaPlayer : MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private val player: MediaPlayer by lazy {
        MediaPlayer().apply {
            setOnPreparedListener(RecordMediaPlayer)
            setOnCompletionListener(RecordMediaPlayer)
        }
    }

    private var shouldStartOnPrepared = false  // 标记是否在准备完成后立即播放

    @Volatile
    var currentPath: String? = null
        private set

    val completionLiveData = MutableLiveData<Boolean>() // 播放完成时发出 true

    private fun reset() {
        // Failures are swallowed, so play and stop never throw from cleanup.
        runCatching {
            if (player.isPlaying) player.stop()
            player.reset()
            player.isLooping = false
        }
    }

    fun play(path: String) {
        reset()
        player.setDataSource(path)
        player.prepareAsync()
        // onPrepared only starts playback while this flag is set, so calling pause before
        // preparation finishes cancels the auto-start.
        shouldStartOnPrepared = true  // 设置准备完成后立即播放
        // currentPath is assigned last, so if setDataSource or prepareAsync throws, the previous
        // path and flag stay unchanged.
        currentPath = path
    }

    fun pause() {
        if (player.isPlaying) player.pause()
        shouldStartOnPrepared = false
    }
    fun resume() {
        if (!player.isPlaying) player.start()
        shouldStartOnPrepared = true
    }
    fun stop() {
        reset()
    }
    fun isPlaying(): Boolean = player.isPlaying
    /**
     * Both getters fall back to 0 whenever the player throws in its current state.
     */
    fun getDuration(): Int  = runCatching { player.duration }.getOrDefault(0)
    fun getCurrentPosition(): Int = runCatching { player.currentPosition }.getOrDefault(0)

    override fun onPrepared(mp: MediaPlayer?) {
        // 播放器准备完成后，如果标记为应该播放，则立即开始播放
        if (shouldStartOnPrepared) {
            mp?.start()
            shouldStartOnPrepared = false
        }
    }

    /**
     * postValue can be called from any thread. The value is never set back to false here, so it
     * stays true after the first completion.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        // 通知LiveData组件播放完成
        completionLiveData.postValue(true)
    }

}
