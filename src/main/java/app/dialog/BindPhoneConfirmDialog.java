/*
 * Shows a centered confirmation dialog whose text is a fixed prompt followed by the given phone
 * number, and routes its two buttons to a ConfirmListener. The constructor must set phone and
 * listener before initViews runs, because initViews reads phone into the text.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selmeno.core.R;

public class BindPhoneConfirmDialog extends Dialog {

    /**
     * May stay null; both button handlers check it and still dismiss the dialog.
     */
    public ConfirmListener listener = null;
    public String phone;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public BindPhoneConfirmDialog(@NonNull Context context, String phone, ConfirmListener listener) {
        super(context, R.style.dialog_custom);
        this.phone = phone;
        this.listener = listener;
        setContentView(R.layout.dialog_bind_phone_confirm);
        centerWindow();
        initViews();
    }

    public final void centerWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
    }

    public final void initViews() {
        TextView contentTextView = findViewById(R.id.dialog_bind_phone_content_text_view);

        // A null phone is appended as the text "null" by string concatenation.
        String format = "确定绑定手机号: ";
        format += this.phone;

        contentTextView.setText(format);


        TextView acceptBtnView = findViewById(R.id.tv_rightBtn);
        TextView cancelBtnView = findViewById(R.id.tv_leftBtn);

        // The right button confirms and the left button cancels; each handler calls the listener
        // first and then dismisses.
        acceptBtnView.setOnClickListener(v -> btnClickAccept(v));
        cancelBtnView.setOnClickListener(v -> btnClickCancel(v));
    }

    private void btnClickAccept(View view) {
        if (this.listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    private void btnClickCancel(View view) {
        if (this.listener != null) {
            listener.onCancel();
        }
        dismiss();
    }
}
