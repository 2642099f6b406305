/*
 * Checks screen-level helpers under Robolectric. An activity other than MainActivity must log an
 * unset display and then store the display's width and density, and an Arabic default locale must
 * mirror its layout. LoadingPopup must match the stored display size and close on a tap.
 * RoundedTextureDrawable must draw only inside its rounded corners, and the ResourceKeys maps must
 * agree with each other.
 */
package app.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.lorvoro.mozhi101.MainActivity;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import app.display.DisplayInfo;
import app.ui.LoadingPopup;
import app.ui.RoundedTextureDrawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScreenPartsTest {

    public static class OtherActivity extends AnalyticsActivity {
        {
            // Set in an instance initializer, which runs during construction, so the flag is
            // already set before any lifecycle method.
            useRtl = true;
        }
    }

    static boolean loggedDisplayUnset() {
        // The test treats an FA log message that equals event dsp_mt_0 as the report of an unset
        // display.
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.msg.equals("event dsp_mt_0"));
    }

    @Test
    public void otherActivitiesLogUnsetDisplayThenStoreIt() {
        // The width is zeroed before each launch because DisplayInfo holds static state that
        // outlives a single activity.
        DisplayInfo.screenWidth = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        // With the width at 0, MainActivity must not log that event.
        assertFalse(loggedDisplayUnset());
        DisplayInfo.screenWidth = 0;
        OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).create().get();
        assertTrue(loggedDisplayUnset());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, DisplayInfo.screenWidth);
        assertEquals(activity.getResources().getDisplayMetrics().density, DisplayInfo.screenDensity, 0f);
        // With the default locale, the decor view stays left-to-right even though useRtl is set.
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void rightToLeftLanguageMirrorsTheLayout() {
        Locale before = Locale.getDefault();
        // The default locale is JVM-wide, so it is saved first and restored in finally to keep it
        // from leaking into later tests.
        Locale.setDefault(new Locale("ar"));
        try {
            OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
            assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void loadingPopupFillsTheDisplayAndATapDismissesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View anchor = activity.findViewById(com.lorvoro.arabic101.R.id.main_activity_layout);
        LoadingPopup popup = new LoadingPopup(activity, anchor);
        // The popup's width and height must equal the display size stored in DisplayInfo.
        assertEquals(DisplayInfo.screenWidth, popup.popup.getWidth());
        assertEquals(DisplayInfo.screenHeight, popup.popup.getHeight());
        popup.popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // A click on the popup's layout must dismiss it.
        popup.layout.performClick();
        assertFalse(popup.popup.isShowing());
    }

    /**
     * Native graphics mode makes Bitmap and Canvas really render pixels, so the pixel reads below
     * show real drawing.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedTextureDrawsInsideRoundedCorners() {
        Bitmap texture = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        texture.eraseColor(Color.RED);
        RoundedTextureDrawable drawable = new RoundedTextureDrawable(texture, 10f);
        // Bounds from 10,20 to 110,70 are 100 wide and 50 high; the drawable's own bounds keep the
        // width of 100 but begin at a top of 0.
        drawable.setBounds(10, 20, 110, 70);
        assertEquals(100f, drawable.bounds.width(), 0f);
        assertEquals(0f, drawable.bounds.top, 0f);
        Bitmap target = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(target));
        // The centre pixel at 50,25 takes the texture's red, while the corner pixel at 0,0 lies
        // outside the rounding and stays fully transparent.
        assertEquals(Color.RED, target.getPixel(50, 25));
        assertEquals(0, Color.alpha(target.getPixel(0, 0)));
    }

    @Test
    public void resourceKeysMapLabelsAndNames() {
        // For this example the key is the second argument, with its space written as an
        // underscore, then an underscore and the first argument.
        assertEquals("arabic_base_numbers", ResourceKeys.buildKey("numbers", "arabic base"));
        // Every label must make a round trip: label to resource key and back to the same label,
        // and that key must also be present in keysByResource.
        for (String label : ResourceKeys.resourcesByLabel.keySet()) {
            String key = ResourceKeys.resourcesByLabel.get(label);
            assertEquals(label, ResourceKeys.labelsByResource.get(key));
            assertTrue(ResourceKeys.keysByResource.containsKey(key));
        }
        assertTrue(ResourceKeys.emptyList().isEmpty());
    }
}
