package app.receiver;

/**
 * Told by a ReceiverRegistration when its broadcast state changed.
 */
public interface ReceiverListener {
    void onChanged();
}
