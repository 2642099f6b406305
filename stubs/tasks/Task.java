package tasks;

import java.util.concurrent.Executor;

import services.ServiceHolder;

/**
 * Stand-in for Play services' Task: a result that arrives later, with listeners and chaining.
 * ConnectionState is its implementation and ServiceHolder the side that completes it.
 */
public abstract class Task {

    public abstract boolean isSuccessful();

    public abstract Object getResult();

    public abstract Exception getException();

    public abstract Task addListener(Executor executor, OnCompleteListener listener);

    public final Task addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        return addListener(executor, listener);
    }

    public final Task addOnCompleteListener(OnCompleteListener listener) {
        return addListener(TaskExecutors.DIRECT_EXECUTOR, listener);
    }

    // The next task finishes as the task that the continuation returns finishes.
    public final Task continueWithTask(Executor executor, Continuation continuation) {
        ServiceHolder next = new ServiceHolder();
        addListener(executor, task -> {
            try {
                continuation.then(task).addListener(TaskExecutors.DIRECT_EXECUTOR, next::setFrom);
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.state;
    }

    // Succeeds with no result when this task succeeds, and fails with its failure otherwise.
    public final Task onSuccessTask(Executor executor) {
        ServiceHolder next = new ServiceHolder();
        addListener(executor, task -> {
            if (task.isSuccessful()) {
                next.setResult(null);
            } else {
                next.setException(task.getException());
            }
        });
        return next.state;
    }

    // The continuation runs only after a success; a failure passes down the chain unchanged.
    public final Task thenOnSuccess(Executor executor, Continuation continuation) {
        return continueWithTask(executor, task -> task.isSuccessful() ? continuation.then(task) : task);
    }
}
