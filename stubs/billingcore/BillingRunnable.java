package billingcore;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for the Play Billing library's background calls to the store: kind 0 acknowledges a
 * purchase, kind 1 queries sku details. The result is posted to the client's result handler.
 */
public final class BillingRunnable implements Callable<Void> {
    public final b_2 client;
    public final Object params;
    public final Object listener;
    public final int kind;

    public BillingRunnable(b_2 client, Object params, Object listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Void call() throws Exception {
        if (kind == 0) {
            BillingResult result = new BillingResult(client.store.acknowledge(((AcknowledgeParams) params).purchaseToken));
            client.b().post(() -> ((AcknowledgeCallback) listener).onAcknowledged(result));
        } else {
            List<SkuDetails> details = new ArrayList<>();
            for (String json : client.store.getSkuDetails((List<String>) params)) {
                details.add(new SkuDetails(json));
            }
            client.b().post(() -> ((SkuDetailsCallback) listener).onSkuDetailsResponse(BillingResponseCode.OK, details));
        }
        return null;
    }
}
