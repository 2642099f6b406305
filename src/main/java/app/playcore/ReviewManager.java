package app.playcore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.tasks.TaskResult;
import app.tasks.TaskSource;

/**
 * Asks the Play Store's review service for the review flow of this app.
 */
public final class ReviewManager {
    public final String packageName;
    public final ServiceConnector connector;

    public ReviewManager(Context context) {
        packageName = context.getPackageName();
        Intent intent = new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage(CallerChecks.PLAY_STORE);
        connector = new ServiceConnector(context, intent, InAppReviewServiceProxy::new);
    }

    // The task's result is the PendingIntent that shows the review flow.
    public TaskResult requestReviewFlow() {
        TaskSource source = new TaskSource();
        connector.post(new TaskRunnable(source) {
            @Override
            public void doWork() {
                ((InAppReviewService) connector.service).launchReviewFlow(packageName, new Bundle(), new ReviewCallback(connector, source));
            }
        });
        return source.getTask();
    }
}
