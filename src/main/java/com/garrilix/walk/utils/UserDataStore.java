package com.garrilix.walk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's own details kept on the phone (name and the like), by key.
 */
public final class UserDataStore {
    private static UserDataStore instance;
    private final SharedPreferences prefs;

    private UserDataStore(Context context) {
        prefs = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }

    public static synchronized UserDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new UserDataStore(context.getApplicationContext());
        }
        return instance;
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
