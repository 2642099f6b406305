/*
 * Pairs an activity with its application's MPAppSession, looked up once through MPAppSession.from
 * when the holder is built.
 */
package holder;

import android.app.Activity;

import com.lorvoro.mozhi101.shared.MPAppSession;

/**
 * An activity together with its application session.
 */
public final class AppSessionHolder {
    public final MPAppSession session;
    public final Activity activity;

    public AppSessionHolder(Activity activity) {
        this.activity = activity;
        this.session = MPAppSession.from(activity);
    }
}
