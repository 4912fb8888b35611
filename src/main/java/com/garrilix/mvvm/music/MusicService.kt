/*
 * Bound service that creates one MediaPlayer and one binder in onCreate and hands that binder to
 * every client in onBind. On destroy it stops and releases the player, clears the field and calls
 * MusicBinderHolder.clearBinder with null.
 */
package com.garrilix.mvvm.music

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder

/**
 * 后台音乐播放 Service
 *
 */
class MusicService : Service() {
    /**
     * lateinit works because onBind can only be called after onCreate has assigned it.
     */
    private lateinit var binder: MusicServiceBinder

    private var mediaPlayer: MediaPlayer? = null

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        mediaPlayer = MediaPlayer()
        binder = MusicServiceBinder()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Copying to a local lets the smart cast to non-null hold across the calls below.
        val player = mediaPlayer
        if (player != null) {
            player.stop()
            player.release()
            mediaPlayer = null
            MusicBinderHolder.clearBinder(null)
        }
    }

    inner class MusicServiceBinder : Binder()
}
