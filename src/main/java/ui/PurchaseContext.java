package ui;

import com.lorvoro.arabic101.R;

import app.billing.BillingManager;

/**
 * The purchase screen and its source, for the sku details query.
 */
public class PurchaseContext implements BillingManager.SetupListener {
    public final PurchaseFragment fragment;
    public final String source;

    public PurchaseContext(PurchaseFragment fragment, String source) {
        this.fragment = fragment;
        this.source = source;
    }

    // Says why no offer shows: 1 the item could not load, 2 the store is unreachable, 3 purchases
    // are unavailable.
    public void reportError(int kind) {
        if (fragment.isAttached()) {
            int text = kind == 2 ? R.string.iap_error_network
                    : kind == 3 ? R.string.iap_unavailable : R.string.iap_error_item;
            fragment.purchaseDialog.showMessage(fragment.getHostContext().getString(text), source,
                    "iap2_m_query_" + kind);
        }
    }
}
