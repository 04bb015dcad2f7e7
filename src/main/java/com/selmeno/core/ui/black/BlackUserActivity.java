/*
 * Screen for a blacklisted user: it shows the app name taken from AppConfig and offers one button
 * that leads to the feedback screen.
 */
package com.selmeno.core.ui.black;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;

import app.helper.AppConfig;
import app.helper.Navigator;
import app.listener.DebouncedClickListener;

/**
 * <pre>
 *     desc   : 黑名单页面
 * </pre>
 */
public final class BlackUserActivity extends BaseActivity {
    /**
     * Kept as a field, though it is only used while wiring the click listener.
     */
    public LinearLayout mBtn;

    @Override
    public int onLayoutView() {
        return R.layout.activity_black_user;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {

        // Passes a transparent colour to the base class's status bar setup.
        initStatusBar(android.R.color.transparent);
        mBtn = findViewById(R.id.black_user_to_feedback);
        TextView appName = findViewById(R.id.black_user_app_name);
        appName.setText(AppConfig.getAppName(this));
        // Clicks are handled in onDebouncedClick, which opens the feedback screen from this
        // activity.
        mBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                Navigator.getInstance().openFeedBack(BlackUserActivity.this);
            }
        });
    }
}
