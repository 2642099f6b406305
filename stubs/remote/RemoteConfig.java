package remote;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.a_2;

import java.util.concurrent.Executor;

import configdata.ConfigCache;
import configdata.ConfigMetadata;
import configdata.RemoteConfigValues;
import configdata.ValueStore;
import core.AppExecutors;

/**
 * Stand-in for Firebase Remote Config, one for each application. Values are answered from the
 * activated values first, then from the in-app defaults.
 */
public final class RemoteConfig {
    private static RemoteConfig instance;

    public final Context context;
    public final Executor executor = AppExecutors.UI_EXECUTOR;
    // The cache of in-app defaults.
    public final ConfigCache client;
    public final a_2 config;
    public final ValueStore store;

    private RemoteConfig(Context context) {
        this.context = context;
        client = new ConfigCache(context, "defaults");
        config = new a_2(new ConfigMetadata(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE)),
                new ConfigCache(context, "fetch"), executor);
        store = new ValueStore(new ConfigCache(context, "activate"), client);
    }

    public static synchronized void initialize(Context application) {
        if (instance == null || instance.context != application) {
            instance = new RemoteConfig(application);
        }
    }

    public static RemoteConfig getInstance() {
        return instance;
    }

    // False when neither the activated values nor the defaults hold the key.
    public boolean getBoolean(String key) {
        String value = valueOf(store.fetched, key);
        if (value == null) {
            value = valueOf(store.defaults, key);
        }
        return Boolean.parseBoolean(value);
    }

    private static String valueOf(ConfigCache cache, String key) {
        RemoteConfigValues values = ValueStore.parse(cache);
        return values == null || !values.config.has(key) ? null : values.config.optString(key);
    }
}
