/*
 * Runnable that closes a ProgressDialog, posted with a delay so the dialog closes by itself.
 */
package app.share;

import android.app.ProgressDialog;

public final class DismissDialogTask implements Runnable {

    private final ProgressDialog dialog;

    public DismissDialogTask(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
