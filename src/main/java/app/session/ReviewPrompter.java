package app.session;

import android.content.Context;

import app.playcore.ReviewManager;

/**
 * Decides when to ask for a review and asks the Play Store for the review flow.
 */
public final class ReviewPrompter {
    public final Condition condition = new Condition();
    private final ReviewManager reviewManager;

    public ReviewPrompter(Context context) {
        reviewManager = new ReviewManager(context);
    }

    public ReviewManager getReviewManager() {
        return reviewManager;
    }

    // A review is asked for at most once per app session: only the first check is satisfied.
    public static final class Condition {
        private boolean asked;

        public boolean isSatisfied() {
            boolean first = !asked;
            asked = true;
            return first;
        }
    }
}
