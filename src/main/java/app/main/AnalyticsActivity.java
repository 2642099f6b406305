package app.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;
import app.display.DisplayInfo;
import app.language.LanguageHelper;

import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.shared.MPAppSession;
import com.google.firebase.analytics.FirebaseAnalytics;

// Applies the right-to-left layout when needed and logs an event if the display metrics are not set yet
public class AnalyticsActivity extends BaseActivity {

    // Determine if layout should be reversed to match right-to-left direction
    public boolean useRtl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout direction is set on the decor view before super.onCreate is called. The
        // application must be an MPAppSession, or the cast throws ClassCastException.
        if (useRtl) {
            MPAppSession mainApp = (MPAppSession) getApplication();
            if (LanguageHelper.isRightToLeft(mainApp.getLanguage()))
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        super.onCreate(savedInstanceState);

        // Log an event if the display metrics have not been read yet
        Context context = getApplicationContext();
        boolean notMainActivity = !(this instanceof MainActivity);
        // MainActivity skips this check. For other activities, any width or height below 1, or
        // density below 1.0, counts as not yet read.
        if (notMainActivity && (DisplayInfo.screenWidth < 1 || DisplayInfo.screenHeight < 1 || DisplayInfo.screenDensity < 1.0F)) {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            analytics.a("dsp_mt_0", null);
        }
        // The update runs after the check, so the event reflects what earlier activities left in
        // DisplayInfo.
        DisplayInfo.update(context);
    }

}
