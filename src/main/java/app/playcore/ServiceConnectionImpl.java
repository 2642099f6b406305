/*
 * Receives Android's bind and disconnect notifications for a ServiceConnector and posts the
 * follow-up work to the connector's Handler. The connector's state is therefore updated on that
 * handler's thread rather than inside the callback. A connect posts a BinderConnectedTask carrying
 * the new binder; a disconnect posts a ServiceUnbindTask of kind 1.
 */
package app.playcore;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.assetpacks.BinderConnectedTask;

public final class ServiceConnectionImpl implements ServiceConnection {
    public ServiceConnectionImpl(ServiceConnector connector) {
        super();
        this.connector = connector;
    }

    public final ServiceConnector connector;

    @Override
    public final void onServiceConnected(ComponentName component, IBinder service) {
        connector.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", new Object[]{component});
        connector.getHandler().post(new BinderConnectedTask(this, service));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        connector.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", new Object[]{name});
        connector.getHandler().post(new ServiceUnbindTask(this, 1));
    }
}
