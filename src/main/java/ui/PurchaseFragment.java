package ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvoro.arabic101.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.billing.BillingManager;
import app.billing.SkuQueryListener;
import app.ui.ScreenViewFragment;

/**
 * The purchase screen: offers the app's sku from the store and shows when it is owned.
 */
public class PurchaseFragment extends ScreenViewFragment implements BillingManager.FallbackListener {
    public static final String SKU = "full_access";

    public BillingManager manager;
    public PurchaseDialog purchaseDialog;
    // Skus granted to this screen.
    public final Set<String> owned = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState, "purchase");
        manager = new BillingManager(getHostContext(), tracker);
        manager.fallbackListener = this;
    }

    // The dialog exists before the offer is asked for, since a failure is shown at once.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase, container, false);
        purchaseDialog = new PurchaseDialog(this, view);
        manager.billingClient.querySkuDetails(List.of(SKU),
                new SkuQueryListener(manager, SKU, new PurchaseContext(this, screenName)));
        return view;
    }

    public boolean isAttached() {
        return isAdded();
    }

    public void grantSku(String sku) {
        owned.add(sku);
        purchaseDialog.refresh();
    }

    public Context getHostContext() {
        return getActivity();
    }
}
