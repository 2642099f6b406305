package tasks;

/**
 * Stand-in for Play services' task completion listener: told once the task has a result or a
 * failure.
 */
public interface OnCompleteListener {
    void onComplete(Task task);
}
