package measurement;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the analytics measurement service: takes the calls that FirebaseAnalytics posts
 * and keeps the consent and collection state they set.
 */
public final class AnalyticsBridge {
    public boolean collectionDisabled;
    public final Bundle consent = new Bundle();

    public void post(AnalyticsCall call) {
        call.run();
    }

    void applyConsent(Bundle update) {
        consent.putAll(update);
        for (String key : update.keySet()) {
            Log.i("FA", "consent " + key + "=" + update.getString(key));
        }
    }

    void setCollectionDisabled(boolean disabled) {
        collectionDisabled = disabled;
        Log.i("FA", "analytics collection disabled=" + disabled);
    }
}
