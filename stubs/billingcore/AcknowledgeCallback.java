package billingcore;

/**
 * Stand-in for the Play Billing library's AcknowledgePurchaseResponseListener.
 */
public interface AcknowledgeCallback {
    void onAcknowledged(BillingResult billingResult);
}
