/*
 * Click handler that closes the given LoadingPopup. LoadingPopup sets it on its full-screen
 * backdrop, so a tap anywhere on it dismisses the popup.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final LoadingPopup dialog;

    public DismissClickListener(LoadingPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
