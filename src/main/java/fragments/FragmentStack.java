package fragments;

/**
 * The app's back stack of screens.
 */
public interface FragmentStack {

    interface Entry {
        int id();
    }
}
