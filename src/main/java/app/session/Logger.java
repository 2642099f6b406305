/*
 * Wraps a FirebaseAnalytics instance and passes event names, optional parameters and user
 * properties straight to it.
 */
package app.session;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * The app's analytics logger: events, events with parameters and user properties.
 */
public final class Logger {
    public final FirebaseAnalytics analytics;

    public Logger(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    public void logEvent(String event) {
        analytics.a(event, null);
    }

    /**
     * Each map entry becomes a string extra in a fresh Bundle. An empty map yields an empty
     * Bundle, unlike logEvent, which passes null.
     */
    public void logEventParams(String event, Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        analytics.a(event, bundle);
    }

    public void setUserProperty(String name, String value) {
        analytics.setUserProperty(name, value);
    }
}
