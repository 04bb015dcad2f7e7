/*
 * Drives the reset-password screen, which has a phone field, an SMS code field and a new-password
 * field. The send-code button checks the phone field, locks itself, starts a 60-second countdown
 * and posts an SMS code request. The bind button validates all three fields, AES-encrypts the
 * password and posts the reset together with device details. A successful reset is treated like a
 * login: guide settings go into MyApplication statics, the response is saved as the current user,
 * and the task is cleared into MainActivity. Responses that are not successful are handed to
 * NetActionHelper.
 */
package com.selmeno.core.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeno.core.MainActivity;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.base.MyApplication;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.BindPhoneRequest;
import com.selmeno.core.net.request.PhoneCodeRequest;
import com.selmeno.core.net.response.BaseResponseData;
import com.selmeno.core.net.response.UserLoginResponse;
import com.zenreren.libcommon.AppGlobals;
import com.zenreren.libcommon.utils.JkMacUtil;
import com.zenreren.libcommon.utils.JkPhoneUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import lib.common.util.device.SysInfo;
import lib.common.util.device.DeviceInfo;
import app.helper.AesCrypto;
import app.helper.RequestSigner;
import app.helper.NetworkUtils;
import app.helper.UserManager;

import java.util.WeakHashMap;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    //返回按钮
    public LinearLayout backLayout;
    public TextView titleView;//头部标题栏
    public TextView sendCodeButton; //验证码倒计时按钮
    public EditText phoneInput;//手机号输入框
    public EditText codeInput;//验证码输入框
    public EditText pwdInput; //密码输入框
    public TextView bindButton; //绑定按钮
    public ImageView hidePwdIcon;//密码是否明文显示的按钮

    /**
     * Runs for 60000 ms with a tick every 1000 ms. onTick shows whole seconds by integer division,
     * so 42500 ms left displays 42S. onFinish makes the button clickable again with its original
     * label.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            sendCodeButton.setClickable(true);
            sendCodeButton.setText("获取验证码");
        }
    };

    /**
     * Static accessor exposing the send-code button to code outside the instance.
     */
    public static TextView getSendCodeButton(ForgetPwdActivity activity) {
        return activity.sendCodeButton;
    }

    /**
     * Static entry to goToMain, which clears the task into MainActivity.
     */
    public static void startMainActivity(ForgetPwdActivity activity) {
        activity.goToMain();
    }

    /**
     * The button is locked and the countdown started before the request goes out. Neither request
     * callback touches the timer, so the lock lasts the full 60 seconds whatever the result.
     */
    public final void startCodeCountdown() {
        sendCodeButton.setClickable(false);
        countDownTimer.start();
        requestSmsCode(phoneInput.getText().toString());
    }

    public final void initViews() {
        backLayout = findViewById(R.id.ll_backLayout);
        titleView = findViewById(R.id.tv_tool_bar_title);
        titleView.setText("忘记密码");

        sendCodeButton = findViewById(R.id.tv_sendCode);
        sendCodeButton.setOnClickListener(this);
        phoneInput = findViewById(R.id.et_phone);
        phoneInput.setHint("请输入已绑定手机号");
        codeInput = findViewById(R.id.et_code);
        pwdInput = findViewById(R.id.et_pwd);
        bindButton = findViewById(R.id.tv_bind);
        hidePwdIcon = findViewById(R.id.iv_hidePwd);
        bindButton.setOnClickListener(this);
        hidePwdIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // Rejects input only when the inserted text is exactly one space; returning null keeps the
        // input as typed. A pasted string such as a b therefore keeps its inner space, while
        // leading and trailing spaces are trimmed later on submit.
        pwdInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (" ".equals(source.toString())) {
                    return "";
                }
                return null;
            }
        }});
    }

    /**
     * 是否查看密码
     */
    public boolean pwdVisible = false;

    @Override
    public int onLayoutView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops further onTick calls from writing to the views of a destroyed
        // screen.
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hidePwd:
                // Swaps between masked and plain display. The caret is then put back at the end of
                // the text, because changing the transformation method can move it.
                if (pwdVisible) {
                    pwdVisible = false;
                    hidePwdIcon.setImageResource(R.drawable.pwd_show);
                    pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdInput.setSelection(pwdInput.getText().length());
                } else {
                    hidePwdIcon.setImageResource(R.drawable.pwd_hide);
                    pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdVisible = true;
                    pwdInput.setSelection(pwdInput.getText().length());
                }
                break;
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.tv_bind:
                //重置密码
                if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                    JkToastUtils.showCenterToast("请输入手机号");
                    return;
                }

                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    JkToastUtils.showCenterToast("手机号不能为空");
                    return;
                }

                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    JkToastUtils.showCenterToast("验证码不能为空");
                    return;
                }

                String pwd = pwdInput.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    JkToastUtils.showCenterToast("密码不能为空");
                    return;
                }

                // If encryption throws, only a stack trace is printed, and no request or toast
                // follows.
                try {
                    String pwdSecret = AesCrypto.encryptWithDefaultKey(pwd);
                    resetPassword(phone, code, pwdSecret);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_sendCode:
                //验证码倒计时
                //获取验证码也要传手机号
                if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    //手机号为空
                    JkToastUtils.showCenterToast("请输入手机号");
                    return;
                }
                //向后台发送验证码倒计时请求
                startCodeCountdown();
                break;
        }
    }

    /**
     * 重置密码
     */
    public final void resetPassword(String phone, String code, String pwd) {
        // Stays empty on API 23 and later unless READ_PHONE_STATE has been granted at runtime.
        // Before API 23 the permission is granted at install, so it is read directly.
        String imei = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int isPermissionOk = this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (isPermissionOk == PackageManager.PERMISSION_GRANTED)
                imei = DeviceInfo.getImei();
        } else {
            imei = DeviceInfo.getImei();
        }

        BindPhoneRequest baseRequestData = new BindPhoneRequest();
        baseRequestData.setMobile(phone);
        baseRequestData.setSmscode(code);
        baseRequestData.setPwd(pwd);
        baseRequestData.setSysver(SysInfo.getOsVersion());
        baseRequestData.setImei(imei);
        baseRequestData.setMac(JkMacUtil.get().getMac());
        baseRequestData.setAndroidid(JkPhoneUtils.readAndroidId());
        baseRequestData.setNetworktype(NetworkUtils.getNetworkType(AppGlobals.Companion.getApplication()));
        baseRequestData.setOperator(JkPhoneUtils.getSimOperatorName());
        baseRequestData.setMobilemode(JkPhoneUtils.getMobileModel());
        baseRequestData.setMobilebrand(JkPhoneUtils.getMobileBrand());
        baseRequestData.setSim(JkPhoneUtils.getSimOperator());

        // The same request object is serialized as the body and signed for the sppid header.
        String jsonString = new Gson().toJson(baseRequestData);

        String token = RequestSigner.signRequest(baseRequestData);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", token);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        // The whole JSON body is sent as the value of a single parameter whose key is empty.
        params.put("", jsonString);

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/mobile/resetPwd", headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String response) {
                // Gson yields null for an empty response body, which leads to the user-data-empty
                // toast below. The ret_code value 1 is the only success path.
                UserLoginResponse loginResponse = new Gson().fromJson(response, UserLoginResponse.class);
                if (loginResponse != null) {
                    if ("1".equals(loginResponse.getRet_code())) {
                        // Guide settings are copied only when isShowGuide equals 1. Otherwise the
                        // MyApplication statics keep whatever values they already held.
                        if (loginResponse.getShareGuideItem() != null && 1 == loginResponse.getShareGuideItem().getIsShowGuide()) {
                            MyApplication.showArticleListGuide = loginResponse.getShareGuideItem().getIsShowGuide();
                            MyApplication.showArticleListGuideMaskTopPic = loginResponse.getShareGuideItem().getMaskTopPic() + "";
                            MyApplication.showArticleListGuideMaskBottomPic = loginResponse.getShareGuideItem().getMaskBottomPic() + "";
                            MyApplication.showArticleListGuideUserCenterPop = loginResponse.getShareGuideItem().getUserCenterPop() + "";
                        }
                        if (loginResponse.getGuideDownloadAppProp() != null) {
                            MyApplication.mShareDownloadDialogBean = loginResponse.getGuideDownloadAppProp();
                        }
                        // The user is saved before navigating, so the session is stored by the
                        // time the new task starts.
                        UserManager.getInstance().saveUser(loginResponse);
                        ForgetPwdActivity.this.goToMain();
                        ForgetPwdActivity.this.finish();
                    } else {
                        // Any other ret_code is passed to NetActionHelper, and the user stays on
                        // this screen.
                        NetActionHelper.getInstance().action(ForgetPwdActivity.this, loginResponse);
                    }
                } else {
                    JkToastUtils.showCenterToast("修改密码失败:用户数据为空");
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                JkToastUtils.showCenterToast("修改密码失败:" + errorMsg);
            }
        });
    }

    /**
     * 跳转到主页
     */
    public final void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so
        // pressing back from MainActivity cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    /**
     * 用户验证码获取
     */
    public final void requestSmsCode(String phone) {

        PhoneCodeRequest baseRequestData = new PhoneCodeRequest();
        baseRequestData.setCodetype("2");
        baseRequestData.setMobile(phone);

        String jsonString = new Gson().toJson(baseRequestData);

        String token = RequestSigner.signRequest(baseRequestData);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", token);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", jsonString);

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/mobile/smscode", headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String response) {
                BaseResponseData responseData = new Gson().fromJson(response, BaseResponseData.class);
                if (responseData != null) {
                    // Only responses that are not successful get a reaction. A successful send
                    // leaves the countdown as the only feedback.
                    if (!"1".equals(responseData.getRet_code())) {
                        NetActionHelper.getInstance().action(ForgetPwdActivity.this, responseData);
                    }
                }
            }

            // Network failures are ignored, and the countdown keeps running.
            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }
}
