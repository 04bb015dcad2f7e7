/*
 * Shows two invitation QR-code fragments, one for WeChat and one for QQ, in the same container and
 * switches between them with two tab buttons. Both fragments are added once at start-up and only
 * shown or hidden afterwards, so neither is recreated on a switch. A platform-choice dialog opens
 * right away and feeds its choice into the same showTab method the tabs use.
 */
package com.selmeno.core.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.ui.inv.InvImageCodeQQFragment;
import com.selmeno.core.ui.inv.InvImageCodeWXFragment;

import app.dialog.SharePlatformDialog;

public class QRCodeInviteActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView toolbarTitle;
    public TextView wxShareButton;
    public TextView qqShareButton;

    public InvImageCodeWXFragment wxFragment;
    public InvImageCodeQQFragment qqFragment;
    public FragmentManager fragmentManager;
    /**
     * Holds only the start-up transaction; showTab begins a new one each time because a committed
     * transaction cannot be committed again.
     */
    public FragmentTransaction fragmentTransaction;

    @Override
    public int onLayoutView() {
        return R.layout.activity_q_r_code_invite;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        initView();
        // Must run before showShareDialog, since a choice in the dialog calls showTab, which needs
        // fragmentManager and both fragments set.
        initFragments();
        showShareDialog();
    }

    public final void initFragments() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        wxFragment = new InvImageCodeWXFragment();
        qqFragment = new InvImageCodeQQFragment();
        fragmentTransaction.add(R.id.frameLayout, wxFragment);
        fragmentTransaction.add(R.id.frameLayout, qqFragment);
        // The WeChat fragment starts visible and the QQ one hidden, matching tab 0.
        fragmentTransaction.show(wxFragment).hide(qqFragment).commit();
    }

    public final void initView() {
        backLayout = findViewById(R.id.ll_backLayout);
        toolbarTitle = findViewById(R.id.tv_tool_bar_title);
        toolbarTitle.setText("二维码邀请");
        wxShareButton = findViewById(R.id.tv_shareWX);
        qqShareButton = findViewById(R.id.tv_shareQQ);
        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        backLayout.setOnClickListener(this);
        wxShareButton.setOnClickListener(this);
        qqShareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.tv_shareWX: {
                showTab(0);
            }
            break;
            case R.id.tv_shareQQ: {
               showTab(1);
            }
            default:
                break;
        }
    }

    /**
     * Index 0 selects WeChat and 1 selects QQ: the active tab gets red text on the lighter
     * background, and the other fragment is hidden; any other index does nothing.
     */
    public final void showTab(int index) {
        switch (index) {
            case 0:
                wxShareButton.setTextColor(Color.parseColor("#FF3432"));
                qqShareButton.setTextColor(Color.parseColor("#666666"));
                wxShareButton.setBackgroundColor(Color.parseColor("#FAFAFA"));
                qqShareButton.setBackgroundColor(Color.parseColor("#F3F0F0"));
                fragmentManager.beginTransaction().show(wxFragment).hide(qqFragment).commit();
                break;
            case 1:
                wxShareButton.setTextColor(Color.parseColor("#666666"));
                qqShareButton.setTextColor(Color.parseColor("#FF3432"));
                wxShareButton.setBackgroundColor(Color.parseColor("#F3F0F0"));
                qqShareButton.setBackgroundColor(Color.parseColor("#FAFAFA"));
                fragmentManager.beginTransaction().hide(wxFragment).show(qqFragment).commit();
                break;
            default:
                break;
        }
    }

    /**
     * Either platform in the dialog only switches the visible tab; the dialog itself starts no
     * sharing here.
     */
    public final void showShareDialog() {
        SharePlatformDialog dialog = new SharePlatformDialog(this);
        dialog.setListener(new SharePlatformDialog.PlatformSelectListener() {
            @Override
            public void onWxClick() {//show wx fragment
                showTab(0);
            }

            @Override
            public void onQqClick() {//hide wx fragment
                showTab(1);
            }
        });
        dialog.show();
    }
}
