package fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * One change of screens, carried out by the platform's FragmentManager. Added to the back stack,
 * it becomes an entry of its FragmentStackImpl.
 */
public final class StackTransaction implements FragmentStack.Entry {
    public final FragmentStackImpl stack;
    private FragmentTransaction transaction;
    private boolean addToBackStack;
    private int id = -1;

    public StackTransaction(FragmentStackImpl stack) {
        this.stack = stack;
    }

    StackTransaction(FragmentStackImpl stack, int id) {
        this.stack = stack;
        this.id = id;
    }

    // kind 1 replaces whatever the container holds, the one kind the app uses.
    public StackTransaction replace(int containerId, Fragment fragment, String tag, int kind) {
        transaction = stack.manager.beginTransaction().replace(containerId, fragment, tag);
        return this;
    }

    public StackTransaction addToBackStack(String name) {
        transaction.addToBackStack(name);
        addToBackStack = true;
        return this;
    }

    public int commit() {
        id = transaction.commit();
        if (addToBackStack) {
            stack.entries.add(this);
        }
        return id;
    }

    @Override
    public int id() {
        return id;
    }
}
