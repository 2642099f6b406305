/*
 * Robolectric tests of MainActivity's screen stack. Each test opens the purchase screen from the
 * main screen through openPurchaseScreen. The tests then check, through FragmentStackImpl and
 * SessionUtils.topFragment, what back presses do and what an activity recreate leaves behind.
 */
package com.lorvoro.mozhi101;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.lorvoro.arabic101.R;

import fragments.FragmentStackImpl;
import screens.MainFragment;
import session.SessionUtils;
import ui.PurchaseFragment;

import static com.lorvoro.mozhi101.LaunchTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The click queues a fragment transaction. executePendingTransactions commits it right away,
     * and idling the looper then runs anything that commit posted, so the new top fragment can be
     * read at once.
     */
    static void openPurchaseScreen(MainActivity activity) {
        activity.findViewById(R.id.main_purchase).performClick();
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backLeavesThePurchaseScreenThenTheApp() {
        MainActivity activity = LaunchTest.launch();
        openPurchaseScreen(activity);
        FragmentStackImpl stack = (FragmentStackImpl) activity.findFragmentStack();
        assertTrue(SessionUtils.topFragment(stack) instanceof PurchaseFragment);
        // Only the purchase screen is counted in entries; the main screen under it is not.
        assertEquals(1, stack.entries.size());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SessionUtils.topFragment(stack) instanceof MainFragment);
        assertEquals(0, stack.entries.size());
        // The first back press pops to the main screen without finishing the activity; the second
        // one finishes it.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        String log = log();
        assertTrue(log, log.contains("FA: screen main in MainActivity") && log.contains("FA: screen purchase in MainActivity"));
    }

    @Test
    public void recreateShowsOneMainScreen() {
        // The controller is kept rather than only the activity, because recreate() is called on
        // it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        openPurchaseScreen(controller.get());
        MainActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentStackImpl stack = (FragmentStackImpl) recreated.findFragmentStack();
        assertTrue(SessionUtils.topFragment(stack) instanceof MainFragment);
        // After the recreate, both the fragment manager's back stack and entries are expected to
        // be empty: one main screen, with the purchase screen not restored on top of it.
        assertEquals(0, stack.manager.getBackStackEntryCount());
        assertEquals(0, stack.entries.size());
    }
}
