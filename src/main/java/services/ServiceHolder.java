package services;

import tasks.ConnectionState;
import tasks.Task;

/**
 * Completes its task: the producing side of a Task.
 */
public class ServiceHolder {
    public final ConnectionState state;

    public ServiceHolder() {
        this(new ConnectionState());
    }

    protected ServiceHolder(ConnectionState state) {
        this.state = state;
    }

    public final void setResult(Object result) {
        state.finish(result, null);
    }

    public final void setException(Exception exception) {
        state.finish(null, exception);
    }

    // Finishes as the given finished task did.
    public final void setFrom(Task task) {
        state.finish(task.isSuccessful() ? task.getResult() : null, task.getException());
    }
}
