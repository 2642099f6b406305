package core;

import android.content.Context;

import remote.RemoteConfig;

/**
 * Stand-in for Firebase's start-up: gives the application its remote config.
 */
public final class FirebaseInit {
    public static void init(Context context) {
        RemoteConfig.initialize(context.getApplicationContext());
    }
}
