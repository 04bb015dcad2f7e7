/*
 * Builds a bottom-anchored dialog as wide as the screen that the back key and outside touches
 * cannot dismiss, showing an optional message and wiring its single close control to a
 * caller-supplied click listener. The dialog sets no close handler of its own, so that listener
 * decides what happens.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selmeno.core.R;
import com.zenreren.libcommon.utils.JkPixUtils;

/**
 * 检测网络弹窗
 */
public class NetworkLessDialog extends Dialog {
    public LinearLayout closeButton;
    public TextView messageView;
    public View.OnClickListener clickListener;
    public String message;

    public NetworkLessDialog(@NonNull Context context, String message, View.OnClickListener clickListener) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_net_less);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams wlParams = window.getAttributes();
        wlParams.width = JkPixUtils.getScreenWidth();//宽度
        wlParams.gravity = Gravity.BOTTOM;
        wlParams.dimAmount = 0.6f;//背景透明度，取值范围 0 ~ 1
        window.setAttributes(wlParams);

        // These fields are set after the window setup but must be set before initViews, which
        // reads both.
        this.message = message;
        this.clickListener = clickListener;
        initViews();
    }

    public final void initViews() {
        closeButton = findViewById(R.id.close_app_but);
        messageView = findViewById(R.id.tv_msg);
        // A null or empty message keeps whatever text the layout already defines.
        if (this.message != null && !"".equals(this.message)) {
            messageView.setText(this.message);
        }
        closeButton.setOnClickListener(this.clickListener);
    }

}
