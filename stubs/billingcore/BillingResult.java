package billingcore;

/**
 * Stand-in for the Play Billing library's BillingResult: a response code.
 */
public final class BillingResult {
    public final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
