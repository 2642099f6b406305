/*
 * Fragment base that records the fragment as the analytics current screen when trackScreenView
 * runs, then may start an in-app review request. init must run first, because it stores the logger
 * from the host activity's MPAppSession and the screen name that trackScreenView reads.
 */
package app.ui;

import android.app.Application;
import android.os.Bundle;

import com.lorvoro.mozhi101.shared.MPAppSession;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.session.Logger;
import app.session.ReviewFlowListener;
import app.session.ReviewPrompter;
import app.tasks.CallbackExecutors;
import app.tasks.TaskResult;

import java.util.Objects;

// Base fragment class that tracks screen view events when shown
public class ScreenViewFragment extends BaseFragment {

    public String screenName;
    public Logger tracker;

    /**
     * Always true here; subclasses can override it.
     */
    public boolean isTrackingEnabled() {
        return true;
    }

    public ScreenViewFragment() {}

    // Perform initial setup for the fragment screen
    public final void init(Bundle savedInstanceState, String screenClass) {
        super.create(savedInstanceState);
        this.tracker = MPAppSession.from(getHostActivity()).getLogger();
        this.screenName = screenClass;
    }

    // Track this fragment when it becomes visible
    @Override
    public void trackScreenView() {
        // Sets the inherited called flag before the screen is reported.
        called = true;
        // A null class override lets analytics record the host activity's class as the screen
        // class.
        tracker.analytics.setCurrentScreen(getHostActivity(), screenName, null);
        Application application = getHostActivity().getApplication();
        ((MPAppSession) application).getServices().getLogger();
        // Start the prompter's request when its condition holds
        ReviewPrompter reviewPrompter = MPAppSession.from(getHostActivity()).getReviewPrompter();
        BaseActivity hostActivity = getHostActivity();
        if (reviewPrompter.condition.isSatisfied()) {
            // The review-flow task completes later; the listener, created with kind 1, is attached
            // on the MAIN executor so it runs there.
            TaskResult request = reviewPrompter.getReviewManager().requestReviewFlow();
            ReviewFlowListener listener = new ReviewFlowListener(reviewPrompter, hostActivity, 1);
            Objects.requireNonNull(request);
            request.addOnCompleteListener(CallbackExecutors.MAIN, listener);
        }
    }

}
