package holder;

import android.app.Activity;

/**
 * An activity together with its application session.
 */
public final class AppSessionHolder {
    public final Object session;
    public final Object activity;

    public AppSessionHolder(Activity activity) {
        this.activity = activity;
        this.session = activity.getApplication();
    }
}
