package app.tasks;

import tasks.ConnectionState;

/**
 * The app's name for a task that a TaskSource completes.
 */
public final class TaskResult extends ConnectionState {
}
