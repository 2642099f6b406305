/*
 * Robolectric tests of how MainActivity behaves on launch, read from its log lines and its
 * "app_settings" preferences. launch() builds the activity through setup() and then idles the main
 * looper. log() joins the captured log into "tag: msg" lines that the tests search. remoteValues()
 * points the remote config fetch at a temporary JSON file through a system property. A test that
 * launches twice sees values fetched on the first launch take effect on the second, because the
 * preferences persist across launches within one test.
 */
package com.lorvoro.mozhi101;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lorvoro.arabic101.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import screens.MainFragment;
import session.SessionUtils;
import signin.SignInClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work that setup() left posted on the main looper, so its log lines and
        // stored values are present before the caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // Points the remote config fetch at a JSON file of parameter values.
    static void remoteValues(String json) throws Exception {
        // Each call writes a new temporary file, and the property holds that file's path; the
        // property, not the file, is what noSource() removes.
        File file = File.createTempFile("remote", ".json");
        Files.write(file.toPath(), json.getBytes());
        System.setProperty("remoteconfig.source", file.getPath());
    }

    static String log() {
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A log item with tag "FA" and message "screen main in MainActivity" becomes the line
            // "FA: screen main in MainActivity", which is the form the assertions search for.
            lines.append(item.tag).append(": ").append(item.msg).append('\n');
        }
        return lines.toString();
    }

    static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    @After
    public void noSource() {
        // System properties are global to the JVM, so without this a later test would still fetch
        // the previous test's remote values.
        System.clearProperty("remoteconfig.source");
    }

    @Test
    public void offlineLaunchShowsMainScreenWithDefaults() {
        MainActivity activity = launch();
        assertTrue(SessionUtils.topFragment(activity.findFragmentStack()) instanceof MainFragment);
        assertEquals("Unlock all lessons", ((TextView) activity.findViewById(R.id.main_purchase)).getText().toString());
        String log = log();
        assertTrue(log, log.contains("FA: user property m_launch=rtl:n"));
        assertTrue(log, log.contains("remote config fetch failed: The client is offline"));
        assertTrue(log, log.contains("SignIn: silent sign-in failed"));
        assertTrue(log, log.contains("FA: screen main in MainActivity"));
        // Without remote flags, the log has no consent line and no m_notif_l event.
        assertFalse(log, log.contains("consent") || log.contains("m_notif_l"));
        assertEquals("Yes", store().getString("store_key_completion_sound_enabled", null));
        assertFalse(store().contains("store_key_rep_pro"));
    }

    @Test
    public void fetchedFlagsApplyOnTheNextLaunch() throws Exception {
        // These values are fetched and activated during the first launch; the assertions expect
        // their effects only after the second launch.
        remoteValues("{\"set_comp_sound_setting_enabled\": true, \"set_rep_pro_reset_start\": true,"
                + " \"set_rep_pro_reset_will_enable\": true, \"fa_as_disable\": true, \"fa_ad_s_enabled\": true}");
        launch();
        assertTrue(log(), log().contains("remote config activated=true"));
        assertFalse(store().contains("store_key_rep_pro"));
        store().edit().putString("store_key_completion_sound_enabled", "No").commit();
        // Clearing the log means the checks that follow see only the second launch's lines.
        ShadowLog.clear();

        launch();
        String log = log();
        assertEquals("No", store().getString("store_key_completion_sound_enabled", null));
        assertEquals("Yes", store().getString("store_key_rep_pro", null));
        assertTrue(log, log.contains("FA: consent ad_storage=granted") && log.contains("FA: consent analytics_storage=granted"));
        assertFalse(log, log.contains("collection disabled"));
    }

    @Test
    public void silentSignInKeepsTheAccount() {
        // signedInAccount is a static field shared by all tests, so the finally block resets it
        // even when the launch throws.
        SignInClient.signedInAccount = "player";
        try {
            launch();
        } finally {
            SignInClient.signedInAccount = null;
        }
        assertTrue(log().contains("SignIn: signed in as player"));
    }

    @Test
    public void collectionFlagDisablesAnalytics() throws Exception {
        remoteValues("{\"fa_ac_disable\": true}");
        launch();
        // The fa_ac_disable flag is activated by the first launch; the second launch is the one
        // expected to log collection disabled and no consent lines.
        ShadowLog.clear();
        launch();
        String log = log();
        assertTrue(log, log.contains("FA: analytics collection disabled=true"));
        assertFalse(log, log.contains("FA: consent"));
    }
}
