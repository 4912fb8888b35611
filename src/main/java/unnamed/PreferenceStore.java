package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings of one screen (the health page's last sub-page), in their own SharedPreferences
 * file.
 */
public class PreferenceStore {
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("preference_store", Context.MODE_PRIVATE);
    }

    /** A view of the store; Android keeps one SharedPreferences per file, so all views agree. */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }
}
