/*
 * Keeps one lazily created instance tied to the default SharedPreferences and stores string values
 * in it.
 */
package gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One instance for the app, writing string values into the default SharedPreferences.
 */
public class PreferenceManager {
    private static PreferenceManager instance;
    private final SharedPreferences preferences;

    private PreferenceManager(Context context) {
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Synchronized so that two first calls can't build two instances. The application context is
     * kept so that the static field holds no activity.
     */
    public static synchronized PreferenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setValue(String key, String value) {
        // apply() writes to disk in the background, but the new value is readable at once.
        preferences.edit().putString(key, value).apply();
    }
}
