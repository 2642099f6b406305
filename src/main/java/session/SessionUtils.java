package session;

import com.lorvoro.arabic101.R;

import app.ui.ScreenViewFragment;
import fragments.FragmentStack;
import fragments.FragmentStackImpl;

public final class SessionUtils {
    // The screen shown in the main container, or null.
    public static ScreenViewFragment topFragment(FragmentStack stack) {
        return (ScreenViewFragment) ((FragmentStackImpl) stack).manager.findFragmentById(R.id.main_activity_layout);
    }
}
