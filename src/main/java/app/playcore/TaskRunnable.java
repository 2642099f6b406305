/*
 * Base for work posted to a Handler: run calls doWork and forwards any Exception it throws to the
 * TaskSource given at construction, so the task fails rather than the handler thread. With the
 * no-arg constructor the exception is dropped.
 */
package app.playcore;

import app.tasks.TaskSource;

public abstract class TaskRunnable implements Runnable {
    public final TaskSource taskSource;

    public TaskRunnable(TaskSource taskSource) {
        this.taskSource = taskSource;
    }

    public abstract void doWork();

    public TaskRunnable() {
        taskSource = null;
    }

    public final void reportError(Exception e) {
        TaskSource source = taskSource;
        if (source != null) {
            source.setException(e);
        }
    }

    @Override
    public final void run() {
        try {
            doWork();
        }
        catch (Exception e) {
            reportError(e);
        }
    }
}
