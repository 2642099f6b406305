package tasks;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' listener queue: the listeners that wait for a task, each run on
 * its own executor when the task completes.
 */
public final class CallbackQueue {
    private final ArrayList<Runnable> waiting = new ArrayList<>();

    public synchronized void add(Executor executor, OnCompleteListener listener, Task task) {
        waiting.add(() -> executor.execute(() -> listener.onComplete(task)));
    }

    public void dispatch(Task task) {
        ArrayList<Runnable> ready;
        synchronized (this) {
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable runnable : ready) {
            runnable.run();
        }
    }
}
