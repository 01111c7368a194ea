/*
 * One static helper. Each suffix gives a different file name, so callers keep separate settings
 * apart by suffix, and MODE_PRIVATE limits the file to this app.
 */
package com.yandex.metrica;

import android.content.Context;
import android.content.SharedPreferences;

class PrefsUtils {
    /**
     * The app's private preferences named by its package name plus the suffix.
     */
    public static SharedPreferences getPreferences(Context context, String suffix) {
        return context.getSharedPreferences(context.getPackageName() + suffix, Context.MODE_PRIVATE);
    }
}
