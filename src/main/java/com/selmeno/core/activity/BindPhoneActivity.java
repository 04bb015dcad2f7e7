package com.selmeno.core.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.model.event.EventRefreshTxBind;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.BaseRequestData;
import com.selmeno.core.net.request.BindPhoneRequest;
import com.selmeno.core.net.request.PhoneCodeRequest;
import com.selmeno.core.net.response.UserLoginResponse;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.JkHttpCallback;

import app.helper.AesCrypto;
import app.helper.RequestSigner;
import app.helper.UserManager;


/**
 * 绑定手机号: SMS code (codetype 1) to the new phone, then /mobile/bind. Type 1 (web page) posts
 * EventRefreshTxBind on success.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    public int type = 0;
    public TextView sendCodeButton;
    public EditText phoneInput;
    public EditText codeInput;
    public EditText pwdInput;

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

    @Override
    public int onLayoutView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.tv_tool_bar_title)).setText("绑定手机");
        sendCodeButton = findViewById(R.id.tv_sendCode);
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_code);
        pwdInput = findViewById(R.id.et_pwd);
        findViewById(R.id.ll_backLayout).setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.tv_bind).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View view) {
        String phone = phoneInput.getText().toString().trim();
        switch (view.getId()) {
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.tv_sendCode:
                if (TextUtils.isEmpty(phone)) {
                    JkToastUtils.showCenterToast("请输入手机号");
                    return;
                }
                sendCodeButton.setClickable(false);
                countDownTimer.start();
                PhoneCodeRequest codeRequest = new PhoneCodeRequest();
                codeRequest.setCodetype("1");
                codeRequest.setMobile(phone);
                post(AppUrl.APP_PHONE_CODE, codeRequest, null);
                break;
            case R.id.tv_bind:
                String code = codeInput.getText().toString().trim();
                String pwd = pwdInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    JkToastUtils.showCenterToast("请输入手机号");
                } else if (TextUtils.isEmpty(code)) {
                    JkToastUtils.showCenterToast("验证码不能为空");
                } else if (TextUtils.isEmpty(pwd)) {
                    JkToastUtils.showCenterToast("密码不能为空");
                } else {
                    try {
                        BindPhoneRequest request = new BindPhoneRequest();
                        request.setMobile(phone);
                        request.setSmscode(code);
                        request.setPwd(AesCrypto.encryptWithDefaultKey(pwd));
                        post(AppUrl.APP_BIND_PHONE, request, response -> {
                            UserManager.getInstance().saveUserInfo(response);
                            JkToastUtils.showCenterToast("绑定成功");
                            if (type == 1) {
                                JkEventBus.get().postEvent(new EventRefreshTxBind());
                            }
                            finish();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    private interface Success {
        void on(UserLoginResponse response);
    }

    private void post(String path, BaseRequestData request, Success success) {
        RequestSigner.post(path, request, new JkHttpCallback<UserLoginResponse>() {
            @Override
            public void onReqSuc(UserLoginResponse response) {
                if (response == null) {
                    return;
                }
                if (!"1".equals(response.getRet_code())) {
                    NetActionHelper.getInstance().action(BindPhoneActivity.this, response);
                } else if (success != null) {
                    success.on(response);
                }
            }

            @Override
            public void onReqFail(String reason) {
                JkToastUtils.showCenterToast(reason);
            }
        });
    }
}
