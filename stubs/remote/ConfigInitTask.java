package remote;

import java.util.concurrent.Callable;

/**
 * Stand-in for Firebase Remote Config's settings task: stores the minimum fetch interval in the
 * fetch handler's metadata.
 */
public final class ConfigInitTask implements Callable<Void> {
    public final RemoteConfig remoteConfig;
    public final ConfigSettings settings;

    // kind is not used by the task.
    public ConfigInitTask(RemoteConfig remoteConfig, ConfigSettings settings, int kind) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.config.g.preferences.edit()
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchInterval).apply();
        return null;
    }
}
