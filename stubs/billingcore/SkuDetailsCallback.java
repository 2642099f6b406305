package billingcore;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Stand-in for the Play Billing library's SkuDetailsResponseListener.
 */
public interface SkuDetailsCallback {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails);
}
