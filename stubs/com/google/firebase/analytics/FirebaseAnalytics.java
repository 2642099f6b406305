package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import measurement.AnalyticsBridge;

/**
 * Stand-in for Firebase Analytics: nothing is sent anywhere. Every event, user property, consent
 * update and screen is written to the log under the tag "FA".
 */
public final class FirebaseAnalytics {
    public static final String TAG = "FA";

    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE }

    public enum ConsentStatus { GRANTED, DENIED }

    private static FirebaseAnalytics instance;

    public final AnalyticsBridge a = new AnalyticsBridge();
    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    // One instance for each application.
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new FirebaseAnalytics(application);
        }
        return instance;
    }

    // Logs an event, unless collection was disabled.
    public void a(String event, Bundle params) {
        if (a.collectionDisabled) {
            return;
        }
        Log.i(TAG, "event " + event + (params == null ? "" : " " + params.toString().replace("Bundle", "")));
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "user property " + name + "=" + value);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        Log.i(TAG, "screen " + screenName + " in " + activity.getClass().getSimpleName());
    }
}
