package app.session;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import responses.ResponseData;

/**
 * Simple wrapper around System.currentTimeMillis().
 */
public final class SystemClock {

  public static final long ONE_HOUR_SECONDS = (long) 1 * 60 * 60;
  public static final Pattern ID_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

  public static SystemClock instance;

  public final core.ClockHolder clock;

  public SystemClock(core.ClockHolder clock) {
    this.clock = clock;
  }

  /**
   * Returns a static instance of SystemClock.
   */
  public static SystemClock getInstance() {
    // The shared holder is created before the singleton wraps it. Once created, the instance keeps
    // its first holder even if sharedInstance is replaced later.
    if (core.ClockHolder.sharedInstance == null) {
      core.ClockHolder.sharedInstance = new core.ClockHolder(4);
    }
    core.ClockHolder clock = core.ClockHolder.sharedInstance;
    if (instance == null) {
      instance = new SystemClock(clock);
    }
    return instance;
  }

  /**
   * Returns the current elapsed time since the epoch.
   *
   * @return milliseconds since the 1970 epoch.
   */
  public long nowMillis() {
    return System.currentTimeMillis();
  }

  /**
   * Returns the current elapsed time since the epoch.
   *
   * @return seconds since the 1970 epoch.
   */
  public long nowSeconds() {
    return TimeUnit.MILLISECONDS.toSeconds(nowMillis());
  }

  /**
   * A response is expired when it has no token or its expiry falls within the next hour. Example:
   * created 1000 with expires-in 3000 gives expiry 4000. At now 1000 the cutoff is 4600, so it
   * counts as expired.
   */
  public boolean isExpired(ResponseData response) {
    if (TextUtils.isEmpty(response.getToken())) {
      return true;
    }
    long createdTime = response.getCreatedSeconds();
    long responseExpiry = createdTime + response.getExpiresInSeconds();

    long fetchTime = nowSeconds();
    long grossExpiry = fetchTime + ONE_HOUR_SECONDS;

    return responseExpiry < grossExpiry;
  }

}
