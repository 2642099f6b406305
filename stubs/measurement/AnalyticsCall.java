package measurement;

import android.os.Bundle;

/**
 * Stand-in for a posted analytics call: kind 1 applies a consent Bundle, kind 2 a Boolean that
 * disables collection.
 */
public final class AnalyticsCall implements Runnable {
    public final AnalyticsBridge bridge;
    public final Object value;
    public final int kind;

    public AnalyticsCall(AnalyticsBridge bridge, Object value, int kind) {
        this.bridge = bridge;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            bridge.applyConsent((Bundle) value);
        } else if (kind == 2) {
            bridge.setCollectionDisabled((Boolean) value);
        }
    }
}
