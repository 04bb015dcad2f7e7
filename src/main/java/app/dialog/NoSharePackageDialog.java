/*
 * Shows a dialog with a caller-given message and one OK button whose only action is dismissing it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.selmeno.core.R;

public class NoSharePackageDialog extends Dialog {

    public NoSharePackageDialog(@NonNull Context context, String message) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_no_share_package_layout);
        showMessage(message);
    }

    private void onOkClick(View view) {
        dismiss();
    }

    /**
     * Public, so it can be called again to replace the text; each call looks up the views again
     * and sets the same dismiss action on the OK button.
     */
    public final void showMessage(String msg) {
        TextView contentTextView = findViewById(R.id.dialog_no_share_pkg_content_text_view);
        contentTextView.setText(msg);

        MaterialButton okButton = findViewById(R.id.dialog_no_share_pkg_ok_btn_view);
        okButton.setOnClickListener(v -> onOkClick(v));
    }
}
