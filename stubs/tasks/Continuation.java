package tasks;

/**
 * Stand-in for Play services' continuation: turns a finished task into the next task of a chain.
 */
public interface Continuation {
    Task then(Task task) throws Exception;
}
