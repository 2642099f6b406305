/*
 * Keeps a connection to the billing service and turns purchase results into granted SKUs and UI
 * messages. The constructor builds the client and calls startConnection, and a successful setup
 * runs queryPurchases. Both that query and onPurchasesUpdated pass their purchase lists to
 * processPurchases. processPurchases verifies each purchase's signature, records its SKUs in
 * ownedSkus, grants them through updateListener or else fallbackListener, and acknowledges
 * unacknowledged ones. setupInProgress prevents overlapping connection attempts, and
 * updateListener is cleared after every purchase update, so it must be set again before each
 * purchase flow.
 */
package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.Purchase;
import com.lorvoro.arabic101.R;

import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

import billingcore.AcknowledgeParams;
import billingcore.AppSessionHolder;
import billingcore.BillingBroadcastReceiver;
import billingcore.BillingListener;
import billingcore.BillingResponseCode;
import billingcore.BillingResult;
import billingcore.BillingRunnable;
import billingcore.BillingTask;
import billingcore.ServiceConnection2;
import billingcore.SetupCallback;

import app.session.Logger;

import logging.BillingLog;

import ui.PurchaseDialog;
import ui.PurchaseDialogHost;
import ui.PurchaseFragment;

import util.StringUtils;

/**
 * IAB for Android
 */
public final class BillingManager implements BillingListener {

  /**
   * Receives grants and failure messages for the current purchase flow; it is cast to
   * PurchaseDialogHost and cleared at the end of onPurchasesUpdated.
   */
  public UpdateListener updateListener;
  /**
   * Grants SKUs only when updateListener is null, and is cast to PurchaseFragment.
   */
  public FallbackListener fallbackListener;
  public com.android.billingclient.api.b_2 billingClient;
  /**
   * SKUs of verified purchases; entries are removed when a purchase comes back with purchaseState
   * 4, and nothing else clears the set.
   */
  public HashSet ownedSkus = new HashSet<>();
  /**
   * True from the start of startConnection until its setup callback runs; while it is true,
   * further startConnection calls return at once.
   */
  public boolean setupInProgress;
  public Logger analytics;
  /**
   * Supplies the public key used to verify purchase signatures; its delegate is cast to Logger to
   * report verification exceptions.
   */
  public AppSessionHolder securityHelper;

  public BillingManager(Context context, Logger analytics) {
    this.securityHelper = new AppSessionHolder(context, analytics, 1);
    if (context == null) {
      throw new IllegalArgumentException("Please provide a valid Context.");
    }
    this.billingClient = new com.android.billingclient.api.b_2(true, context, this);
    this.analytics = analytics;
    // Because the connection starts here, a successful setup immediately queries existing
    // purchases and fills ownedSkus.
    startConnection();
  }

