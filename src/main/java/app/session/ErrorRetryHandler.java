/*
 * Never retries after exceptions, and completes the host's ConnectionState once when a response
 * has status 3, is abandoned or is unset.
 */
package app.session;

import responses.ResponseData;
import services.ServiceHolder;
import tasks.ConnectionState;

public final class ErrorRetryHandler implements RetryPolicy {

  public final ServiceHolder host;

  public ErrorRetryHandler(ServiceHolder host) {
    this.host = host;
  }

  @Override
  public boolean shouldRetry(Exception e) {
    return false;
  }

  @Override
  public boolean handleResponse(ResponseData response) {
    if (response.getStatus() == 3
        || response.isAbandoned()
        || response.isUnset()) {
      // Complete the pending state with the response id, only once.
      String id = response.getId();
      ConnectionState state = host.state;
      synchronized (state.lock) {
        if (state.complete) {
          return true;
        }
        state.complete = true;
        state.result = id;
      }
      // Callbacks are dispatched outside the lock and only by the call that set complete; later
      // calls return true without dispatching.
      state.callbacks.dispatch(state);
      return true;
    }
    return false;
  }
}
