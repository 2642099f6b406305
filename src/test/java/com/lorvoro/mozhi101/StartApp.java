/*
 * main() runs the one test in this class through JUnitCore, which honours @RunWith, prints the
 * trace of each failure, and exits with the result. The test resolves the launcher activity from
 * the package manager, so it needs no activity class of its own. It then repeats the launch as
 * many times as the "launches" property says, printing and clearing the log each time.
 */
package com.lorvoro.mozhi101;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.playcore.ReviewPromptTest;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: Robolectric builds the launcher activity through create, start
 * and resume. Then it prints the texts on the screen and the app's log lines, and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // JUnitCore reads the @RunWith annotation, so the test runs under Robolectric even when
        // started from main.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 when every test passed and 1 otherwise, so a calling script can
        // check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ReviewPromptTest.bindStandIn(context);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> activityClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // The system property launches sets how many times the app is launched on the same device.
        int launches = Integer.getInteger("launches", 1);
        for (int launch = 1; launch <= launches; launch++) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(activityClass, launcher).create().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== Launch " + launch + ": screen");
            printTexts(controller.get().getWindow().getDecorView());
            System.out.println("== Launch " + launch + ": log");
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                // String.matches must match the whole tag, so only the tags LifecycleMonitor and
                // OverlayConfig are dropped, not tags that merely contain them.
                if (!item.tag.matches("LifecycleMonitor|OverlayConfig")) {
                    System.out.println(item.tag + ": " + item.msg);
                }
            }
            // The log is cleared so that each launch prints only its own lines.
            ShadowLog.clear();
            // The activity is destroyed before the next loop iteration builds a fresh one.
            controller.pause().stop().destroy();
        }
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields extend TextView, so their texts are printed too.
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        // Children are visited depth-first in layout order, so texts print top to bottom as the
        // layout declares them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