  public void processPurchases(List<Purchase> purchases) {
    // A null list, for example from a failed or timed-out query in queryPurchases, is only logged
    // as iap2_null.
    if (purchases == null) {
      analytics.logEvent("iap2_null");
    } else {
      for (Purchase purchase : purchases) {
        List<String> skus = new ArrayList<>();
        // SKUs come from a productIds array when present, otherwise from a single productId; with
        // neither, the list is empty and the purchase grants nothing.
        if (purchase.c.has("productIds")) {
          JSONArray productIds = purchase.c.optJSONArray("productIds");
          if (productIds != null) {
            for (int i = 0; i < productIds.length(); i++) {
              skus.add(productIds.optString(i));
            }
          }
        } else if (purchase.c.has("productId")) {
          skus.add(purchase.c.optString("productId"));
        }
        analytics.logEventParams("m_ia_sk_c", StringUtils.mapOf("sk_count", String.valueOf(skus.size())));
        // Any purchaseState other than 4, including a missing one that defaults to 1, goes through
        // signature verification; state 4 takes the pending branch.
        if (1 == (purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2)) {
          // Check the purchase data against its signature.
          boolean verified;
          try {
            PublicKey publicKey = securityHelper.getPublicKey();
            // The bytes of purchase.a, in the platform default charset, are checked against
            // purchase.b decoded as default Base64. Any exception, such as a missing key or bad
            // Base64, counts as not verified and ends in the failure path.
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(purchase.a.getBytes());
            verified = signature.verify(Base64.decode(purchase.b, 0));
          } catch (Exception e) {
            ((Logger) securityHelper.delegate).logEvent("iap2_m_verify_exc");
            verified = false;
          }
          if (verified) {
            // SKUs are recorded before any listener is notified, so ownedSkus reflects the
            // purchase even when the fragment is detached.
            ownedSkus.addAll(skus);
            for (String sku : skus) {
              // updateListener takes precedence over fallbackListener; with neither set, the SKUs
              // are only recorded.
              if (updateListener != null) {
                PurchaseDialogHost host = (PurchaseDialogHost) updateListener;
                host.fragment.tracker.logEvent("iap2_purchase_1");
                // A detached fragment still gets the iap2_purchase_1 event but neither the grant
                // nor the dialog update.
                if (!host.fragment.isAttached()) {
                  continue;
                }
                host.fragment.grantSku(sku);
                PurchaseDialog dialog = host.fragment.purchaseDialog;
                dialog.statusText.setText("");
                dialog.selection = null;
                dialog.refresh();
              } else if (fallbackListener != null) {
                ((PurchaseFragment) fallbackListener).grantSku(sku);
              }
            }
            // A missing acknowledged flag defaults to true, so only purchases explicitly marked
            // false are acknowledged, and only after the grant loop.
            if (!purchase.c.optBoolean("acknowledged", true)) {
              JSONObject purchase2 = purchase.c;
              // The token key is preferred and purchaseToken is the fallback; when both are
              // absent, optString yields an empty string, which the empty-token check below
              // rejects.
              String purchaseToken = purchase2.optString("token", purchase2.optString("purchaseToken"));
              if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
              }
              AcknowledgeParams acknowledgePurchaseParams = new AcknowledgeParams();
              acknowledgePurchaseParams.purchaseToken = purchaseToken;
              analytics.logEvent("iap2_ack");
              com.android.billingclient.api.b_2 billingClient = this.billingClient;
              AcknowledgeListener acknowledgePurchaseResponseListener =
                  new AcknowledgeListener(this);
              BillingResult result;
              // The checks run in order (connection, token, then k, reported as
              // ACK_NOT_SUPPORTED), and the first that fails picks the result reported
              // synchronously below.
              if (!billingClient.a()) {
                result = BillingResponseCode.SERVICE_DISCONNECTED;
              } else if (TextUtils.isEmpty(acknowledgePurchaseParams.purchaseToken)) {
                BillingLog.warn("BillingClient", "Please provide a valid purchase token.");
                result = BillingResponseCode.INVALID_PURCHASE_TOKEN;
              } else if (!billingClient.k) {
                result = BillingResponseCode.ACK_NOT_SUPPORTED;
              } else if (billingClient.f(
                      new BillingRunnable(
                          billingClient,
                          acknowledgePurchaseParams,
                          acknowledgePurchaseResponseListener,
                          0),
                      30000L,
                      new BillingTask(
                          acknowledgePurchaseResponseListener, 1),
                      billingClient.b())
                  != null) {
                continue;
              } else {
                result = billingClient.d();
              }
              // Each path that reaches here reports exactly once, and only response code 0 logs
              // iap2_ack_1.
              acknowledgePurchaseResponseListener.onAcknowledged(result);
            }
          } else {
            // Unverified purchases are neither recorded nor acknowledged; the failure message
            // appears only if a flow is active.
            analytics.logEvent("iap2_m_verify_0");
            reportPurchaseFailure();
          }
        } else {
          // A pending purchase removes any SKUs it previously added to ownedSkus, and the
          // listeners are not told.
          ownedSkus.removeAll(skus);
          if (2 == (purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1)) {
            analytics.logEvent("iap2_pending");
            if (updateListener != null) {
              PurchaseDialogHost host = (PurchaseDialogHost) updateListener;
              if (host.fragment.isAttached()) {
                PurchaseFragment fragment = host.fragment;
                // The pending message is shown only for an active flow whose fragment is attached,
                // and no failure is reported.
                fragment.purchaseDialog.showMessage(
                    fragment.getHostContext().getString(R.string.iap_purchase_pending),
                    host.source,
                    "iap2_m_pending");
              }
            }
          } else {
            analytics.logEvent("iap2_unknown");
            reportPurchaseFailure();
          }
        }
      }
    }
  }

  @Override
  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    // Code 0 processes the list, code 1 is logged as a cancel, and every other code as a failed
    // update; both non-zero cases show the failure message.
    int responseCode = billingResult.responseCode;
    if (responseCode == 0) {
      analytics.logEvent("iap2_update_1");
      processPurchases(purchases);
    } else if (responseCode == 1) {
      // Handle an error caused by a user cancelling the purchase flow.
      analytics.logEvent("iap2_cancel");
      reportPurchaseFailure();
    } else {
      // Handle any other error codes.
      analytics.logEvent("iap2_update_0");
      reportPurchaseFailure();
    }
    // Clearing here ties updateListener to a single flow, so any later update reaches only
    // fallbackListener, and failures then show nothing.
    updateListener = null;
  }

  /**
   * Does nothing without an active flow; with one, the event is logged even if the fragment is
   * detached, but the message needs it attached.
   */
  public void reportPurchaseFailure() {
    if (updateListener != null) {
      PurchaseDialogHost host = (PurchaseDialogHost) updateListener;
      host.fragment.tracker.logEvent("iap2_purchase_0");
      if (host.fragment.isAttached()) {
        PurchaseFragment fragment = host.fragment;
        fragment.purchaseDialog.showMessage(
            fragment.getHostContext().getString(R.string.iap_purchase_failure),
            host.source,
            "iap2_m_purchase_0");
      }
    }
  }

  public void queryPurchases() {
    // A disconnected client triggers a connection attempt first; a() is read again afterwards, and
    // if it is still false the query yields a null purchase list.
    if (!billingClient.a()) {
      startConnection();
    }
    com.android.billingclient.api.b_2 billingClient = this.billingClient;
    Purchase.a_2 purchasesResult;
    if (!billingClient.a()) {
      BillingResult result = BillingResponseCode.SERVICE_DISCONNECTED;
      purchasesResult = new Purchase.a_2(null);
    } else if (TextUtils.isEmpty("inapp")) {
      BillingLog.warn("BillingClient", "Please provide a valid SKU type.");
      BillingResult result = BillingResponseCode.INVALID_SKU_TYPE;
      purchasesResult = new Purchase.a_2(null);
    } else {
      // The query is submitted through f and awaited on this thread for up to 5000 ms; a timeout,
      // cancellation or other exception leaves a null list, which processPurchases logs as
      // iap2_null.
      Future future = billingClient.f(
          new com.android.billingclient.api.e_2(billingClient), 5000L, null, billingClient.c);
      try {
        purchasesResult = (Purchase.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
      } catch (TimeoutException | CancellationException e) {
        BillingResult result = BillingResponseCode.TIMEOUT;
        purchasesResult = new Purchase.a_2(null);
      } catch (Exception e) {
        BillingResult result = BillingResponseCode.INTERNAL_ERROR;
        purchasesResult = new Purchase.a_2(null);
      }
    }
    // Grants from this path go to updateListener only if a flow is still active, otherwise to
    // fallbackListener.
    processPurchases(purchasesResult.a);
  }

  public void startConnection() {
    // This guard is needed because the success callback calls queryPurchases, which may call
    // startConnection again.
    if (setupInProgress) {
      return;
    }
    setupInProgress = true;
    com.android.billingclient.api.b_2 billingClient = this.billingClient;
    // The callback clears setupInProgress first, so a failed setup can be retried; on success it
    // re-queries purchases after every connection.
    SetupCallback billingClientStateListener =
        new SetupCallback() {
          @Override
          public void onSetupFinished(BillingResult billingResult) {
            setupInProgress = false;
            if (billingResult.responseCode == 0) {
              analytics.logEvent("iap2_setup_1");
              queryPurchases();
            } else {
              analytics.logEvent("iap2_setup_0");
            }
          }
        };
    // Every early exit reports through the same callback, which also resets setupInProgress.
    if (billingClient.a()) {
      BillingLog.verbose("BillingClient", "Service connection is valid. No need to re-initialize.");
      billingClientStateListener.onSetupFinished(BillingResponseCode.ALREADY_CONNECTED);
      return;
    }
    // A state of 1 is logged as already connecting and 3 as closed; otherwise the state is set to
    // 1 before binding and back to 0 on every path that does not bind.
    int i = billingClient.a;
    if (i == 1) {
      BillingLog.warn("BillingClient", "Client is already in the process of connecting to billing service.");
      billingClientStateListener.onSetupFinished(BillingResponseCode.CONNECTING);
      return;
    }
    if (i == 3) {
      BillingLog.warn(
          "BillingClient",
          "Client was already closed and can't be reused. Please create another instance.");
      billingClientStateListener.onSetupFinished(BillingResponseCode.SERVICE_DISCONNECTED);
      return;
    }
    billingClient.a = 1;
    AppSessionHolder securityHelper = billingClient.d;
    BillingBroadcastReceiver receiverHolder = (BillingBroadcastReceiver) securityHelper.delegate;
    Context context = (Context) securityHelper.context;
    IntentFilter intentFilter =
        new IntentFilter(
            "com.android.vending.billing.PURCHASES_UPDATED");
    // The registered flag keeps the PURCHASES_UPDATED receiver from being registered twice on
    // reconnect.
    if (!receiverHolder.registered) {
      context.registerReceiver((BillingBroadcastReceiver) receiverHolder.manager.delegate, intentFilter);
      receiverHolder.registered = true;
    }
    BillingLog.verbose("BillingClient", "Starting in-app billing setup.");
    billingClient.g = new ServiceConnection2(billingClient, billingClientStateListener);
    Intent intent =
        new Intent("com.android.vending.billing.InAppBillingService.BIND");
    intent.setPackage("com.android.vending");
    // Only the first resolved service is considered, and it must belong to com.android.vending
    // with a non-null class name.
    List<ResolveInfo> intentServices =
        billingClient.e.getPackageManager().queryIntentServices(intent, 0);
    if (intentServices != null && !intentServices.isEmpty()) {
      ResolveInfo resolveInfo = intentServices.get(0);
      if (resolveInfo.serviceInfo != null) {
        String packageName = resolveInfo.serviceInfo.packageName;
        String serviceName = resolveInfo.serviceInfo.name;
        if (!"com.android.vending".equals(packageName) || serviceName == null) {
          BillingLog.warn("BillingClient", "The device doesn't have valid Play Store.");
        } else {
          ComponentName componentName = new ComponentName(packageName, serviceName);
          Intent intent2 = new Intent(intent);
          intent2.setComponent(componentName);
          intent2.putExtra("playBillingLibraryVersion", billingClient.b);
          // Flag 1 is Context.BIND_AUTO_CREATE; after a successful bind the method returns with
          // setupInProgress still true, and only the callback clears it.
          if (billingClient.e.bindService(intent2, billingClient.g, 1)) {
            BillingLog.verbose("BillingClient", "Service was bonded successfully.");
            return;
          } else {
            BillingLog.warn("BillingClient", "Connection to Billing service is blocked.");
          }
        }
      }
    }
    // Resetting the state to 0 lets a later startConnection try again; the callback then reports
    // BILLING_UNAVAILABLE.
    billingClient.a = 0;
    BillingLog.verbose("BillingClient", "Billing service unavailable on device.");
    billingClientStateListener.onSetupFinished(BillingResponseCode.BILLING_UNAVAILABLE);
  }

  /**
   * Returns the live set rather than a copy, so callers see later additions and removals.
   */
  public Set<String> getOwnedSkus() {
    if (ownedSkus == null) {
      queryPurchases();
    }
    return ownedSkus;
  }

  /**
   * These interfaces declare no methods; BillingManager casts FallbackListener to PurchaseFragment
   * and UpdateListener to PurchaseDialogHost, so implementations must be those types.
   */
  public interface FallbackListener {
  }

  public interface UpdateListener {
  }

  public interface SetupListener {
  }
}
