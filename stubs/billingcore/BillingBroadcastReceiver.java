package billingcore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.Purchase;

import java.util.List;

import org.json.JSONException;

/**
 * Stand-in for the Play Billing library's receiver of com.android.vending.billing.PURCHASES_UPDATED:
 * passes the flow's response code and purchase to the listener.
 */
public final class BillingBroadcastReceiver extends BroadcastReceiver {
    public final AppSessionHolder manager;
    public final BillingListener listener;
    public boolean registered;

    public BillingBroadcastReceiver(AppSessionHolder manager, BillingListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int code = intent.getIntExtra("RESPONSE_CODE", 6);
        String json = intent.getStringExtra("INAPP_PURCHASE_DATA");
        List<Purchase> purchases = null;
        if (json != null) {
            try {
                // Only the single-purchase extras are read, so at most one purchase arrives; the
                // library also reads purchase data lists.
                purchases = List.of(new Purchase(json, intent.getStringExtra("INAPP_DATA_SIGNATURE")));
            } catch (JSONException e) {
                code = 6;
            }
        }
        listener.onPurchasesUpdated(new BillingResult(code), purchases);
    }
}
