package billingcore;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the Play Store's in-app billing service, as a local Binder. It is not a store: it
 * sells nothing. It knows only the sku details and purchases its caller put in, and a purchase flow
 * ends unpaid (user cancelled) unless a purchase is held for that sku.
 */
public final class BillingStore extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    // Sku details JSON by sku.
    public final Map<String, String> skus = new HashMap<>();
    // Purchases held, {purchase JSON, signature} by sku.
    public final Map<String, String[]> purchases = new HashMap<>();

    public BillingStore() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    // 0 for the billing API versions it speaks (up to 9), else 3 (billing unavailable).
    public int isBillingSupported(int apiVersion) {
        return apiVersion <= 9 ? 0 : 3;
    }

    public List<String> getSkuDetails(List<String> ids) {
        List<String> details = new ArrayList<>();
        for (String id : ids) {
            if (skus.containsKey(id)) {
                details.add(skus.get(id));
            }
        }
        return details;
    }

    public List<String[]> getPurchases() {
        return new ArrayList<>(purchases.values());
    }

    // Marks the held purchase with this token acknowledged: 0, or 8 (not owned) without one.
    public int acknowledge(String token) throws Exception {
        for (String[] purchase : purchases.values()) {
            JSONObject json = new JSONObject(purchase[0]);
            if (token.equals(json.optString("purchaseToken"))) {
                purchase[0] = json.put("acknowledged", true).toString();
                return 0;
            }
        }
        return 8;
    }

    // Ends a purchase flow with the PURCHASES_UPDATED broadcast: the purchase held for the sku
    // (code 0), else user cancelled (code 1).
    public void buy(Context context, String sku) {
        String[] purchase = purchases.get(sku);
        Intent intent = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        intent.putExtra("RESPONSE_CODE", purchase == null ? 1 : 0);
        if (purchase != null) {
            intent.putExtra("INAPP_PURCHASE_DATA", purchase[0]);
            intent.putExtra("INAPP_DATA_SIGNATURE", purchase[1]);
        }
        context.sendBroadcast(intent);
    }
}
