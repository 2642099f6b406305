/*
 * Passes a new TaskResult to its superclass, and getTask returns it by casting the inherited
 * state.
 */
package app.tasks;

import services.ServiceHolder;

/**
 * Completes a TaskResult.
 */
public final class TaskSource extends ServiceHolder {
    public TaskSource() {
        super(new TaskResult());
    }

    public TaskResult getTask() {
        return (TaskResult) state;
    }
}
