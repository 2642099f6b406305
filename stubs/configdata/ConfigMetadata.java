package configdata;

import android.content.SharedPreferences;

/**
 * Stand-in for Firebase Remote Config's fetch metadata: the fetch interval and the time of the
 * last fetch.
 */
public final class ConfigMetadata {
    public final SharedPreferences preferences;

    public ConfigMetadata(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
