/*
 * Builds the main screen: it inflates fragment_main, adds one text row for each distinct lesson
 * label, and sets the purchase button to replace the main container's content with a new
 * PurchaseFragment, recorded on the back stack.
 */
package screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvoro.arabic101.R;

import java.util.TreeSet;

import app.main.ResourceKeys;
import app.ui.ScreenViewFragment;
import fragments.FragmentStackImpl;
import fragments.StackTransaction;
import ui.PurchaseFragment;

/**
 * The main screen: the lessons, and a button that opens the purchase screen.
 */
public final class MainFragment extends ScreenViewFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState, "main");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of fragment_main is cast to LinearLayout so rows can be appended; attachToRoot
        // is false because the fragment framework attaches the returned view itself.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_main, container, false);
        // The TreeSet drops repeated labels and sorts the rest in String order, so label values b,
        // a, b give two rows, a then b.
        for (String label : new TreeSet<>(ResourceKeys.labelsByResource.values())) {
            TextView lesson = new TextView(getActivity());
            lesson.setText(label);
            view.addView(lesson);
        }
        // Each click builds a new transaction on the host's stack, cast to FragmentStackImpl, so a
        // host whose stack is another FragmentStack type would throw ClassCastException here.
        view.findViewById(R.id.main_purchase).setOnClickListener(button ->
                new StackTransaction((FragmentStackImpl) getHostActivity().findFragmentStack())
                        .replace(R.id.main_activity_layout, new PurchaseFragment(), "purchase", 1)
                        .addToBackStack(null)
                        .commit());
        return view;
    }
}
