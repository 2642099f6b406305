package app.playcore;

import android.util.Log;

import java.util.Locale;

/**
 * Logs the Play Store calls under the tag "PlayCore".
 */
public final class PlayLog {
    public void debug(String format, Object... args) {
        Log.d("PlayCore", String.format(Locale.US, format, args));
    }

    public void info(String message) {
        Log.i("PlayCore", message);
    }
}
