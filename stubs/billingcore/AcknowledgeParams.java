package billingcore;

/**
 * Stand-in for the Play Billing library's AcknowledgePurchaseParams.
 */
public final class AcknowledgeParams {
    public String purchaseToken;
}
