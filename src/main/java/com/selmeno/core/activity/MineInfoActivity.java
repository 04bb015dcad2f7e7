/*
 * Shows the signed-in user's profile: avatar, nickname, phone, user code and teacher code, all
 * read from UserManager and MyApplication. refreshUserInfo redraws every field on each resume, so
 * changes made on the screens opened from here appear on return. The phone row decides whether a
 * phone is bound and stores that in phoneBound, which onClick later reads to choose between phone
 * verification and a bind-phone prompt. Taps on the phone row, the WeChat row, the teacher-code
 * status and the copy button each open another screen through Navigator or act in place.
 */
package com.selmeno.core.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.base.MyApplication;
import com.zenreren.libcommon.image.JkImageLoader;
import com.zenreren.libcommon.utils.JkClipboardUtils;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkToastUtils;

import app.dialog.NoticeDialog;
import app.helper.Navigator;
import app.helper.UserManager;

/**
 * 描述：个人信息
 */
public class MineInfoActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView toolbarTitle;
    public ImageView userIcon;
    public TextView userName;
    public TextView userPhone;
    public ImageView bindWxHeader;
    public TextView bindWxText;
    public TextView userCode;
    public TextView teacherCode;
    public TextView teacherCodeStatus;
    /**
     * Kept as a field so the anonymous callback built in onClick can dismiss the same dialog it
     * was created with.
     */
    public NoticeDialog dialog;
    /**
     * Written only by refreshUserInfo and read by onClick, so its value reflects the most recent
     * resume.
     */
    public boolean phoneBound = false;
    public TextView copyButton;

    @Override
    public int onLayoutView() {
        return R.layout.activity_mine_info;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, not only at creation, is what makes a newly bound phone or teacher code
        // show up after returning from the screens opened below.
        refreshUserInfo();
    }

    public final void refreshUserInfo() {
        JkLogUtils.d("TAG","MyApplication.userBindPhonePageType = "+MyApplication.userBindPhonePageType);
        JkImageLoader.getInstance().loadCircleImageNet(userIcon, UserManager.getInstance().getHeadImg());
        // The WeChat row reuses the account head image; it has no separate image source.
        JkImageLoader.getInstance().loadCircleImageNet(bindWxHeader, UserManager.getInstance().getHeadImg());
        userName.setText(UserManager.getInstance().getNickName());
        String strPhone = UserManager.getInstance().getPhone();
        // No phone stored: show a pink bind prompt whose tap opens a bind-phone screen.
        if (TextUtils.isEmpty(strPhone)) {
            phoneBound = false;
            userPhone.setText("绑定>>");
            userPhone.setTextColor(Color.parseColor("#E4317B"));
            userPhone.setOnClickListener(view -> {
                onBindPhoneClick(view);
            });
        } else if (strPhone.contains("绑定")) {
            phoneBound = false;
            userPhone.setText("绑定>>");
            userPhone.setTextColor(Color.parseColor("#E4317B"));
            userPhone.setOnClickListener(view -> {
                onChangePhoneClick(view);
            });
        } else {
            // A real number: the click listener is removed so the row is inert, and the text goes
            // back to the normal colour.
            phoneBound = true;
            userPhone.setOnClickListener(null);
            userPhone.setTextColor(Color.parseColor("#333333"));
            // Numbers longer than 10 characters get positions 3 to 6 replaced, e.g. 12345678901
            // becomes 123****8901; shorter values are shown unmasked.
            if (strPhone.length() > 10) {
                StringBuilder sb = new StringBuilder(strPhone);
                sb.replace(3, 7, "****");
                userPhone.setText(sb.toString());//中间四位数字以*替代
            } else {
                userPhone.setText(strPhone);
            }
        }
        userCode.setText(UserManager.getInstance().getUserCode());
        // Both an empty code and the string "0" count as no teacher bound; onClick applies the
        // same test.
        if (TextUtils.isEmpty(UserManager.getInstance().getTeacherCode()) || "0".equals(UserManager.getInstance().getTeacherCode())) {
            teacherCode.setText("未绑定");
        } else {
            teacherCode.setText(UserManager.getInstance().getTeacherCode());
        }

        // Only the value "1" marks the code as editable; onClick rechecks the same flag, so the
        // label and the tap behaviour agree.
        if (TextUtils.equals("1", MyApplication.changeTeacher)) {
            teacherCodeStatus.setTextColor(Color.parseColor("#B82968"));
            teacherCodeStatus.setText("可修改>>");
        } else {
            teacherCodeStatus.setTextColor(Color.parseColor("#A3A3A3"));
            teacherCodeStatus.setText("不可修改");
        }

        // Any non-empty value shows the copy button; its content is not otherwise inspected.
        if (!TextUtils.isEmpty(UserManager.getInstance().getShowCopy())) {
            copyButton.setVisibility(View.VISIBLE);
        } else {
            copyButton.setVisibility(View.GONE);
        }
    }

    private void onBindPhoneClick(View view) {
        // userBindPhonePageType is set by the phone-login flow from the login response; 1 opens
        // the verified bind page, any other value the no-verify page, both with argument 2.
        if (MyApplication.userBindPhonePageType == 1){
            Navigator.getInstance().openBindPhone(MineInfoActivity.this, 2);
        }else {
            Navigator.getInstance().openBindPhoneNoVerify(MineInfoActivity.this, 2);
        }
    }
    /**
     * Routes exactly like onBindPhoneClick; only the branch that attaches it differs.
     */
    private void onChangePhoneClick(View view) {
        if (MyApplication.userBindPhonePageType == 1){
            Navigator.getInstance().openBindPhone(MineInfoActivity.this, 2);
        }else {
            Navigator.getInstance().openBindPhoneNoVerify(MineInfoActivity.this, 2);
        }

    }
    /**
     * Only these four views get the shared listener; userPhone receives its own listener in
     * refreshUserInfo, which depends on the bound state.
     */
    public final void initView() {
        backLayout = findViewById(R.id.ll_backLayout);
        toolbarTitle = findViewById(R.id.tv_tool_bar_title);
        toolbarTitle.setText("个人信息");
        userIcon = findViewById(R.id.iv_userIcon);
        userName = findViewById(R.id.tv_userName);
        userPhone = findViewById(R.id.tv_userPhone);
        bindWxHeader = findViewById(R.id.iv_userBindWx_header);
        bindWxText = findViewById(R.id.tv_userBindWx_text);
        copyButton = findViewById(R.id.tv_copy);
        userCode = findViewById(R.id.tv_userCode);
        teacherCode = findViewById(R.id.tv_teacherCode);
        teacherCodeStatus = findViewById(R.id.tv_teacherCode_status);
        backLayout.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        bindWxText.setOnClickListener(this);
        teacherCodeStatus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.tv_copy:
                JkClipboardUtils.get().copyStrToClipboard(UserManager.getInstance().getUserCode());
                JkToastUtils.showCenterToast("复制成功");
                break;
            case R.id.tv_teacherCode_status: {
                if (TextUtils.equals("1", MyApplication.changeTeacher)) {
                    boolean isBindTeacherCode = true;
                    // Passes 1 when a teacher code is already bound and 0 when none is, using the
                    // same empty-or-"0" rule as the display.
                    if (TextUtils.isEmpty(UserManager.getInstance().getTeacherCode()) || "0".equals(UserManager.getInstance().getTeacherCode())) {
                       isBindTeacherCode = false;
                    }
                    Navigator.getInstance().openBindTeacher(MineInfoActivity.this, isBindTeacherCode ? 1 : 0);
                }
            }
            break;
            case R.id.tv_userBindWx_text: {
                // With a bound phone the user verifies it before rebinding WeChat; without one, a
                // confirm dialog offers to bind a phone first.
                if (phoneBound) {
                    Navigator.getInstance().openVerifyPhone(MineInfoActivity.this);
                } else {
                    dialog = new NoticeDialog(this, "更换绑定微信需要先绑定手机号", "确认", "取消",new NoticeDialog.NoticeCallback(){
                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                            if (MyApplication.userBindPhonePageType == 1){
                                Navigator.getInstance().openBindPhone(MineInfoActivity.this, 2);
                            }else {
                                Navigator.getInstance().openBindPhoneNoVerify(MineInfoActivity.this, 2);
                            }
                        }

                        @Override
                        public void onRightClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
            default:
                break;
        }
    }
}
