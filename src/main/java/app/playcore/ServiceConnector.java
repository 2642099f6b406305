package app.playcore;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a Play Store service when a request needs it. Requests wait until the binder is mapped
 * to its interface, then run on the handler; a failed bind fails them.
 */
public final class ServiceConnector {
    public final PlayLog logger = new PlayLog();
    public final Context context;
    public final Intent intent;
    public final BinderMapper mapper;
    public final List<TaskRunnable> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    public IInterface service;
    public ServiceConnectionImpl connection;
    // True while a bind is under way.
    public boolean bound;
    // A dead binder is only logged: the disconnect that follows clears the service.
    public final IBinder.DeathRecipient deathRecipient = () -> logger.debug("Binder died.");

    public ServiceConnector(Context context, Intent intent, BinderMapper mapper) {
        this.context = context;
        this.intent = intent;
        this.mapper = mapper;
    }

    public Handler getHandler() {
        return handler;
    }

    // Runs the request against the service, binding it first when needed.
    public void post(TaskRunnable request) {
        handler.post(() -> {
            if (service != null) {
                request.run();
                return;
            }
            pending.add(request);
            if (bound) {
                return;
            }
            logger.debug("Initiate binding to the service.");
            connection = new ServiceConnectionImpl(this);
            bound = context.getPackageManager().resolveService(intent, 0) != null
                    && context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (!bound) {
                logger.debug("Failed to bind to the service.");
                for (TaskRunnable waiting : pending) {
                    waiting.reportError(new RemoteException("Failed to bind to " + intent));
                }
                pending.clear();
            }
        });
    }

    public void onUnbindComplete() {
        logger.debug("Unbind complete.");
    }
}
