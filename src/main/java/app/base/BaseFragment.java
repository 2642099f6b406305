package app.base;

import android.app.Fragment;
import android.os.Bundle;

/**
 * A screen: tracks a screen view each time it shows and may handle the back key.
 */
public class BaseFragment extends Fragment {
    // Cleared when the screen is created, set once its screen view was tracked.
    public boolean called;

    public void create(Bundle savedInstanceState) {
        called = false;
    }

    public BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    public boolean isTrackingEnabled() {
        return false;
    }

    public void trackScreenView() {
        called = true;
    }

    // True lets the activity's default back run.
    public boolean handleBack() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isTrackingEnabled()) {
            trackScreenView();
        }
    }
}
