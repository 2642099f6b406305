package billingcore;

/**
 * Stand-in for the Play Billing library's BillingClientStateListener.
 */
public interface SetupCallback {
    void onSetupFinished(BillingResult billingResult);
}
