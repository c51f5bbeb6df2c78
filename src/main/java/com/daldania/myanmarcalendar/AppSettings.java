/*
 * Wraps the private "settings" preferences file; setRated writes the "rated" flag with apply,
 * which returns before the write reaches disk.
 */
package com.daldania.myanmarcalendar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in SharedPreferences.
 */
public class AppSettings {
    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public void setRated(boolean rated) {
        preferences.edit().putBoolean("rated", rated).apply();
    }
}
