package com.garrilix.walk.utils

import unnamed.KeyValueStore

/** Remembers which one-time ads (by key) were shown. */
object AdRecordUtils {
    fun hasRecord(key: String): Boolean = KeyValueStore.getBoolean(key, false)

    fun record(key: String) = KeyValueStore.putBoolean(key, true)
}
