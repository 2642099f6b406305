/*
 * Receives the outcome of a purchase acknowledgement and logs iap2_ack_1 to the manager's
 * analytics when the response code is 0, or iap2_ack_0 for any other code.
 */
package app.billing;

import billingcore.AcknowledgeCallback;
import billingcore.BillingResult;

public final class AcknowledgeListener implements AcknowledgeCallback {
  public final BillingManager manager;

  public AcknowledgeListener(BillingManager manager) {
    this.manager = manager;
  }

  @Override
  public void onAcknowledged(BillingResult billingResult) {
    if (billingResult.responseCode == 0) {
      manager.analytics.logEvent("iap2_ack_1");
    } else {
      manager.analytics.logEvent("iap2_ack_0");
    }
  }
}
