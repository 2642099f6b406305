package app.playcore;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.assetpacks.BinderConnectedTask;

public final class ServiceConnectionImpl implements ServiceConnection {
    public ServiceConnectionImpl(ServiceConnector service) {
        super();
        this.connector = service;
    }

    public final ServiceConnector connector;

    @Override
    public final void onServiceConnected(ComponentName component, IBinder service) {
        ServiceConnector serviceView = (ServiceConnector)this.connector;
        serviceView.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", new Object[]{component});
        // Connecting work is posted to the connector's handler instead of running in this
        // callback.
        serviceView.getHandler().post(new BinderConnectedTask(this, service));
    }

    /**
     * Disconnect posts kind 1, which unlinks the death recipient and clears the service.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ((ServiceConnector)this.connector).logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", new Object[]{name});
        ((ServiceConnector)this.connector).getHandler().post(new ServiceUnbindTask(this, 1));
    }
}
