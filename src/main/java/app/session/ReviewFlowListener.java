package app.session;

import android.app.Activity;
import android.app.PendingIntent;
import android.util.Log;

import tasks.OnCompleteListener;
import tasks.Task;

/**
 * Shows the review flow once the Play Store answered; a failed request is only logged.
 */
public final class ReviewFlowListener implements OnCompleteListener {
    public final Activity activity;

    // The prompter and kind are not needed to launch the flow.
    public ReviewFlowListener(ReviewPrompter prompter, Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        try {
            if (!task.isSuccessful()) {
                throw task.getException();
            }
            ((PendingIntent) task.getResult()).send(activity, 0, null);
        } catch (Exception e) {
            Log.i("PlayCore", "Review flow not shown: " + e);
        }
    }
}
