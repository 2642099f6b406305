package measurement;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the analytics measurement service: takes the calls that FirebaseAnalytics posts,
 * logs the consent they set and keeps the collection state.
 */
public final class AnalyticsBridge {
    public boolean collectionDisabled;

    public void post(AnalyticsCall call) {
        call.run();
    }

    void applyConsent(Bundle update) {
        for (String key : update.keySet()) {
            Log.i("FA", "consent " + key + "=" + update.getString(key));
        }
    }

    void setCollectionDisabled(boolean disabled) {
        collectionDisabled = disabled;
        Log.i("FA", "analytics collection disabled=" + disabled);
    }
}
