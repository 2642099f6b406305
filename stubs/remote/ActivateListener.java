package remote;

import configdata.RemoteConfigValues;
import configdata.ValueStore;
import services.ServiceHolder;
import tasks.Continuation;
import tasks.Task;

/**
 * Stand-in for Firebase Remote Config's activate: fetched values newer than the activated ones
 * become the activated values. The task's result tells whether they did.
 */
public final class ActivateListener implements Continuation {
    public final RemoteConfig remoteConfig;

    public ActivateListener(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public Task then(Task fetch) {
        RemoteConfigValues fetched = ValueStore.parse(remoteConfig.config.e);
        RemoteConfigValues activated = ValueStore.parse(remoteConfig.store.fetched);
        ServiceHolder result = new ServiceHolder();
        if (fetched == null || (activated != null && !fetched.fetchTime.after(activated.fetchTime))) {
            result.setResult(Boolean.FALSE);
            return result.state;
        }
        Task put = remoteConfig.store.fetched.put(fetched);
        if (put.isSuccessful()) {
            result.setResult(Boolean.TRUE);
        } else {
            result.setException(put.getException());
        }
        return result.state;
    }
}
