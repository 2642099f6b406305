package app.playcore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;

import java.util.Arrays;

/**
 * Checks that the binder call comes from the Play Store.
 */
public final class CallerChecks {
    static final String PLAY_STORE = "com.android.vending";

    // The calling uid runs the Play Store's package.
    public static boolean isCallerTrusted(Context context) {
        String[] packages = context.getPackageManager().getPackagesForUid(Binder.getCallingUid());
        return packages != null && Arrays.asList(packages).contains(PLAY_STORE);
    }

    // The Play Store is installed and enabled.
    public static boolean isCallerAllowed(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(PLAY_STORE, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
