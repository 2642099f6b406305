/*
 * A task whose getResult differs from Play services': before completion it returns null instead of
 * throwing, and a failure is thrown as IllegalStateException rather than
 * RuntimeExecutionException.
 */
package tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' task implementation. A task completes once, under lock; its
 * listeners run after the lock is released.
 */
public class ConnectionState extends Task {
    public final Object lock = new Object();
    public boolean complete;
    public Object result;
    public Exception exception;
    public final CallbackQueue callbacks = new CallbackQueue();

    // Returns false when the task had already completed.
    public final boolean finish(Object result, Exception exception) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
        }
        callbacks.dispatch(this);
        return true;
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public final Object getResult() {
        synchronized (lock) {
            if (exception != null) {
                throw new IllegalStateException(exception);
            }
            return result;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final Task addListener(Executor executor, OnCompleteListener listener) {
        synchronized (lock) {
            if (!complete) {
                callbacks.add(executor, listener, this);
                return this;
            }
        }
        executor.execute(() -> listener.onComplete(this));
        return this;
    }
}
