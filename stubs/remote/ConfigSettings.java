package remote;

/**
 * Stand-in for Firebase Remote Config's settings.
 */
public final class ConfigSettings {
    public final long minimumFetchInterval;

    public ConfigSettings(Builder builder) {
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public static final class Builder {
        /**
         * Unset, this is 0, unlike Firebase's 12-hour default.
         */
        public long minimumFetchInterval;
    }
}
