/*
 * Singleton whose clearBinder takes a nullable binder and has an empty body.
 */
package com.garrilix.mvvm.music

object MusicBinderHolder {
    fun clearBinder(binder: MusicService.MusicServiceBinder?) {
    }
}
