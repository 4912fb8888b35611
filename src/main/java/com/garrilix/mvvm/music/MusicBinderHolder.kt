package com.garrilix.mvvm.music

object MusicBinderHolder {
    /** The running MusicService's binder, set when the service is created; null when none runs. */
    var binder: MusicService.MusicServiceBinder? = null

    /**
     * Accepts null; MusicService passes null when it is destroyed.
     */
    fun clearBinder(binder: MusicService.MusicServiceBinder?) {
        this.binder = binder
    }
}
