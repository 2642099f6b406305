/*
 * Starts a purchase on a buy button click: it points the screen's billing manager at a new
 * PurchaseDialogHost and then launches the billing flow for the stored sku details.
 */
package ui;

import android.view.View;

import com.android.billingclient.api.SkuDetails;

import app.billing.BillingManager;

/**
 * The buy button: the purchase flow's updates go to the purchase screen.
 */
public class PurchaseClickListener implements View.OnClickListener {
    public final PurchaseContext context;
    public final SkuDetails details;

    public PurchaseClickListener(PurchaseContext context, SkuDetails details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public void onClick(View view) {
        BillingManager manager = context.fragment.manager;
        // The listener is set before the flow is launched, and each click replaces the previous
        // one.
        manager.updateListener = new PurchaseDialogHost(context.fragment, context.source);
        manager.billingClient.launchBillingFlow(details);
    }
}
