package app.playcore;

// Kind 0 unbinds the connector's service; any other kind unlinks its death recipient
public final class ServiceUnbindTask extends TaskRunnable {
    public final int kind;

    public final Object target;
    public ServiceUnbindTask(Object action, int identifier) {
        super();
        this.kind = identifier;
        this.target = action;
    }

    @Override
    public final void doWork() {
        // Kind 0 requires a ServiceConnector target, and any other kind requires a
        // ServiceConnectionImpl. A mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                ServiceConnector connector = (ServiceConnector)this.target;
                // Unbinding happens only while a service is held, but onUnbindComplete runs either
                // way.
                if (connector.service != null) {
                    ServiceConnector logging = (ServiceConnector)this.target;
                    logging.logger.debug("Unbind from service.");
                    ServiceConnector unbinding = (ServiceConnector)this.target;
                    unbinding.context.unbindService(unbinding.connection);
                    ServiceConnector resetting = (ServiceConnector)this.target;
                    // The fields are cleared after unbindService, so a later bind starts with no
                    // service or connection.
                    resetting.bound = false;
                    resetting.service = null;
                    resetting.connection = null;
                }
                ((ServiceConnector)this.target).onUnbindComplete();
                return;
            default:
                ServiceConnector service = ((ServiceConnectionImpl)this.target).connector;
                service.logger.debug("unlinkToDeath");
                // A null service throws here, and with no task source the exception is dropped.
                service.service.asBinder().unlinkToDeath(service.deathRecipient, 0);
                ServiceConnector disconnected = ((ServiceConnectionImpl)this.target).connector;
                disconnected.service = null;
                disconnected.bound = false;
                return;
        }
    }
}
