/*
 * Shows a centered two-button notice whose message and button labels come from the constructor,
 * forwarding left and right clicks to a NoticeCallback. Neither button dismisses the dialog, so
 * the callback owner must call dismiss when a click should close it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selmeno.core.R;

public class NoticeDialog extends Dialog {

    public TextView noticeView;
    public TextView leftButton;
    public TextView rightButton;
    public final String message;
    public final String leftText;
    public final String rightText;

    /**
     * Optional; clicks are ignored while it is null.
     */
    public NoticeCallback listener = null;


    /**
     * Fields are assigned before setContentView and initViews so the views can be filled from
     * them.
     */
    public NoticeDialog(@NonNull Activity context, String message, String leftText, String rightText, NoticeCallback listener) {
        super(context, R.style.dialog_custom);
        this.listener = listener;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        setContentView(R.layout.dialog_notice);

        centerWindow();
        initViews();

    }

    public final void centerWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
    }


    public final void initViews() {

        noticeView = findViewById(R.id.tv_notice);
        leftButton = findViewById(R.id.tv_leftBtn);
        rightButton = findViewById(R.id.tv_rightBtn);
        // Appending an empty string turns a null argument into the text "null" instead of passing
        // null to setText.
        noticeView.setText(message + "");
        leftButton.setText(leftText + "");
        rightButton.setText(rightText + "");
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });

    }

    /**
     * Left and right correspond to the layout's tv_leftBtn and tv_rightBtn views.
     */
    public interface NoticeCallback {
        void onLeftClick();

        void onRightClick();
    }

}
