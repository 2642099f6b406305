package fragments;

import android.app.FragmentManager;

import java.util.ArrayList;

/**
 * A FragmentStack over the platform's FragmentManager. Its entries follow the platform's back
 * stack, including one restored after a recreate.
 */
public final class FragmentStackImpl implements FragmentStack {
    public final FragmentManager manager;
    public final ArrayList<StackTransaction> entries = new ArrayList<>();

    public FragmentStackImpl(FragmentManager manager) {
        this.manager = manager;
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            entries.add(new StackTransaction(this, manager.getBackStackEntryAt(i).getId()));
        }
        // A pop, by back or by popBackStackTo, drops the entries above the platform's count.
        manager.addOnBackStackChangedListener(() -> {
            while (entries.size() > manager.getBackStackEntryCount()) {
                entries.remove(entries.size() - 1);
            }
        });
    }

    // Pops the stack down to the entry with this id, that entry included.
    public final class PopToEntry {
        public final int id;

        public PopToEntry(int id) {
            this.id = id;
        }
    }

    public void popBackStackTo(PopToEntry target) {
        manager.popBackStackImmediate(target.id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
