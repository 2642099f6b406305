/*
 * Builds a full-screen PopupWindow around a dimmed LinearLayout, and tapping the layout dismisses
 * the popup through DismissClickListener. The constructor sizes the window from DisplayInfo but
 * does not show it; dismiss closes it.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.display.DisplayInfo;

public class LoadingPopup {

    public LinearLayout layout;
    public Context context;
    public PopupWindow popup;
    public View anchorView;

    public LoadingPopup(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        LinearLayout view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        // Each setGravity call replaces the previous value, so the layout ends up centered on both
        // axes.
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // A dark translucent backdrop in #AARRGGBB form, so the content behind stays faintly
        // visible.
        view.setBackgroundColor(Color.parseColor("#D0000000"));
        view.setOnClickListener(new DismissClickListener(this));
        layout = view;
        popup = new PopupWindow(layout,
                DisplayInfo.getWidth(context),
                DisplayInfo.getHeight(context));
    }

    public final void dismiss() {
        popup.dismiss();
    }

}
