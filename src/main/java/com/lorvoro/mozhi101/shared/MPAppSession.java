/*
 * Lazily builds the app-wide logger, preferences, settings, sign-in helper and review prompter the
 * first time any getter runs. Each getter calls initialize first, so callers need no set-up order.
 */
package com.lorvoro.mozhi101.shared;

import android.app.Activity;
import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import app.session.Logger;
import app.session.ReviewPrompter;
import session.Preferences;
import session.SessionSettings;
import session.SignInHelper;

/**
 * The application: holds the app-wide logger, preferences, settings, sign-in and review prompt.
 */
public class MPAppSession extends Application {
    private Logger logger;
    private Preferences preferences;
    private SessionSettings settings;
    private SignInHelper signInHelper;
    private ReviewPrompter reviewPrompter;

    /**
     * The cast requires the activity's Application to be an MPAppSession, or it throws
     * ClassCastException.
     */
    public static MPAppSession from(Activity activity) {
        return (MPAppSession) activity.getApplication();
    }

    // Creates the session's parts once; later calls keep them.
    public void initialize() {
        // All five parts are assigned together, so a null logger alone marks an uninitialized
        // session.
        if (logger == null) {
            logger = new Logger(FirebaseAnalytics.getInstance(this));
            preferences = new Preferences(this);
            settings = new SessionSettings();
            signInHelper = new SignInHelper();
            reviewPrompter = new ReviewPrompter(this);
        }
    }

    // The language of the current locale, such as "ar".
    public String getLanguage() {
        // The language is read from the default locale on each call, so a locale change shows up
        // without reinitializing.
        return Locale.getDefault().getLanguage();
    }

    /**
     * Returns the application itself.
     */
    public MPAppSession getServices() {
        return this;
    }

    public Logger getLogger() {
        initialize();
        return logger;
    }

    /**
     * Alias of getLogger, sharing its lazy initialization.
     */
    public Logger logger() {
        return getLogger();
    }

    public ReviewPrompter getReviewPrompter() {
        initialize();
        return reviewPrompter;
    }

    public Preferences preferences() {
        initialize();
        return preferences;
    }

    public SessionSettings settings() {
        initialize();
        return settings;
    }

    public SignInHelper signIn() {
        initialize();
        return signInHelper;
    }
}
