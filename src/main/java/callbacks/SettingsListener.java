/*
 * Records whether the remote config task ended in activation, and logs the outcome.
 */
package callbacks;

import android.util.Log;

import session.SessionSettings;
import tasks.OnCompleteListener;
import tasks.Task;

/**
 * Ends the remote config chain: records whether the fetched values were activated.
 */
public final class SettingsListener implements OnCompleteListener {
    public final SessionSettings settings;

    public SettingsListener(SessionSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onComplete(Task task) {
        // Only a successful task whose result is Boolean.TRUE counts. A failure, false or null all
        // give false, and getResult is not reached on failure.
        settings.remoteConfigActivated = task.isSuccessful() && Boolean.TRUE.equals(task.getResult());
        Log.i("SessionSettings", task.isSuccessful()
                ? "remote config activated=" + settings.remoteConfigActivated
                : "remote config fetch failed: " + task.getException().getMessage());
    }
}
