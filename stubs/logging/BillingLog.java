package logging;

import android.util.Log;

/**
 * Stand-in for the Play Billing library's logger: writes to android.util.Log.
 */
public final class BillingLog {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }
}
