/*
 * Caches the display's width, height and density in static fields, filled from the resources'
 * DisplayMetrics.
 */
package app.display;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The display's size in pixels and its density, as last read by update.
 */
public final class DisplayInfo {
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;

    public static void update(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.density;
    }

    public static int getWidth(Context context) {
        // The fields start at 0, so the first getWidth reads the metrics, and later calls return
        // the cached value until update is called again. update refreshes all three fields
        // together.
        if (screenWidth < 1) {
            update(context);
        }
        return screenWidth;
    }

    public static int getHeight(Context context) {
        if (screenHeight < 1) {
            update(context);
        }
        return screenHeight;
    }
}
