package app.language;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class LanguageHelper {
    // True for a language written right to left, such as "ar".
    public static boolean isRightToLeft(String language) {
        return TextUtils.getLayoutDirectionFromLocale(new Locale(language)) == View.LAYOUT_DIRECTION_RTL;
    }
}
