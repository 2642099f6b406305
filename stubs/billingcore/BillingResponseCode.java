package billingcore;

/**
 * Stand-in for the Play Billing library's fixed results, with its response codes.
 */
public final class BillingResponseCode {
    /**
     * Unlike the library's fixed results, these carry no debug message.
     */
    public static final BillingResult TIMEOUT = new BillingResult(-3);
    public static final BillingResult ACK_NOT_SUPPORTED = new BillingResult(-2);
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1);
    public static final BillingResult OK = new BillingResult(0);
    public static final BillingResult ALREADY_CONNECTED = OK;
    public static final BillingResult BILLING_UNAVAILABLE = new BillingResult(3);
    public static final BillingResult INVALID_PURCHASE_TOKEN = new BillingResult(5);
    public static final BillingResult INVALID_SKU_TYPE = INVALID_PURCHASE_TOKEN;
    public static final BillingResult CONNECTING = INVALID_PURCHASE_TOKEN;
    public static final BillingResult INTERNAL_ERROR = new BillingResult(6);
}
