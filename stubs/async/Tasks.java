package async;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import services.ServiceHolder;
import tasks.Task;

/**
 * Stand-in for Play services' Tasks helpers.
 */
public final class Tasks {

    // Runs the callable on the executor; the task ends with its result or its exception.
    public static Task call(Executor executor, Callable callable) {
        ServiceHolder holder = new ServiceHolder();
        executor.execute(() -> {
            try {
                holder.setResult(callable.call());
            } catch (Exception e) {
                holder.setException(e);
            }
        });
        return holder.state;
    }

    // A task that has already failed for this reason.
    public static Task markFailed(Object reason) {
        ServiceHolder holder = new ServiceHolder();
        holder.setException(new Exception(String.valueOf(reason)));
        return holder.state;
    }
}
