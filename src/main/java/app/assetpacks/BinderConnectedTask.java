/*
 * Finishes a bind: maps the binder to the connector's interface, watches for its death, then runs
 * every request that queued while binding.
 */
package app.assetpacks;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.playcore.ServiceConnectionImpl;
import app.playcore.ServiceConnector;
import app.playcore.TaskRunnable;

/**
 * Keeps the connected service, watches its binder and runs the requests that waited for it.
 */
public final class BinderConnectedTask extends TaskRunnable {
    public final ServiceConnectionImpl connection;
    public final IBinder binder;

    public BinderConnectedTask(ServiceConnectionImpl connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public void doWork() {
        ServiceConnector connector = connection.connector;
        // The service is set before the pending loop because each request's work reads
        // connector.service, as ReviewManager's does.
        connector.service = (IInterface) connector.mapper.asInterface(binder);
        connector.logger.debug("linkToDeath");
        try {
            binder.linkToDeath(connector.deathRecipient, 0);
        } catch (RemoteException e) {
            connector.logger.debug("linkToDeath failed: %s", e);
        }
        connector.bound = false;
        for (TaskRunnable request : connector.pending) {
            request.run();
        }
        // The list is cleared after the loop, not inside it, because removing from the list while
        // iterating over it would throw.
        connector.pending.clear();
    }
}
