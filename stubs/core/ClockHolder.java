package core;

/**
 * Stand-in for Firebase's shared clock holder.
 */
public final class ClockHolder {
    public static ClockHolder sharedInstance;

    // kind is not used by the holder.
    public ClockHolder(int kind) {
    }
}
