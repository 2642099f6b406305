package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for the Play Billing library's purchases query: the purchases the store holds.
 */
public final class e_2 implements Callable<Purchase.a_2> {
    public final b_2 client;

    public e_2(b_2 client) {
        this.client = client;
    }

    @Override
    public Purchase.a_2 call() throws Exception {
        List<Purchase> purchases = new ArrayList<>();
        for (String[] purchase : client.store.getPurchases()) {
            purchases.add(new Purchase(purchase[0], purchase[1]));
        }
        return new Purchase.a_2(purchases);
    }
}
