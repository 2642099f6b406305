package app.base;

import android.app.Activity;

import fragments.FragmentStack;
import fragments.FragmentStackImpl;

/**
 * An activity whose screens are kept on a FragmentStack.
 */
public class BaseActivity extends Activity {
    private FragmentStackImpl fragmentStack;

    public FragmentStack findFragmentStack() {
        if (fragmentStack == null) {
            fragmentStack = new FragmentStackImpl(getFragmentManager());
        }
        return fragmentStack;
    }

    // Back first leaves the top entry of the fragment stack, then the activity.
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
