package billingcore;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.b_2;

/**
 * Stand-in for the Play Billing library's connection to the store's billing service: checks billing
 * support, ends setup, then runs the calls that waited for it.
 */
public final class ServiceConnection2 implements ServiceConnection {
    public final b_2 client;
    public final SetupCallback listener;

    public ServiceConnection2(b_2 client, SetupCallback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        BillingStore store = (BillingStore) binder.queryLocalInterface(BillingStore.DESCRIPTOR);
        boolean supported = store.isBillingSupported(3) == 0;
        client.store = store;
        // Acknowledging needs billing API 9.
        client.k = store.isBillingSupported(9) == 0;
        client.a = supported ? 2 : 0;
        listener.onSetupFinished(supported ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE);
        for (Runnable call : client.pending) {
            call.run();
        }
        client.pending.clear();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
    }
}
