package app.tasks;

import java.util.concurrent.Executor;

import core.AppExecutors;

public final class CallbackExecutors {
    // Runs callbacks on the main thread.
    public static final Executor MAIN = AppExecutors.UI_EXECUTOR;
}
