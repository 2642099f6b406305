package configdata;

import android.util.Log;

/**
 * Stand-in for Firebase Remote Config's value lookup over its caches: the in-app defaults and the
 * activated values.
 */
public final class ValueStore {
    public final ConfigCache defaults;
    // The activated values, the last fetch that was activated.
    public final ConfigCache fetched;

    public ValueStore(ConfigCache fetched, ConfigCache defaults) {
        this.fetched = fetched;
        this.defaults = defaults;
    }

    public static RemoteConfigValues parse(ConfigCache cache) {
        return cache.current();
    }

    // Notes that key was answered from these values.
    public void put(String key, RemoteConfigValues values) {
        Log.d("FirebaseRemoteConfig", "Parameter '" + key + "' answered from values of " + values.fetchTime.getTime());
    }

    public static void warn(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
