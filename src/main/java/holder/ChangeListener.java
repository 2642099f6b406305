package holder;

/**
 * The callback a ReceiverRegistration is created with.
 */
public interface ChangeListener {
}
