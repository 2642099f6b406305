package core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase's executors.
 */
public final class AppExecutors {
    // Posts to the main thread's queue, so the work runs after the current step.
    public static final Executor UI_EXECUTOR = runnable -> new Handler(Looper.getMainLooper()).post(runnable);
    public static final Executor CALLBACK_EXECUTOR = UI_EXECUTOR;
}
