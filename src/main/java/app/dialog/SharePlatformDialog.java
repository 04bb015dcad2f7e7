/*
 * Shows a two-option share-target picker, forwards a tap on either option to an optional listener
 * and then closes. The constructor inflates the layout and binds both views, with this dialog as
 * their shared click handler. setListener may be called at any time before a tap; without a
 * listener, a tap only dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selmeno.core.R;

public class SharePlatformDialog extends Dialog implements View.OnClickListener {
    public PlatformSelectListener listener;
    public TextView wxView;
    public TextView qqView;

    public SharePlatformDialog(@NonNull Context context) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_share_platform_select);
        bindViews();
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout.
     */
    public final void bindViews() {
        this.wxView = findViewById(R.id.tv_shareWX);
        this.qqView = findViewById(R.id.tv_shareQQ);
        this.wxView.setOnClickListener(this);
        this.qqView.setOnClickListener(this);
    }

    public void setListener(PlatformSelectListener platformSelectListener) {
        this.listener = platformSelectListener;
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id; a click from any other view does nothing and leaves the
        // dialog open.
        int id = view.getId();
        if (id == R.id.tv_shareQQ) {
            if (this.listener != null) {
                this.listener.onQqClick();
            }
            dismiss();
        } else if (id == R.id.tv_shareWX) {
            if (this.listener != null) {
                this.listener.onWxClick();
            }
            dismiss();
        }
    }

    public interface PlatformSelectListener {
        void onQqClick();

        void onWxClick();
    }
}
