package ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.widget.TextView;

import com.lorvoro.arabic101.R;
import com.lorvoro.mozhi101.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.billing.AcknowledgeListener;
import billingcore.AcknowledgeParams;
import billingcore.BillingRunnable;
import billingcore.BillingStore;
import billingcore.BillingTask;
import com.android.billingclient.api.b_2;

@RunWith(RobolectricTestRunner.class)
public class PurchaseScreenTest {
    /**
     * The store's sku details and every purchase JSON are keyed by the fragment's own SKU, so the
     * screen finds them.
     */
    private static final String SKU = PurchaseFragment.SKU;

    // Opens the purchase screen from the main screen.
    private static PurchaseFragment open() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_purchase).performClick();
        shadowOf(getMainLooper()).idle();
        // The purchase screen replaces the main screen in the R.id.main_activity_layout container,
        // so it is looked up there.
        PurchaseFragment fragment = (PurchaseFragment) activity.getFragmentManager()
                .findFragmentById(R.id.main_activity_layout);
        settle(fragment);
        return fragment;
    }

    // Runs the posted work, the billing client's background calls, and what they posted.
    private static void settle(PurchaseFragment fragment) throws Exception {
        shadowOf(getMainLooper()).idle();
        // get() blocks until the empty task has run on the client's executor. The idle that
        // follows then delivers what the background calls posted back to the main looper, such as
        // the sku details callback.
        fragment.manager.billingClient.executor.submit(() -> null).get();
        shadowOf(getMainLooper()).idle();
    }

    // Binds the store stand-in where the billing client looks for it; it knows the app's sku.
    private static BillingStore installStore() {
        Application app = RuntimeEnvironment.getApplication();
        BillingStore store = new BillingStore();
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        // Without this resolve entry, the billing bind intent resolves to nothing; that is the
        // case withoutStore_purchaseIsUnavailable tests.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND")
                        .setPackage("com.android.vending"), info);
        // Binding to this component hands the client the BillingStore binder itself, which the
        // connection casts back through its descriptor.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", info.serviceInfo.name), store);
        // The offer shows this title and price; withStore_offerShows_andUnpaidFlowFails expects
        // "All lessons" and "$4.99".
        store.skus.put(SKU, "{\"productId\":\"" + SKU + "\",\"title\":\"All lessons\",\"price\":\"$4.99\"}");
        return store;
    }

    /**
     * The token "tok" is what acknowledge_reportsToAcknowledgeListener later passes, so the store
     * can find this purchase by it.
     */
    private static String purchase(int state) {
        return "{\"productId\":\"" + SKU + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"tok\",\"acknowledged\":false}";
    }

    private static boolean logged(String line) {
        // Only FA-tagged items count, and a message must equal the line exactly, not merely
        // contain it.
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.msg.equals(line));
    }

    private static String status(PurchaseFragment fragment) {
        return fragment.purchaseDialog.statusText.getText().toString();
    }

    private static void buy(PurchaseFragment fragment) throws Exception {
        fragment.getView().findViewById(R.id.purchase_buy).performClick();
        settle(fragment);
    }

    @Test
    public void withoutStore_purchaseIsUnavailable() throws Exception {
        PurchaseFragment fragment = open();
        // No store is installed, so setup logs iap2_setup_0 and the status reads unavailable.
        assertTrue(logged("event iap2_setup_0"));
        assertEquals(fragment.getString(R.string.iap_unavailable), status(fragment));
    }

    @Test
    public void withStore_offerShows_andUnpaidFlowFails() throws Exception {
        installStore();
        PurchaseFragment fragment = open();
        assertTrue(logged("event iap2_setup_1"));
        View view = fragment.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.purchase_offer).getVisibility());
        assertEquals("All lessons", ((TextView) view.findViewById(R.id.purchase_title)).getText().toString());
        assertEquals("$4.99", ((TextView) view.findViewById(R.id.purchase_price)).getText().toString());
        // No purchase is held for the sku, so the store ends the flow as user cancelled, which
        // logs iap2_cancel and shows the failure text.
        buy(fragment);
        assertTrue(logged("event iap2_cancel"));
        assertEquals(fragment.getString(R.string.iap_purchase_failure), status(fragment));
    }

    @Test
    public void pendingPurchase_showsPending() throws Exception {
        BillingStore store = installStore();
        PurchaseFragment fragment = open();
        // The purchase is added after open(), so only buy() sees it; a purchase in state 4 is
        // expected to leave the status at pending.
        store.purchases.put(SKU, new String[] {purchase(4), "c2ln"});
        buy(fragment);
        assertEquals(fragment.getString(R.string.iap_purchase_pending), status(fragment));
    }

    @Test
    public void unverifiedPurchase_grantsNothing() throws Exception {
        BillingStore store = installStore();
        PurchaseFragment fragment = open();
        // A purchase in state 0 goes on to verification. The test expects iap2_m_verify_exc, no
        // owned sku, and the offer still shown.
        store.purchases.put(SKU, new String[] {purchase(0), "c2ln"});
        buy(fragment);
        assertTrue(logged("event iap2_m_verify_exc"));
        assertEquals(fragment.getString(R.string.iap_purchase_failure), status(fragment));
        assertTrue(fragment.manager.ownedSkus.isEmpty());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.purchase_offer).getVisibility());
    }

    @Test
    public void grantedSku_showsOwned_andHidesOffer() throws Exception {
        installStore();
        PurchaseFragment fragment = open();
        // grantSku is called directly, bypassing the store, to check only what the screen shows
        // for an owned sku.
        fragment.grantSku(SKU);
        assertEquals(fragment.getString(R.string.iap_owned), status(fragment));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.purchase_offer).getVisibility());
    }

    @Test
    public void acknowledge_reportsToAcknowledgeListener() throws Exception {
        BillingStore store = installStore();
        // Unlike the other tests, the purchase is held before open(), so it is already in the
        // store while the screen sets up.
        store.purchases.put(SKU, new String[] {purchase(0), "c2ln"});
        PurchaseFragment fragment = open();
        b_2 client = fragment.manager.billingClient;
        AcknowledgeParams params = new AcknowledgeParams();
        params.purchaseToken = "tok";
        AcknowledgeListener listener = new AcknowledgeListener(fragment.manager);
        // The arguments are an acknowledge call (BillingRunnable kind 0) and a BillingTask of kind
        // 1, which would report TIMEOUT to the same listener.
        client.f(new BillingRunnable(client, params, listener, 0), 30000L, new BillingTask(listener, 1), client.b());
        settle(fragment);
        assertTrue(logged("event iap2_ack_1"));
        // The store rewrote its held JSON because the token "tok" matched that purchase's
        // purchaseToken; an unknown token would have left the JSON unchanged and returned 8.
        assertTrue(store.purchases.get(SKU)[0].contains("\"acknowledged\":true"));
    }
}
