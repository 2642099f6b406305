/*
 * Remote call that starts a review flow; results come back through the callback.
 */
package app.playcore;

import android.os.Bundle;
import android.os.IInterface;

public interface InAppReviewService extends IInterface {
    void launchReviewFlow(String packageName, Bundle options, ReviewCallback callback);
}
