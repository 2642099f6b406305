/*
 * Decides whether to retry after an exception and whether a response is handled.
 */
package app.session;

import responses.ResponseData;

public interface RetryPolicy {
  boolean shouldRetry(Exception e);

  boolean handleResponse(ResponseData response);
}
