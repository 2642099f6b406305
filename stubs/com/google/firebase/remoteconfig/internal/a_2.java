package com.google.firebase.remoteconfig.internal;

import java.util.concurrent.Executor;

import configdata.ConfigCache;
import configdata.ConfigMetadata;

/**
 * Stand-in for Firebase Remote Config's fetch handler: its metadata (g), the cache of fetched
 * values (e) and the executor that fetches (c).
 */
public final class a_2 {
    // The default minimum fetch interval, 12 hours in seconds.
    public static final long i = 43200L;

    public final ConfigMetadata g;
    public final ConfigCache e;
    public final Executor c;

    public a_2(ConfigMetadata g, ConfigCache e, Executor c) {
        this.g = g;
        this.e = e;
        this.c = c;
    }
}
