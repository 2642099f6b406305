package billingcore;

/**
 * Stand-in for the Play Billing library's timeout reports: kind 1 to an acknowledge listener, kind 2
 * to a sku details listener.
 */
public final class BillingTask implements Runnable {
    public final Object listener;
    public final int kind;

    public BillingTask(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((AcknowledgeCallback) listener).onAcknowledged(BillingResponseCode.TIMEOUT);
        } else {
            ((SkuDetailsCallback) listener).onSkuDetailsResponse(BillingResponseCode.TIMEOUT, null);
        }
    }
}
