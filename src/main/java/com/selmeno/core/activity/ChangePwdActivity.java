/*
 * Changes the logged-in user's password. initViews applies the same space-blocking filter to all
 * three password fields and wires the confirm, forgot-password and back clicks. Confirm validates
 * the fields in order, encrypts the old and new passwords with AesCrypto.encryptWithDefaultKey,
 * and passes them to requestChangePwd. requestChangePwd serializes and signs a ChangePwdRequest
 * and posts it. A ret_code of "1" shows a toast and finishes. Any other code is handed to
 * NetActionHelper. The forgot-password link hands off to Navigator.openForgetPwd.
 */
package com.selmeno.core.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.ChangePwdRequest;
import com.selmeno.core.net.response.BaseResponseData;
import com.selmeno.core.net.response.UserLoginResponse;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.helper.AesCrypto;
import app.helper.Navigator;
import app.helper.RequestSigner;

import java.util.WeakHashMap;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView titleView;
    public EditText newPwdConfirmEditText;
    public EditText newPwdEditText;
    public EditText oldPwdEditText;
    public TextView confirmButton;
    public TextView forgetPwdTextView;//忘记密码


    @Override
    public int onLayoutView() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            UserLoginResponse changePwdParams = (UserLoginResponse) bundle.getSerializable("userLoginResponse");
        }
        initViews();
    }

    public final void initViews() {
        backLayout = findViewById(R.id.ll_backLayout);
        titleView = findViewById(R.id.tv_tool_bar_title);
        titleView.setText("修改密码");
        oldPwdEditText = findViewById(R.id.et_oldPwd);
        newPwdConfirmEditText = findViewById(R.id.et_newPwdConfirm);
        newPwdEditText = findViewById(R.id.et_newPwd);
        confirmButton = findViewById(R.id.tv_confirm);
        forgetPwdTextView = findViewById(R.id.tv_forgetPwd);
        confirmButton.setOnClickListener(this);
        forgetPwdTextView.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // Each filter drops an insertion only when it is exactly one space, so typed spaces are
        // ignored while pasted text containing spaces is kept.
        oldPwdEditText.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (" ".equals(source.toString())) {
                    return "";
                }
                return null;
            }
        }});

        newPwdEditText.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (" ".equals(source.toString())) {
                    return "";
                }
                return null;
            }
        }});

        newPwdConfirmEditText.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (" ".equals(source.toString())) {
                    return "";
                }
                return null;
            }
        }});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.tv_confirm:
                // Checks run in order: old password, new password, confirmation, then the match.
                // The first failure shows a toast and returns.
                if (TextUtils.isEmpty(oldPwdEditText.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("请输入旧密码");
                    return;
                }
                if (TextUtils.isEmpty(newPwdEditText.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(newPwdConfirmEditText.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("请再次输入新密码");
                    return;
                }
                // Both values are trimmed before comparing, so "abc" and "abc " count as equal.
                if (!newPwdConfirmEditText.getText().toString().trim().equals(newPwdEditText.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("两次输入结果不一致");
                    return;
                }
                String oldPwd = oldPwdEditText.getText().toString().trim();
                String newPwd = newPwdEditText.getText().toString().trim();
                // Both passwords are encrypted before the call. If either encryption throws, the
                // catch logs it and no request is sent.
                try {
                    requestChangePwd(AesCrypto.encryptWithDefaultKey(oldPwd), AesCrypto.encryptWithDefaultKey(newPwd));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.tv_forgetPwd:
                Navigator.getInstance().openForgetPwd(this);
                break;
            default:
                break;
        }
    }

    public final void requestChangePwd(String oldPwd, String newPwd) {
        ChangePwdRequest changePwdRequest = new ChangePwdRequest();
        changePwdRequest.setOldPwd(oldPwd);
        changePwdRequest.setNewPwd(newPwd);
        String dataStr = new Gson().toJson(changePwdRequest);
        // The signer's result is sent as the "sppid" header, and the JSON string is the single
        // params entry.
        String sppid = RequestSigner.signRequest(changePwdRequest);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", sppid);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", dataStr);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/mobile/changePwd", headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String s) {
                // Parsed as UserLoginResponse but held as BaseResponseData, which the compiler
                // allows only because the first is assignable to the second. Only getRet_code is
                // read here.
                BaseResponseData changePwdResponse = new Gson().fromJson(s, UserLoginResponse.class);
                // "1" means the change succeeded. Any other code is passed to NetActionHelper with
                // this activity.
                if ("1".equals(changePwdResponse.getRet_code())) {
                    JkToastUtils.showCenterToast("密码修改成功");
                    finish();
                } else {
                    NetActionHelper.getInstance().action(ChangePwdActivity.this,changePwdResponse);
                }
            }

            @Override
            public void onReqFailed(String s) {

            }
        });
    }
}
