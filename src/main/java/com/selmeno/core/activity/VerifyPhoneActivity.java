/*
 * Confirms that the user holds the bound phone before switching the linked WeChat account. The
 * typed number must match UserManager's phone both to request a code and to submit one, and
 * sending a code locks its button for a 60-second countdown. Submitting a code posts it to the
 * change endpoint, and when that succeeds the activity starts WeChat authorization through the
 * open SDK. The final outcome comes back as EventBus events handled on the main thread; on success
 * they show a toast and close the screen. The activity registers for these events in onCreateAfter
 * and unregisters in onDestroy.
 */
package com.selmeno.core.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.model.event.EventChangeWxData;
import com.selmeno.core.model.event.EventUserChangeWxFail;
import com.selmeno.core.model.event.EventUserChangeWxSuc;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.request.ChangeWXVerifyRequest;
import com.selmeno.core.net.request.PhoneCodeRequest;
import com.selmeno.core.net.response.BaseResponseData;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkPackageUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.helper.AppConfig;
import app.helper.RequestSigner;
import app.helper.UserManager;
import app.log.LogKt;

import java.util.Map;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class VerifyPhoneActivity extends BaseActivity {
    /**
     * View references that initViews fills in; they are null before onCreateAfter runs.
     */
    public LinearLayout backLayout;
    public TextView titleView;
    public EditText phoneInput;
    public TextView sendCodeView;
    public EditText codeInput;
    public TextView rebindButton;

    @Override
    public int onLayoutView() {
        return R.layout.activity_verify_phone;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        JkEventBus.get().registerEvent(this);
        initViews();
    }

    public final void initViews() {
        backLayout = findViewById(R.id.ll_backLayout);
        titleView = findViewById(R.id.tv_tool_bar_title);
        phoneInput = findViewById(R.id.et_verify_phone);
        sendCodeView = findViewById(R.id.tv_verify_sendCode);
        codeInput = findViewById(R.id.et_verify_code);
        rebindButton = findViewById(R.id.tv_verify_bind);

        titleView.setText("手机号验证");

        backLayout.setOnClickListener(view -> finish());

        sendCodeView.setOnClickListener(view -> {
            String phone = phoneInput.getText().toString();
            // Only an entry of exactly 11 characters that equals the phone stored in UserManager
            // passes; for example, a 10-character entry or a different 11-digit number both get
            // the same mismatch toast.
            boolean phoneValid = phone.length() > 0 && 11 == phone.length();
            if (phoneValid && Intrinsics.areEqual(UserManager.get().getPhone(), phone)) {
                // The button is disabled and the countdown starts before the request goes out, so
                // it stays locked for the full minute even if sending fails.
                sendCodeView.setClickable(false);
                countDownTimer.start();
                requestSmsCode(phone);
            } else {
                JkToastUtils.showCenterToast("输入的手机号不是绑定的手机号，请重新输入");
            }
        });

        rebindButton.setOnClickListener(view -> {
            // The code is only checked for being non-empty; any check of its format is left to the
            // server.
            String code = codeInput.getText().toString();
            if (code.length() == 0) {
                JkToastUtils.showCenterToast("请输入短信验证码");
                return;
            }
            // The phone is checked again here because the field may have been edited after the
            // code was sent.
            String phone = String.valueOf(phoneInput.getText());
            if (!Intrinsics.areEqual(phone, UserManager.get().getPhone())) {
                JkToastUtils.showCenterToast("输入的手机号不是绑定的手机号，请重新输入");
                return;
            }
            // Only the code is passed on; requestChangeWx reads the phone from UserManager, which
            // matched the input just above.
            requestChangeWx(code);
        });
    }

    /**
     * Runs for 60 s in 1 s steps and is reused for every send; onFinish makes the button clickable
     * again, which is the only way to start a new countdown.
     */
    public final CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onFinish() {
            sendCodeView.setClickable(true);
            sendCodeView.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left, truncated; for example, 42,500 ms left shows 42S.
            sendCodeView.setText(millisUntilFinished / 1000 + "S");
        }
    };

    public final void requestSmsCode(String phone) {
        PhoneCodeRequest request = new PhoneCodeRequest();
        // The code type is fixed to "4" for this flow, and the token and user id tie the request
        // to the logged-in session.
        request.setCodetype("4");
        request.setMobile(phone);
        request.setToken(UserManager.get().getToken());
        request.setUserid(UserManager.get().getUserId());
        String reqJson = new Gson().toJson(request);
        String reqSign = RequestSigner.signRequest(request);
        Map<String, String> mapHeader = new WeakHashMap<>();
        mapHeader.put("sppid", reqSign);
        Map<String, Object> mapParams = new WeakHashMap<>();
        mapParams.put("", reqJson);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/mobile/smscode", mapHeader, mapParams, new JkHttpCallback<String>() {
            @Override
            public void onReqSuc(String response) {
                LogKt.logDebugActivity(VerifyPhoneActivity.this, "TAG", "发送验证吗成功: " + response);
                // A null body, or JSON that parses to null, ends here without any toast.
                if (response == null) {
                    return;
                }
                BaseResponseData baseResponseData = new Gson().fromJson(response, BaseResponseData.class);
                if (baseResponseData == null) {
                    return;
                }
                if (Intrinsics.areEqual("1", baseResponseData.getRet_code())) {
                    JkToastUtils.showCenterToast("发送验证码成功!");
                } else {
                    // The server's msg_desc is shown as it is; String.valueOf turns a missing
                    // message into the text "null".
                    JkToastUtils.showCenterToast(String.valueOf(baseResponseData.getMsg_desc()));
                }
            }

            @Override
            public void onReqFail(String errorMsg) {
                LogKt.logDebugActivity(VerifyPhoneActivity.this, "TAG", "发送验证吗失败: " + errorMsg);
                JkToastUtils.showCenterToast("发送验证码失败!" + errorMsg);
            }
        });
    }

    public final void requestChangeWx(String code) {
        String phone = UserManager.get().getPhone();
        ChangeWXVerifyRequest request = new ChangeWXVerifyRequest(code, phone);
        String reqJson = new Gson().toJson(request);
        String reqSign = RequestSigner.signRequest(request);
        Map<String, String> mapHeader = new WeakHashMap<>();
        mapHeader.put("sppid", reqSign);
        Map<String, Object> mapParams = new WeakHashMap<>();
        mapParams.put("", reqJson);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/mobile/changeWx", mapHeader, mapParams, new JkHttpCallback<String>() {
            @Override
            public void onReqSuc(String response) {
                LogKt.logDebugActivity(VerifyPhoneActivity.this, "TAG", "更换微信短信验证成功: " + response);
                // Unlike sending a code, an empty or unparsable response here shows a
                // parse-failure toast.
                if (response == null) {
                    JkToastUtils.showCenterToast("更换微信短信验证失败:数据解析失败");
                    return;
                }
                BaseResponseData baseResponseData = new Gson().fromJson(response, BaseResponseData.class);
                if (baseResponseData == null) {
                    JkToastUtils.showCenterToast("更换微信短信验证失败:数据解析失败");
                    return;
                }
                if (Intrinsics.areEqual("1", baseResponseData.getRet_code())) {
                    // The server accepted the code; the account switch continues in startWxLogin,
                    // and the outcome arrives later through the EventBus subscribers below.
                    startWxLogin();
                } else {
                    JkToastUtils.showCenterToast("更换微信短信验证失败:" + baseResponseData.getMsg_desc());
                }
            }

            @Override
            public void onReqFail(String errorMsg) {
                LogKt.logDebugActivity(VerifyPhoneActivity.this, "TAG", "更换微信短信验证失败: " + errorMsg);
                JkToastUtils.showCenterToast("更换微信短信验证失败:" + errorMsg);
            }
        });
    }

    public final void startWxLogin() {
        // The app id from resources is used both to create the API instance and to register it.
        String wxLoginId = getString(R.string.string_login_wx_id);
        // This runs before the install check, so it happens even when WeChat is not installed.
        AppConfig.prepareWxLogin(this);
        if (JkPackageUtils.checkApkExists("com.tencent.mm")) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, wxLoginId);
            api.registerApp(wxLoginId);
            // Posted before sendReq, so subscribers receive it before any authorization result can
            // come back.
            EventBus.getDefault().post(new EventChangeWxData());
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The scope asks for user info, and the state is a fixed string sent along with the
            // request.
            req.state = "carjob_wx_login";
            api.sendReq(req);
            JkToastUtils.showToast("正在启动微信...");
            return;
        }
        JkToastUtils.showToast("请先安装微信客户端");
    }

    /**
     * Calls super first, then unregisters from the event bus and cancels the countdown so no tick
     * updates the view after destroy; any throwable here is swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            JkEventBus.get().unRegisterEvent(this);
            countDownTimer.cancel();
        } catch (Throwable ignored) {
        }
    }

    /**
     * On a successful rebind event, shows a toast and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void userChangeWxSuc(EventUserChangeWxSuc eventUserChangeWxSuc) {
        eventUserChangeWxSuc.getChangeHeaderImg();
        eventUserChangeWxSuc.getChangeUserNick();
        JkToastUtils.showCenterToast("换绑成功");
        finish();
    }

    /**
     * On failure the screen stays open with the server's message, so the user can try again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void userChangeWxFail(EventUserChangeWxFail eventUserChangeWxFail) {
        JkToastUtils.showCenterToast("换绑失败:" + eventUserChangeWxFail.getMsg());
    }
}
