package locale;

import java.util.Locale;

import app.language.LanguageHelper;

public final class LocaleUtils {
    // True when the current locale is written right to left.
    public static boolean isRtl() {
        return LanguageHelper.isRightToLeft(Locale.getDefault().getLanguage());
    }
}
