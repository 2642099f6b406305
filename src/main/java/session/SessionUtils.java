package session;

import android.graphics.Typeface;

import com.lorvoro.arabic101.R;

import java.util.Hashtable;

import app.ui.ScreenViewFragment;
import fragments.FragmentStack;
import fragments.FragmentStackImpl;

public final class SessionUtils {
    // Typefaces by name, loaded once.
    public static final Hashtable<String, Typeface> FONT_CACHE = new Hashtable<>();

    // The screen shown in the main container, or null.
    public static ScreenViewFragment topFragment(FragmentStack stack) {
        return (ScreenViewFragment) ((FragmentStackImpl) stack).manager.findFragmentById(R.id.main_activity_layout);
    }
}
