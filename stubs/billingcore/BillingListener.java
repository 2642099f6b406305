package billingcore;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Stand-in for the Play Billing library's PurchasesUpdatedListener.
 */
public interface BillingListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
