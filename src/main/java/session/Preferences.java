package session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * The app's stored settings, kept in SharedPreferences.
 */
public final class Preferences {
    public final Context context;
    public SharedPreferences store;

    public Preferences(Context context) {
        this.context = context;
    }

    // Opens the store and records the version of its keys.
    public void update(int version) {
        store = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        store.edit().putInt("store_version", version).apply();
    }

    public void put(String key, String value) {
        store.edit().putString(key, value).apply();
        Log.i("Preferences", key + "=" + value);
    }
}
