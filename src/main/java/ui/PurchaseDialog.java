package ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorvoro.arabic101.R;

import util.StringUtils;

/**
 * The purchase panel of the purchase screen's layout: a status line, and the offer with its buy
 * button.
 */
public class PurchaseDialog {
    public final PurchaseFragment fragment;
    public final Activity activity;
    public final TextView statusText;
    public final View offer;
    // The source of the offer on show; null while none is.
    public String selection;

    public PurchaseDialog(PurchaseFragment fragment, View root) {
        this.fragment = fragment;
        activity = fragment.getActivity();
        statusText = root.findViewById(R.id.purchase_status);
        offer = root.findViewById(R.id.purchase_offer);
    }

    // An owned sku shows as owned and hides the offer; otherwise the selected offer shows.
    public void refresh() {
        boolean owned = fragment.owned.contains(PurchaseFragment.SKU);
        if (owned) {
            statusText.setText(R.string.iap_owned);
        }
        offer.setVisibility(!owned && selection != null ? View.VISIBLE : View.GONE);
    }

    public void showMessage(String text, String source, String event) {
        statusText.setText(text);
        fragment.tracker.logEventParams(event, StringUtils.mapOf("source", source));
    }

    public void showOffer(String title, String price, String id, View.OnClickListener listener) {
        ((TextView) offer.findViewById(R.id.purchase_title)).setText(title);
        ((TextView) offer.findViewById(R.id.purchase_price)).setText(price);
        offer.findViewById(R.id.purchase_buy).setOnClickListener(listener);
        selection = id;
        refresh();
    }
}
