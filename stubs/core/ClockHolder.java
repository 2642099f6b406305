package core;

/**
 * Stand-in for Firebase's shared clock holder.
 */
public final class ClockHolder {
    public static ClockHolder sharedInstance;

    public final int kind;

    public ClockHolder(int kind) {
        this.kind = kind;
    }
}
