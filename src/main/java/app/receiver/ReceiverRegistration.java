/*
 * Manages one broadcast receiver shared by a set of listeners. updateRegistration registers a
 * ReceiverProxy with the filter while the registration is forced on or has listeners, and
 * unregisters it once neither holds. Subclasses handle broadcasts in dispatch, and notifyListeners
 * calls onChanged on each listener. The application context is kept when there is one, in place of
 * the passed context.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import holder.ChangeListener;

import java.util.HashSet;
import java.util.Iterator;

public abstract class ReceiverRegistration {
    public final HashSet<ReceiverListener> listeners;
    public final Context context;
    public ReceiverProxy receiver;
    public volatile boolean forceRegistered;
    public final IntentFilter filter;
    public final ChangeListener callback;

    public abstract void dispatch(Context context, Intent intent);

    public ReceiverRegistration(ChangeListener callback, IntentFilter filter, Context context) {
        listeners = new HashSet<>();
        receiver = null;
        forceRegistered = false;
        this.callback = callback;
        this.filter = filter;
        Context application = context.getApplicationContext();
        this.context = application != null ? application : context;
    }

    // Keeps the receiver registered only while it is forced on or has listeners.
    public final void updateRegistration() {
        // The receiver == null check keeps repeated calls from registering a second proxy.
        if ((this.forceRegistered || !this.listeners.isEmpty()) && this.receiver == null) {
            this.receiver = new ReceiverProxy(this);
            this.context.registerReceiver(this.receiver, this.filter);
        }

        if (!this.forceRegistered && this.listeners.isEmpty() && this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }

    }

    public final synchronized void notifyListeners(Object event) {
        // Iterating over a copy lets onChanged add or remove listeners without breaking the loop.
        HashSet<ReceiverListener> snapshot = new HashSet<>(this.listeners);
        Iterator<ReceiverListener> iterator = snapshot.iterator();

        while (iterator.hasNext()) {
            ReceiverListener listener = iterator.next();
            listener.onChanged();
        }

    }
}
