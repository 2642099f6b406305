/*
 * Handles the answer to a SKU details query. It looks for the entry matching the requested sku
 * and, if the purchase fragment is attached and the entry has a price and title, shows the offer
 * with a PurchaseClickListener bound to that entry. Failed queries are logged and mapped to an
 * error kind passed to the PurchaseContext's reportError.
 */
package app.billing;

import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import billingcore.BillingResult;
import billingcore.SkuDetailsCallback;

import remote.RemoteConfig;

import ui.PurchaseClickListener;
import ui.PurchaseContext;
import ui.PurchaseDialog;

import util.StringUtils;

/**
 * Shows the purchase offer for the requested sku once its details arrive.
 */
public final class SkuQueryListener implements SkuDetailsCallback {
  public final BillingManager manager;
  public final String sku;
  /**
   * Typed as SetupListener but cast to PurchaseContext wherever it is used.
   */
  public final BillingManager.SetupListener callback;

  public SkuQueryListener(BillingManager manager, String sku, BillingManager.SetupListener callback) {
    this.manager = manager;
    this.sku = sku;
    this.callback = callback;
  }

  @Override
  public void onSkuDetailsResponse(BillingResult responseCode, List<SkuDetails> skuDetails) {
    int responseCodeValue = responseCode.responseCode;
    // A zero code with an empty list shows nothing and reports no error, while a zero code with a
    // null list takes the error path.
    if (responseCodeValue == 0 && skuDetails != null) {
      for (SkuDetails details : skuDetails) {
        // Only the first entry whose a() equals sku is used; the loop stops there even when no
        // offer is shown.
        if (details.a().equals(sku)) {
          PurchaseContext callback = (PurchaseContext) this.callback;
          if (callback.fragment.isAttached()) {
            if (!TextUtils.isEmpty(details.b.optString("price")) && !TextUtils.isEmpty(details.b.optString("title"))) {
              PurchaseDialog dialog = callback.fragment.purchaseDialog;
              String title = details.b.optString("title");
              String price = details.b.optString("price");
              String id = callback.source;
              View.OnClickListener clickListener = new PurchaseClickListener(callback, details);
              // The remote flag decides whether showOffer is posted to the activity's UI thread or
              // called on the current thread.
              if (RemoteConfig.getInstance().getBoolean("iap_uit_t_enabled")) {
                dialog.activity.runOnUiThread(() -> dialog.showOffer(title, price, id, clickListener));
              } else {
                dialog.showOffer(title, price, id, clickListener);
              }
              callback.fragment.tracker.logEvent("iap2_m_purchase");
            }
          }
          break;
        }
      }
    } else {
      manager.analytics.logEventParams(
          "iap2_s_query_0",
          StringUtils.mapOf("bil_res_code", String.valueOf(responseCodeValue)));
      // Map the billing response code to the error kind reported to the callback.
      switch (responseCodeValue) {
        case 2:
          responseCodeValue = 2;
          break;
        case -1:
        case -2:
          responseCodeValue = 3;
          break;
        // Every other code, including 0 with a null list, becomes 1; for example, -2 reports 3 and
        // 2 reports 2.
        default:
          responseCodeValue = 1;
      }
      ((PurchaseContext) callback).reportError(responseCodeValue);
    }
  }
}
