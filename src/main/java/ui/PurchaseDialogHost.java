package ui;

import app.billing.BillingManager;

/**
 * Receives the updates of the purchase flow started on the purchase screen.
 */
public class PurchaseDialogHost implements BillingManager.UpdateListener {
    public final PurchaseFragment fragment;
    public final String source;

    public PurchaseDialogHost(PurchaseFragment fragment, String source) {
        this.fragment = fragment;
        this.source = source;
    }
}
