package tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' task executors.
 */
public final class TaskExecutors {
    // Runs the listener on whichever thread completes the task.
    public static final Executor DIRECT_EXECUTOR = Runnable::run;
}
