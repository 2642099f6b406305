/*
 * Service-side base for the review interface; subclasses implement launchReviewFlow.
 */
package app.playcore;

import app.binder.BinderStub;

public abstract class InAppReviewServiceStub extends BinderStub implements InAppReviewService {
    protected InAppReviewServiceStub() {
        super(null, 0);
    }
}
