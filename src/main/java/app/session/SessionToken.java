/*
 * Immutable key with creation and expiry times, implemented by AutoValue.
 */
package app.session;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SessionToken {

  public abstract String getKey();

  public abstract long getCreatedAt();

  public abstract long getExpiresAt();
}
