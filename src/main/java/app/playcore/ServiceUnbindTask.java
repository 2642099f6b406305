/*
 * Runs on the connector's handler to tear down a service link. ServiceConnectionImpl posts kind 1
 * after a disconnect.
 */
package app.playcore;

// Kind 0 unbinds the connector's service; any other kind unlinks its death recipient
public final class ServiceUnbindTask extends TaskRunnable {
    public final int kind;

    public final Object target;
    public ServiceUnbindTask(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void doWork() {
        switch (this.kind) {
            case 0:
                ServiceConnector connector = (ServiceConnector)this.target;
                // Unbinding happens only while a service is held, but onUnbindComplete runs either
                // way, so it is called even when nothing was bound.
                if (connector.service != null) {
                    connector.logger.debug("Unbind from service.");
                    connector.context.unbindService(connector.connection);
                    connector.bound = false;
                    connector.service = null;
                    connector.connection = null;
                }
                connector.onUnbindComplete();
                return;
            default:
                // The target here is a ServiceConnectionImpl, so the connector is reached through
                // it; this branch leaves the connection field set, unlike kind 0.
                ServiceConnector disconnected = ((ServiceConnectionImpl)this.target).connector;
                disconnected.logger.debug("unlinkToDeath");
                disconnected.service.asBinder().unlinkToDeath(disconnected.deathRecipient, 0);
                disconnected.service = null;
                disconnected.bound = false;
                return;
        }
    }
}
