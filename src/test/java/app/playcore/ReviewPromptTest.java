/*
 * Tests the in-app review prompt under Robolectric, with PlayReviewService bound at the Play
 * Store's review component and action, then MainActivity launched. The first test expects the
 * request to carry the app's package, a market details link to be opened, the connection to be
 * unbound, and no second prompt after a pause and resume. The second expects the app to keep
 * running with only a log when no review service resolves. The third checks that the connector
 * drops its service on disconnect.
 */
package app.playcore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;

import com.lorvoro.mozhi101.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import playstore.PlayReviewService;

@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {
    final Application app = RuntimeEnvironment.getApplication();

    // Puts the review stand-in where the app binds the Play Store's review service.
    public static PlayReviewService bindStandIn(Application app) {
        PlayReviewService store = new PlayReviewService(app);
        ComponentName component = new ComponentName("com.android.vending", "ReviewService");
        // Both a service entry and an intent filter for the review action are registered, so the
        // bind intent resolves to the component and bindService hands back store as the binder.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component,
                new IntentFilter("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(component, store);
        return store;
    }

    @Test
    public void launchShowsTheReviewFlowOncePerSession() {
        PlayReviewService store = bindStandIn(app);
        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling the main looper runs the posted bind and reply callbacks before the assertions
        // check their effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.lorvoro.arabic101", store.packageName);
        assertEquals("market://details?id=com.lorvoro.arabic101", shadowOf(app).getNextStartedActivity().getDataString());
        // Answered: the connector unbound.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // Pausing and resuming the same activity must not start another activity, so the flow
        // shows only once per session.
        launch.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutThePlayStoreTheAppGoesOn() {
        // No review service is registered here, so the bind cannot resolve.
        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(l -> l.msg.startsWith("Review flow not shown")));
        assertFalse(launch.get().isFinishing());
    }

    @Test
    public void disconnectDropsTheService() {
        bindStandIn(app);
        ServiceConnector connector = new ReviewManager(app).connector;
        // An empty task is posted only to make the connector bind.
        connector.post(new TaskRunnable() {
            public void doWork() {}
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(connector.service);
        // Calls onServiceDisconnected directly, as the system would when the service goes away,
        // with a null component.
        connector.connection.onServiceDisconnected(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(connector.service);
    }
}
