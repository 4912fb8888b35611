/*
 * Wraps one private SharedPreferences file with typed get and put pairs keyed by string. Each get
 * returns the caller's default when the key is absent, and each put writes through apply(), which
 * commits to disk asynchronously.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.garrilix.common.app.App

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
object KeyValueStore {
    /**
     * The getter fetches the file from App.instance on every access, so App.instance must be set
     * before any call.
     */
    private val prefs: SharedPreferences
        get() = App.instance.getSharedPreferences("key_value_store", Context.MODE_PRIVATE)

    /**
     * Reading a key that was stored under another type throws ClassCastException.
     */
    fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getLong(key: String, def: Long): Long = prefs.getLong(key, def)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getString(key: String, def: String?): String? = prefs.getString(key, def)

    /**
     * Passing a null value removes the key.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /** SharedPreferences has no double: kept as its decimal text. */
    fun putDouble(key: String, value: Double) = prefs.edit().putString(key, value.toString()).apply()
}
