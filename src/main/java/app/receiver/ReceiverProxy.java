/*
 * Android broadcast receiver that passes each received intent, with its context, to the owning
 * ReceiverRegistration's dispatch.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ReceiverProxy extends BroadcastReceiver {
    public final ReceiverRegistration owner;

    public ReceiverProxy(ReceiverRegistration owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.dispatch(context, intent);
    }
}
