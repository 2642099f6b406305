package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import billingcore.AppSessionHolder;
import billingcore.BillingBroadcastReceiver;
import billingcore.BillingListener;
import billingcore.BillingResponseCode;
import billingcore.BillingResult;
import billingcore.BillingRunnable;
import billingcore.BillingStore;
import billingcore.BillingTask;
import billingcore.ServiceConnection2;
import billingcore.SkuDetailsCallback;

/**
 * Stand-in for the Play Billing library's BillingClient: its state, its connection to the store's
 * billing service and the calls it runs there in the background.
 */
public final class b_2 {
    // 0 disconnected, 1 connecting, 2 connected, 3 closed.
    public int a;
    public final String b = "3.0.3";
    public final Handler c = new Handler(Looper.getMainLooper());
    // Holds the context and the purchase-update receiver.
    public final AppSessionHolder d;
    public final Context e;
    public ServiceConnection2 g;
    // Acknowledging is supported.
    public boolean k;
    public BillingStore store;
    // Calls waiting for setup to end.
    public final List<Runnable> pending = new ArrayList<>();
    // One daemon thread runs the calls in order.
    public final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });

    public b_2(boolean enablePendingPurchases, Context context, BillingListener listener) {
        e = context.getApplicationContext();
        d = new AppSessionHolder(e, null, 2);
        d.delegate = new BillingBroadcastReceiver(d, listener);
    }

    public boolean a() {
        return a == 2;
    }

    public Handler b() {
        return c;
    }

    public BillingResult d() {
        return a == 0 || a == 3 ? BillingResponseCode.SERVICE_DISCONNECTED : BillingResponseCode.INTERNAL_ERROR;
    }

    // Runs the call in the background. Past 95% of the timeout it is cancelled and onTimeout runs on
    // the handler. Null when it could not be submitted.
    public Future f(Callable call, long timeout, Runnable onTimeout, Handler handler) {
        Future future;
        try {
            future = executor.submit(call);
        } catch (Exception ex) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeout * 0.95));
        return future;
    }

    // Sku details from the store. While connecting, this waits for setup to end.
    public void querySkuDetails(List<String> skus, SkuDetailsCallback callback) {
        if (a == 1) {
            pending.add(() -> querySkuDetails(skus, callback));
        } else if (!a()) {
            callback.onSkuDetailsResponse(BillingResponseCode.SERVICE_DISCONNECTED, null);
        } else if (f(new BillingRunnable(this, skus, callback, 1), 30000L, new BillingTask(callback, 2), b()) == null) {
            callback.onSkuDetailsResponse(d(), null);
        }
    }

    // Starts the store's purchase flow; its outcome comes through the PURCHASES_UPDATED broadcast.
    public void launchBillingFlow(SkuDetails details) {
        if (!a()) {
            ((BillingBroadcastReceiver) d.delegate).listener.onPurchasesUpdated(BillingResponseCode.SERVICE_DISCONNECTED, null);
        } else {
            store.buy(e, details.a());
        }
    }
}
